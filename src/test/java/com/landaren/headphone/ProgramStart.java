package com.landaren.headphone;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the program from its launcher under Robolectric, walks the first run as a
 * user would (tick the terms, continue) and writes a PNG of each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ProgramStart {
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
    }
}
