/*
 * Stores the key-configuration and touch-lock flags, opens the Settings tab for a TAT8506
 * headphone, and checks that the gesture card is visible and that tapping it starts
 * GestureControlActivity. Starting that Activity is expected to end in a NullPointerException
 * thrown beneath HeadPhoneSdkController.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.settings.SettingsTab;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 15: Settings -> Gesture control (shown for a key-configurable headphone with touch control on) opens the
 * gesture screen, which stops while it is created, at its first HPC query (getKeyConfigureabeStatus).
 */
@RunWith(RobolectricTestRunner.class)
public class GestureControlTest {
    @Test
    public void gestureCardOpensTheGestureScreen() throws Exception {
        // The two flags stored here are what the gesture card's visibility depends on.
        Home h = SettingsTab.open(Utils.TAT8506, () -> {
            BaseApplication.getContext().saveBoolean("KeyConfigureableSupport", true);
            BaseApplication.getContext().saveBoolean("TouchLockStatus", true);
        });
        assertEquals(View.VISIBLE, h.view(R.id.cv_gesture_control).getVisibility());
        h.tap(R.id.cv_gesture_control);
        Intent next = shadowOf(h.main).getNextStartedActivity();
        assertEquals(GestureControlActivity.class.getName(), next.getComponent().getClassName());
        // If start returns normally, fail raises an AssertionError, which this catch does not
        // take.
        try {
            AppFlow.start(next);
            fail("the gesture screen asks the headphone for its keys through HPC");
        } catch (NullPointerException stop) {
            // Frame 1 is the caller of the method that threw, so a null pointer raised anywhere
            // else fails this assertion.
            assertTrue(stop.getStackTrace()[1].getClassName().endsWith("HeadPhoneSdkController"));
        }
    }
}
