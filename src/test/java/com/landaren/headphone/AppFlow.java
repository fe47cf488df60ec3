package com.landaren.headphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.service.BleService;
import com.landaren.headphone.service.NtfBarService;
import com.landaren.headphone.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hoststub.Headphone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Runs the program as Android would: the manifest's launcher, then each Activity it starts. */
public final class AppFlow {
    /** The activities started through start(), for FLAG_ACTIVITY_CLEAR_TASK. */
    private static final List<ActivityController<?>> TASK = new ArrayList<>();

    private AppFlow() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher Activity named by the manifest, created and resumed. */
    public static Activity launch() throws Exception {
        TASK.clear();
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

    /** Creates and resumes the Activity; FLAG_ACTIVITY_CLEAR_TASK first destroys those started before. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<?> old : TASK) {
                if (!old.get().isDestroyed()) old.pause().stop().destroy();
            }
            TASK.clear();
        }
        ActivityController<? extends Activity> ctl = Robolectric.buildActivity(c, intent).setup();
        TASK.add(ctl);
        return ctl.get();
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

    /** Runs the main looper in 100 ms steps (with real time for the program's threads) until done holds. */
    public static void until(BooleanSupplier done, long millis) throws InterruptedException {
        for (long t = 0; !done.getAsBoolean(); t += 100) {
            if (t >= millis) throw new AssertionError("condition not reached in " + millis + " ms");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The user's connect step on ConnectBluetoothActivity with a headphone just attached (Headphone.attach)
     * and set up on this phone before (so no first-connection guide): grants the Bluetooth permissions the
     * screen asked for and presses its button. Returns the Activity the program opens (MainActivity for a
     * supported model, UnSupportActivity otherwise).
     */
    public static Activity pressConnect(Activity connectScreen, Headphone hp) throws Exception {
        Utils.saveBoolean(hp.name, true);
        Intent asked = shadowOf(app()).peekNextStartedActivity();
        if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            shadowOf(app()).getNextStartedActivity(); // the system dialog: the user allows
        }
        shadowOf(app()).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT);
        click(connectScreen, R.id.btnNext);
        return follow(connectScreen, 3000);
    }

    /** Waits for the data link to the headphone (BLE_CONNECTED: BTCON_STATUS 2). */
    public static void awaitLink() throws InterruptedException {
        until(() -> BaseApplication.getContext().readInt("BTCON_STATUS", 0) == 2, 10000);
    }

    /**
     * pressConnect, then awaitLink: returns MainActivity with the headphone connected, at most 100 ms after
     * BLE_CONNECTED. MainActivity asks for the feature list 1 s after BLE_CONNECTED, the program's first HPC
     * call, where it stops: idle for less than that (click() runs no delayed work).
     */
    public static Activity connect(Activity connectScreen, Headphone hp) throws Exception {
        Activity main = pressConnect(connectScreen, hp);
        awaitLink();
        return main;
    }

    /** A later start (terms accepted before) from the launcher to MainActivity, connected to the headphone. */
    public static Activity startConnected(Headphone hp) throws Exception {
        Utils.saveBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", true);
        return connect(follow(launch(), 3000), hp);
    }

    /** The text of a TextView of the Activity. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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
