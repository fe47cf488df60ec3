/*
 * Drives a T6908-model Home from its awareness card into the hearing-aid preset sheet, then into
 * one preset's EQ page, and checks what the sheet and page show and which left/right values reach
 * SdkApi. open() and openSheet() are shared with HearingPresetDataTest and HearingVolumeTest and
 * must run in that order, since the sheet is reached through the card that open() builds. The
 * capability flags and stored ear-detection value are set inside the callback, before the program
 * is marked ready, so Home is laid out with them.
 */
package com.landaren.headphone.choice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.PsapPresetActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: hearing-aid presets from the awareness card (AwarenessDlgT6908) and one preset's EQ (PsapPresetActivity). */
@RunWith(RobolectricTestRunner.class)
public class HearingPresetTest {
    /**
     * The callback runs after the connection has stopped at its first HPC call and before
     * setMainReady. Home therefore builds the awareness card from the RtkPsapSupport and
     * slide-awareness flags set here.
     */
    static Home open() throws Exception {
        return Home.open(Utils.TAT6908, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "AncModeUISupport", "RtkPsapSupport"));
            Device.getInstance().setAncSupport(Home.caps(AncSupport.class, "B_ANC_SLIDE_SUPPORT", "B_AWARENESS_SLIDE_SUPPORT"));
            BaseApplication.getContext().saveInt("EAR_DETECTION_CURRENT_VALUE", 3); // both buds worn
        });
    }

    /** Awareness card, then its sheet (the card takes the second tap on its dots). */
    static void openSheet(Home h) {
        // The first tap selects the card and the switch turns awareness on. Only after that does
        // the card take the tap on its dots that opens the sheet.
        h.tap(R.id.rl_awn_t3508);
        h.tap(R.id.sw_choice);
        // A default of 0 means an absent AMB_STATUS key also fails, so this checks that the switch
        // actually stored its status.
        assertEquals(5, BaseApplication.getContext().readInt("AMB_STATUS", 0));
        h.tap(R.id.iv_awn_t3508_dots3);
        // The sheet is a child fragment of MyHome, and the preset sheet is the first one there.
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof AwarenessDlgT6908);
    }

    // Stops at HPC SetPsapEnterHaMode (preset pick) and HPC SetPsapHaEqBandValue (EQ band), whose payload PsapUtil
    // builds with the realsil generator.
    @Test
    public void pickPresetThenSetItsLeftBass() throws Exception {
        Home h = open();
        openSheet(h);
        // Picking a preset turns its label white, shows the arrow to its page and enables the
        // volume bars. HearingVolumeTest checks that Natural leaves the bars disabled.
        Home.tapSheet(R.id.tv_vocals);
        assertEquals(Color.WHITE, ((TextView) Home.sheet().findViewById(R.id.tv_vocals)).getCurrentTextColor());
        assertEquals(View.VISIBLE, Home.sheet().findViewById(R.id.iv_psap_preset_open_more).getVisibility());
        assertTrue(Home.sheet().findViewById(R.id.sb_psap_volume_l).isEnabled());

        Home.tapSheet(R.id.iv_psap_preset_open_more);
        // follow waits up to 500 ms for the activity that main starts next.
        Activity preset = AppFlow.follow(h.main, 500);
        assertEquals(PsapPresetActivity.class, preset.getClass());
        assertEquals(preset.getString(R.string.vocals), ((TextView) preset.findViewById(R.id.tv_preset_type)).getText().toString());
        assertEquals(preset.getString(R.string.psap_preset_vocals_desc), ((TextView) preset.findViewById(R.id.tv_preset_type_desc)).getText().toString());

        // The channel switch opens a dialog over the page, so the left choice is tapped through
        // tapSheet rather than on the page.
        Home.tap(preset.findViewById(R.id.iv_psap_eq_channel_switch));
        Home.tapSheet(R.id.ll_left);
        assertEquals(preset.getColor(R.color.blue_app_common), ((TextView) preset.findViewById(R.id.btn_l)).getCurrentTextColor());
        assertEquals(preset.getColor(R.color.grey_unbind2), ((TextView) preset.findViewById(R.id.btn_r)).getCurrentTextColor());
        // The chosen channel is stored under the preset's enum name as the LEFT_EAR ordinal; the
        // -1 default fails if nothing was stored.
        assertEquals(PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR.ordinal(), Utils.readInt(Utils.PSAP_PRESET_TYPE.PSAP_PRESET_VOCALS.name(), -1));
        SeekBar bass = preset.findViewById(R.id.sb_psap_eq_bass);
        bass.setProgress(53);
        ((SeekBar.OnSeekBarChangeListener) preset).onStopTrackingTouch(bass); // the finger lifts
        // Worked example: 53 lies in 46..54, so on release the bar snaps to 50.
        assertEquals(50, bass.getProgress()); // 46..54 snaps to the middle
        // The sent value is two hex digits: 50 is 0x32, so the left bass reads "32" while the
        // untouched right stays "00".
        assertEquals("32", SdkApi.PSAP_L_EQ_Bass);
        assertEquals("00", SdkApi.PSAP_R_EQ_Bass);
        // another channel and back: the left bass still shows what was sent
        Home.tap(preset.findViewById(R.id.btn_lr_both));
        Home.tap(preset.findViewById(R.id.btn_l));
        assertEquals(50, bass.getProgress());
    }
}
