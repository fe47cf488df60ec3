package com.landaren.headphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landaren.headphone.service.BleService;
import com.landaren.headphone.service.NtfBarService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the program as Android would: the manifest's launcher, then each Activity it starts. */
public final class AppFlow {
    private AppFlow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher Activity named by the manifest, created and resumed. */
    public static Activity launch() throws Exception {
        hostServices(BleService.class, NtfBarService.class);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app(), info.activityInfo.name);
        return start(main);
    }

    /** The host's part of bindService: creates each service and hands its binder to whoever binds it. */
    public static void hostServices(Class<?>... services) {
        for (Class<?> c : services) {
            Intent i = new Intent(app(), c);
            Service s = Robolectric.buildService(c.asSubclass(Service.class), i).create().get();
            shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName(app(), c), s.onBind(i));
        }
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Lets the main looper run for up to the given time and returns the next Activity started, or null. */
    public static Intent nextStarted(Activity from, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) i = shadowOf(app()).getNextStartedActivity();
            if (i != null) return i;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Follows the program to the next Activity it starts; fails if none comes. */
    public static Activity follow(Activity from, long millis) throws Exception {
        Intent i = nextStarted(from, millis);
        if (i == null) throw new AssertionError("no Activity started from " + from.getClass().getSimpleName());
        return start(i);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the Activity's window into target/screens/NAME.png. */
    public static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
