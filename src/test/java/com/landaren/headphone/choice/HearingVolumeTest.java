package com.landaren.headphone.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.landaren.headphone.R;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8 rules of the preset sheet: linked left/right volume, Natural without volume, My hearing needing the test. */
@RunWith(RobolectricTestRunner.class)
public class HearingVolumeTest {
    // Stops at HPC SetPsapHaVolumeValue after the finger lifts.
    @Test
    public void linkedVolumesMoveTogetherWithinTheRange() throws Exception {
        Home h = HearingPresetTest.open();
        HearingPresetTest.openSheet(h);
        Home.tapSheet(R.id.tv_my_hearing); // no hearing test done yet: only the reminder
        assertEquals(View.VISIBLE, Home.sheet().findViewById(R.id.tv_reminder_do_hearing_test).getVisibility());
        Home.tapSheet(R.id.tv_natural);
        assertFalse(Home.sheet().findViewById(R.id.sb_psap_volume_l).isEnabled());
        Home.tapSheet(R.id.iv_psap_volume_control_l_r); // Natural has no volume to link
        assertFalse(Utils.readBoolean(Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL.name() + "LR_BIND_STATUS", false));

        Home.tapSheet(R.id.tv_balance);
        String link = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BALANCE.name() + "LR_BIND_STATUS";
        while (Utils.readBoolean(link, true)) {
            Home.tapSheet(R.id.iv_psap_volume_control_l_r); // linked unless unlinked: the sheet's poll reads it each second
        }
        SeekBar l = Home.sheet().findViewById(R.id.sb_psap_volume_l);
        SeekBar r = Home.sheet().findViewById(R.id.sb_psap_volume_r);
        l.setProgress(50);
        r.setProgress(90);
        assertEquals(50, l.getProgress());
        Home.tapSheet(R.id.iv_psap_volume_control_l_r);
        assertTrue(Utils.readBoolean(link, false));
        l.setProgress(55);
        assertEquals(95, r.getProgress());
        l.setProgress(70); // R would pass 100: it is held at 100 and L goes back
        assertEquals(55, l.getProgress());

        AwarenessDlgT6908 sheet = (AwarenessDlgT6908) MyHome.getInst().getChildFragmentManager().getFragments().get(0);
        sheet.onStopTrackingTouch(l); // the finger lifts
        assertEquals("37", SdkApi.PSAP_L_Volume);
        assertEquals("64", SdkApi.PSAP_R_Volume);
    }
}
