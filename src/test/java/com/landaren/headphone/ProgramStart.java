package com.landaren.headphone;

import android.app.Activity;

import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hoststub.Headphone;

/**
 * The start command (README): runs the program from its launcher under Robolectric, walks the first run as a
 * user would (tick the terms, continue), connects the headphone stand-in and writes a PNG of each screen
 * under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProgramStart {
    private static LocalServer backends;

    /** The two backends answer from a local server (hoststub.LocalServer) with generated files. */
    @BeforeClass
    public static void serve() throws Exception {
        backends = new LocalServer(LocalServer.sampleFolder(Utils.TAH8506, 3, "headphone", "1.2.26", "1.0.3"));
    }

    @AfterClass
    public static void stop() {
        backends.close();
    }

    @Test
    public void run() throws Exception {
        Activity a = AppFlow.launch();
        AppFlow.shot(a, "01-" + a.getClass().getSimpleName());
        a = AppFlow.follow(a, 5000);
        AppFlow.shot(a, "02-" + a.getClass().getSimpleName());
        AppFlow.click(a, R.id.checkBox);
        AppFlow.click(a, R.id.btn_continue);
        for (int n = 3; n < 6; n++) {
            Activity next = AppFlow.start(AppFlow.nextStarted(a, 8000));
            AppFlow.shot(next, String.format("%02d-%s", n, next.getClass().getSimpleName()));
            System.out.println("screen: " + next.getClass().getName());
            a = next;
            if (AppFlow.nextStarted(a, 0) == null && a.getClass().getSimpleName().equals("ConnectBluetoothActivity")) break;
        }
        // The headphone (a BLE model) is switched on; the user connects it: the main screen, Home then Settings.
        Activity main = AppFlow.connect(a, Headphone.attach(Utils.TAH8506));
        AppFlow.shot(main, "06-MainActivity-Home");
        AppFlow.click(main, R.id.navigation_settings);
        AppFlow.shot(main, "07-MainActivity-Settings");
    }
}
