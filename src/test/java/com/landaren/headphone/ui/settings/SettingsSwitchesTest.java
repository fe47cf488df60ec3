/*
 * Taps the Settings switches of a model given ear detection, touch lock, low latency, side tone,
 * spatial audio and LDAC, and checks each stored flag. Touch lock decides which of the two
 * gesture-control rows is shown. The LDAC switch turns on only after its notice is confirmed, and
 * stays off when the notice is cancelled or dismissed. A second test toggles the disable box in
 * the noise-key cycle sheet.
 */
package com.landaren.headphone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the Settings switches store their state (each then stops at its HPC set command); LDAC asks first. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSwitchesTest {
    private static BaseApplication app() {
        return BaseApplication.getContext();
    }

    /**
     * VISIBLE or GONE only; an INVISIBLE view fails either way.
     */
    private static void shown(Home h, int id, boolean visible) {
        assertEquals(visible ? View.VISIBLE : View.GONE, h.view(id).getVisibility());
    }

    @Test
    public void switchesAreStoredAndTouchLockGatesGestureControl() throws Exception {
        Home h = SettingsTab.open(Utils.TAT8506, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "EarDetectionSupport"));
            Device.getInstance().setMisc1Support(Home.caps(Misc1Support.class, "TouchLock", "LowLatency", "SideTone"));
            Device.getInstance().setMisc2Support(Home.caps(Misc2Support.class, "SpatialAudioSupport", "LdacSupport"));
            // This flag is saved as a stored boolean rather than set as a support capability, in
            // the same setup step.
            app().saveBoolean("KeyConfigureableSupport", true);
        });
        shown(h, R.id.cv_wear_sensor, true);
        shown(h, R.id.cv_spatial_audio, true);
        // Busy light is not among the capabilities and stays hidden; with touch lock off, the
        // disabled gesture row is shown in place of the normal one.
        shown(h, R.id.cv_busy_light, false);
        shown(h, R.id.cv_gesture_control, false);
        shown(h, R.id.cv_gesture_control_disable, true);

        h.tap(R.id.sw_touch_lock);
        assertTrue(app().readBoolean("TouchLockStatus", false));
        shown(h, R.id.cv_gesture_control, true);
        shown(h, R.id.cv_gesture_control_disable, false);

        h.tap(R.id.sw_low_latency);
        h.tap(R.id.sw_side_tone);
        h.tap(R.id.sw_wear_sensor);
        h.tap(R.id.sw_spatial_audio);
        assertTrue(app().readBoolean("LowLatencyStatus", false));
        assertTrue(app().readBoolean("SideToneStatus", false));
        assertTrue(app().readBoolean("PAUSES_MUSIC_WHEN_TAKEOFF_VALUE", false));
        assertTrue(app().readBoolean("SpatialAudioStatus", false));
        h.tap(R.id.sw_side_tone);
        // A second tap turns side tone off again; the default true in the read means only a stored
        // false passes.
        assertFalse(app().readBoolean("SideToneStatus", true));

        // LDAC goes on only once its notice is confirmed
        h.tap(R.id.sw_ldac_on_off);
        Home.tapSheet(R.id.bt_ldac_cancel);
        assertFalse(app().readBoolean("LdacOnOffStatus", true));
        assertFalse(((android.widget.Switch) h.view(R.id.sw_ldac_on_off)).isChecked());
        h.tap(R.id.sw_ldac_on_off);
        // cancel() takes the dialog's cancel path rather than a button, and the switch must still
        // read off after Home.run(0).
        Home.sheet().cancel(); // back, or a tap outside the notice
        Home.run(0);
        assertFalse(((android.widget.Switch) h.view(R.id.sw_ldac_on_off)).isChecked());

        h.tap(R.id.sw_ldac_on_off);
        Home.tapSheet(R.id.bt_ldac_ok);
        assertTrue(app().readBoolean("LdacOnOffStatus", false));
        assertTrue(((android.widget.Switch) h.view(R.id.sw_ldac_on_off)).isChecked());
    }

    @Test
    public void noiseKeyCycleRowTogglesItsBox() throws Exception {
        Home h = SettingsTab.open(Utils.TAT8506, () -> app().saveBoolean("UxAncToggleSupport", true));
        h.tap(R.id.cv_nc_switch);
        android.widget.CheckBox off = Home.sheet().findViewById(R.id.cb_disable);
        // The box's starting state is not fixed, so it is compared against what was read: one tap
        // on the row flips it.
        boolean was = off.isChecked();
        Home.tapSheet(R.id.cv_disable);
        assertEquals(!was, off.isChecked());
    }
}
