/*
 * Drives the Home tab of a dance-EQ model that also has a bone mic and a running light. It taps
 * each control and checks both the stored preference and what the screen shows. The Runnable given
 * to Home.open sets the capability objects that decide which cards appear. The running light is
 * checked both ways: a pick in the choice sheet writes RunningLightStatus, and a value pushed from
 * the headphone rewrites it along with the card's label.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.choice.RunningLightDlg;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.EqualizerSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: the Home switches for dance EQ and bone mic, the running-light sheet, and the headphone's light report. */
@RunWith(RobolectricTestRunner.class)
public class HomeSwitchesTest {
    // Each stops at its HPC set command (setEqualizerStatusValue 5, setBoneMicStatus, setRunningLightStatus).
    @Test
    public void danceBoneMicAndRunningLight() throws Exception {
        // The four support objects are set inside the Runnable, so they are in place when
        // Home.open builds the tab; the names passed to Home.caps are the capabilities each object
        // carries.
        Home h = Home.open(Utils.TAA7607, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "EqualizerSupport"));
            Device.getInstance().setEqualizerSupport(Home.caps(EqualizerSupport.class, "B_DANCE_SUPPORT"));
            Device.getInstance().setMisc1Support(Home.caps(Misc1Support.class, "RunningLight"));
            Device.getInstance().setMisc2Support(Home.caps(Misc2Support.class, "BoneMicSupport"));
        });
        assertEquals(View.GONE, h.view(R.id.cv_sound_effect).getVisibility());
        h.tap(R.id.sw_earplug_sound_mode);
        // The default false in the read means only a stored true passes.
        assertTrue(Utils.readBoolean("EQUALIZER_VALUE", false));
        assertTrue(((CompoundButton) h.view(R.id.sw_earplug_sound_mode)).isChecked());
        // The card is GONE for this set of capabilities, and this tap must leave
        // fragment_container empty.
        h.tap(R.id.cv_sound_effect); // dance models have no sound-effect page
        assertEquals(null, ((FragmentActivity) h.main).getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        assertEquals(View.VISIBLE, h.view(R.id.cv_bone_mic).getVisibility());
        h.tap(R.id.sw_bone_mic);
        assertTrue(BaseApplication.getContext().readBoolean("BoneMicStatus", false));
        h.tap(R.id.iv_bone_mic_info);
        // Home.sheet() is the dialog now on screen; its message must be the bone_mic_tips string.
        assertEquals(h.main.getString(R.string.bone_mic_tips), ((TextView) Home.sheet().findViewById(R.id.dlg_msg)).getText().toString());

        TextView light = (TextView) h.view(R.id.tv_running_light_value);
        assertEquals(h.main.getString(R.string.off), light.getText().toString());
        h.tap(R.id.cv_running_light);
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof RunningLightDlg);
        ListView rows = Home.sheet().findViewById(R.id.lv_choice);
        // Four modes are listed, and with nothing stored yet, row 0 starts checked, matching the
        // off label read above.
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(((CompoundButton) rows.getChildAt(0).findViewById(R.id.radio_choice)).isChecked());
        rows.setSelection(2);
        Home.run(0);
        // The child index is the adapter position minus getFirstVisiblePosition, e.g. 2 - 0 =
        // child 2 when the list starts at the top.
        Home.tap(rows.getChildAt(2 - rows.getFirstVisiblePosition()).findViewById(R.id.cv_choice));
        assertEquals(2, BaseApplication.getContext().readInt("RunningLightStatus", 0));
        // getView(2, null, rows) builds a fresh row from the adapter, so its radio reflects the
        // current choice rather than a child laid out before the pick.
        assertTrue(((CompoundButton) rows.getAdapter().getView(2, null, rows).findViewById(R.id.radio_choice)).isChecked());

        h.hp.push(0x811e, (byte) 3); // the headphone reports its light mode (this model: the mode itself)
        // Polls at most 100 times, 20 ms apart (about 2 s), calling Home.run(0) each time; if
        // RunningLightStatus never reaches 3, the label assertion below fails.
        for (int i = 0; i < 100 && BaseApplication.getContext().readInt("RunningLightStatus", 0) != 3; i++) {
            Thread.sleep(20);
            Home.run(0);
        }
        assertEquals(h.main.getString(R.string.always_on), light.getText().toString());
    }
}
