/*
 * Checks both kids-mode limit sheets in Settings. A tap inside a sheet only moves its radio, and
 * the value reaches KM_PLAY_LIMIT or KM_VOL_LIMIT, and the row label, only on Done. Reopening the
 * volume sheet must show the stored choice checked.
 */
package com.landaren.headphone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13, the limits: Settings -> volume / play-time limit sheets keep the choice on Done (then stop at HPC
 * setKmVolLimit / setKmPlayLimit; the read-back 2 s later is an HPC query).
 */
@RunWith(RobolectricTestRunner.class)
public class KidsLimitTest {
    /**
     * Reads a radio's state in the dialog currently on screen.
     */
    private static boolean checked(int id) {
        return ((RadioButton) Home.sheet().findViewById(id)).isChecked();
    }

    @Test
    public void limitsAreKeptOnDoneOnly() throws Exception {
        BaseApplication app = BaseApplication.getContext();
        Home h = SettingsTab.open(Utils.TAK4206, () ->
                Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "KidsModeSupport")));
        TextView time = (TextView) h.view(R.id.tv_time_limit_value);
        assertEquals(h.main.getString(R.string.never), time.getText().toString());

        h.tap(R.id.cv_time_limit);
        assertTrue(checked(R.id.rd_never));
        Home.tapSheet(R.id.cv_70part);
        assertTrue(checked(R.id.rd_70part));
        assertFalse(checked(R.id.rd_never));
        // Before Done, KM_PLAY_LIMIT is still 0; Done stores 3 for the 70part row, which the row
        // label shows as apo_2h.
        assertEquals(0, app.readInt("KM_PLAY_LIMIT", 0));
        Home.tapSheet(R.id.cv_done);
        assertFalse(Home.sheet().isShowing());
        assertEquals(3, app.readInt("KM_PLAY_LIMIT", 0));
        assertEquals(h.main.getString(R.string.apo_2h), time.getText().toString());

        h.tap(R.id.cv_vol_limit);
        assertTrue(checked(R.id.rd_never));
        // Here the radio itself is tapped, not its card; Done stores 5, shown as 90%.
        Home.tapSheet(R.id.rd_90part);
        Home.tapSheet(R.id.cv_done);
        assertEquals(5, app.readInt("KM_VOL_LIMIT", 0));
        assertEquals("90%", ((TextView) h.view(R.id.tv_vol_limit_value)).getText().toString());
        h.tap(R.id.cv_vol_limit);
        assertTrue(checked(R.id.rd_90part));
    }
}
