package com.landaren.headphone.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.gson.Gson;
import com.landaren.headphone.AppFlow;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.Utils;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import hoststub.Headphone;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: the Home tab of MainActivity, reached from the launcher and connected to the headphone stand-in. */
public final class Home {
    public final Headphone hp;
    public final Activity main;

    private Home(Headphone hp, Activity main) {
        this.hp = hp;
        this.main = main;
    }

    /**
     * Starts the program connected to a headphone of that model and shows Home with the capabilities that
     * {@code caps} gives Device. The program asks for them (and gets ready on the battery replies) through HPC
     * calls, whose command codes are hidden: the connection stops at the first one (the feature-list query),
     * so the test hands the program what those replies carry, then the ready step they lead to.
     */
    public static Home open(String model, Runnable caps) throws Exception {
        Headphone hp = Headphone.attach(model);
        Activity main = AppFlow.startConnected(hp);
        run(2000);
        caps.run();
        BaseApplication.getContext().setMainReady(true);
        run(0);
        return new Home(hp, main);
    }

    /** Home of a model with the T3508-style ambient card (slide, adaptive and wind noise control). */
    public static Home openT3508() throws Exception {
        return open(Utils.TAH6509, () -> {
            Device.getInstance().setDeviceSupport(caps(DeviceSupport.class, "AncModeUISupport"));
            Device.getInstance().setAncSupport(caps(AncSupport.class, "B_ANC_SLIDE_SUPPORT",
                    "B_ANC_ADAPTIVE_SUPPORT", "B_ANC_WIND_SUPPORT", "B_WIND_DETECT_HA_SUPPORT"));
        });
    }

    /** A capability bean of the program with the named flags set, as its Gson-based parsers build them. */
    public static <T> T caps(Class<T> type, String... flags) {
        Map<String, Boolean> m = new HashMap<>();
        for (String f : flags) m.put(f, true);
        Gson g = new Gson();
        return g.fromJson(g.toJson(m), type);
    }

    /**
     * Runs the program for ms of its time. A pending job that reaches an HPC call with a hidden command
     * (SdkApi.getFlag("") fails there) stops at that call, as the given code does; anything else is thrown.
     */
    public static void run(long ms) {
        long end = SystemClock.uptimeMillis() + ms;
        while (true) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
                return;
            } catch (NullPointerException e) {
                if (!hpcStop(e)) throw e;
            }
        }
    }

    static boolean hpcStop(Throwable e) {
        StackTraceElement[] st = e.getStackTrace();
        for (int i = 0; i < Math.min(3, st.length); i++) {
            if (st[i].getClassName().endsWith("HeadPhoneSdkController")) return true;
        }
        return false;
    }

    public View view(int id) {
        return main.findViewById(id);
    }

    /** A tap on Home; the program's command thread advances its clock, so due HPC stops may come with it. */
    public void tap(int id) {
        tap(main.findViewById(id));
    }

    public static void tap(View v) {
        v.performClick();
        run(0);
    }

    /** The bottom sheet or dialog the program showed last. */
    public static Dialog sheet() {
        return ShadowDialog.getLatestDialog();
    }

    public static void tapSheet(int id) {
        tap(sheet().findViewById(id));
    }
}
