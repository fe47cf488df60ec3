package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.settings.SettingsTab;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: Settings -> Hearing test, both buds worn (the wear state is an HPC reply: the test stores it). Page 1 ->
 * page 2 -> check the noise: the program turns noise control off (SdkApi "8022", which the headphone receives),
 * then pauses the music with HPC setNowPlaying2PlaybackStatus, where the test stops (no sound meter, tones or
 * chart follow). A bud taken out during the test brings up the interruption notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingTestActivityTest {
    @Test
    public void noiseCheckTurnsNoiseControlOff() throws Exception {
        BaseApplication app = BaseApplication.getContext();
        Home h = SettingsTab.open(Utils.TAT6908, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "RtkPsapSupport"));
            app.saveInt("EAR_DETECTION_CURRENT_VALUE", 3);
        });
        shadowOf(AppFlow.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity test = Connected.open(h.main, R.id.cv_hearing_test);
        assertEquals(HearingTestActivity.class, test.getClass());
        assertFalse(Home.sheet() instanceof AlertDialog); // no interruption notice
        assertEquals(View.VISIBLE, test.findViewById(R.id.rl_page_1).getVisibility());

        AppFlow.click(test, R.id.tv_next_page_1);
        assertEquals(View.GONE, test.findViewById(R.id.rl_page_1).getVisibility());
        assertEquals(View.VISIBLE, test.findViewById(R.id.rl_page_2).getVisibility());
        assertFalse(test.findViewById(R.id.tv_next_page_2).isShown()); // no skipping the noise check
        AppFlow.click(test, R.id.tv_start_page_2);
        assertEquals(View.VISIBLE, test.findViewById(R.id.cpb_page_2).getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.tv_start_page_2).getVisibility());
        Home.run(300);
        AppFlow.until(() -> h.hp.state.get(0x8021)[0] == 0, 2000); // noise control: off

        app.saveInt("EAR_DETECTION_CURRENT_VALUE", 1);
        Utils.sendMsg("EAR_STATUS_CHANGED");
        Home.run(0);
        assertTrue(Home.sheet().isShowing());
        assertEquals(test.getString(R.string.remind_the_hearing_test_interrupted),
                ((TextView) Home.sheet().findViewById(android.R.id.message)).getText().toString());
    }
}
