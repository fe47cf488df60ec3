/*
 * Checks that a headphone with kids-mode support shows the reset entry on Product information. It
 * checks that tapping the entry raises a confirmation whose message is the reset text plus a
 * question mark. Confirming must close that dialog once pending work has run.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.settings.SettingsTab;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13, reset: Settings -> Product information -> reset kids data asks first, then stops at HPC resetKmData. */
@RunWith(RobolectricTestRunner.class)
public class KidsDataResetTest {
    @Test
    public void productInformationResetsKidsData() throws Exception {
        Home h = SettingsTab.open(Utils.TAK4206, () -> Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "KidsModeSupport")));
        Activity info = Connected.open(h.main, R.id.cv_product_guide);
        // The reset card is expected to be visible because kids-mode support is set while the
        // Settings tab is built.
        assertEquals(View.VISIBLE, info.findViewById(R.id.cv_reset_km_data).getVisibility());
        AppFlow.click(info, R.id.cv_reset_km_data);
        AlertDialog ask = (AlertDialog) Home.sheet();
        // The dialog text is the data_reset string followed by "?", so a change to either breaks
        // this check.
        assertEquals(info.getString(R.string.data_reset) + "?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.run(0);
        // Only the dialog closing is checked; the HPC reset call itself is where the flow stops.
        assertFalse(ask.isShowing());
    }
}
