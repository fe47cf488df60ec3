/*
 * Opens the wear-sensor tip from Settings on a model with ear detection, checks the dialog's type,
 * title, message and button text, then checks that tapping the button closes it.
 */
package com.landaren.headphone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.settings.SettingsTab;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 25: an info icon in Settings shows its tip (Utils.showTips -> TipsDialog); OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {
    @Test
    public void infoIconShowsItsTip() throws Exception {
        Home h = SettingsTab.open(Utils.TAT8506, () ->
                Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "EarDetectionSupport")));
        h.tap(R.id.iv_wear_sensor_info);
        // Home.sheet() returns the dialog now on screen, which must be a TipsDialog; its title is
        // auto_play_pause, and its message is wear_sensor_tips.
        Dialog tip = Home.sheet();
        assertTrue(tip instanceof TipsDialog);
        assertTrue(tip.isShowing());
        assertEquals(h.main.getString(R.string.auto_play_pause), ((TextView) tip.findViewById(R.id.dlg_title)).getText().toString());
        assertEquals(h.main.getString(R.string.wear_sensor_tips), ((TextView) tip.findViewById(R.id.dlg_msg)).getText().toString());
        assertEquals(h.main.getString(R.string.ok), ((TextView) tip.findViewById(R.id.dlg_cancel)).getText().toString());
        Home.tapSheet(R.id.dlg_cancel);
        assertFalse(tip.isShowing());
    }
}
