/*
 * Attaches a headphone whose name is not supported and goes from launch through the connect screen
 * with the terms already accepted. The result must be the unsupported screen. Its grid shows the
 * full supported list, and the kids filter shrinks it to two entries.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoststub.Headphone;

/** Job 4: a headphone whose name is not in the supported list leads to the supported-models grid, filtered by type. */
@RunWith(RobolectricTestRunner.class)
public class UnSupportActivityTest {
    @Test
    public void unknownHeadphoneShowsSupportedModels() throws Exception {
        // The name only has to be missing from the supported list for this path to be taken.
        Headphone hp = Headphone.attach("Acme Buds 2");
        // Setting the terms flag skips the welcome screen, so launch leads straight to the connect
        // screen.
        Utils.saveBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", true);
        Activity a = AppFlow.pressConnect(AppFlow.follow(AppFlow.launch(), 3000), hp);
        assertEquals(UnSupportActivity.class, a.getClass());
        GridView grid = a.findViewById(R.id.gv_type_devices);
        assertTrue(grid.isShown());
        assertTrue(a.findViewById(R.id.tv_type_kids).isShown());
        // Before any filter is chosen, the grid holds one entry per name in Headphone_SupportList.
        assertEquals(BleUtils.Headphone_SupportList.length, grid.getAdapter().getCount());

        AppFlow.click(a, R.id.tv_type_kids);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
