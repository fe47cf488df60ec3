package com.landaren.headphone.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.downloadUtils.DownLoadUtils;

import hoststub.Headphone;

import java.util.function.BooleanSupplier;

/**
 * The program connected to a headphone (AppFlow.startConnected), for the screens behind its Settings tab. The main
 * screen's first HPC call comes 1 s after the link is up (AppFlow.connect), so these steps wait in real time for the
 * server and the program's threads and run only the main looper's due work, without moving its clock.
 */
final class Connected {
    private Connected() {
    }

    /** The Settings tab of the main screen, connected to a headphone of MODEL. */
    static Activity settings(String model) throws Exception {
        Activity main = AppFlow.startConnected(Headphone.attach(model));
        AppFlow.click(main, R.id.navigation_settings);
        return main;
    }

    /** Clicks ID on FROM and returns the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        AppFlow.click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing opened", next != null);
        return AppFlow.start(next);
    }

    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 500 && !done.getAsBoolean(); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /**
     * The headphone reported firmware VERSION: BaseApplication.handleFwVersion stores it and starts the device chain
     * (register, signon, modelinfo with its downloads, latestfirmware). The version query itself is an HPC command, so
     * the tests join here.
     */
    static void firmwareReported(String version) {
        BaseApplication app = BaseApplication.getContext();
        app.setVersionCode(version);
        DownLoadUtils.getRegister(app, version, null);
    }
}
