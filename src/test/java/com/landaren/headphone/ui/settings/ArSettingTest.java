/*
 * Opens the activity-recognition sheet from Settings and moves its bar one step with a D-pad key,
 * checking that the stored rate and both labels follow; cancel then closes the sheet.
 */
package com.landaren.headphone.ui.settings;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: Settings -> activity-recognition rate; moving the bar stores READING_RATE (ms) and shows seconds. */
@RunWith(RobolectricTestRunner.class)
public class ArSettingTest {
    @Test
    public void movedBarStoresTheReadingRate() throws Exception {
        Home h = SettingsTab.open(Utils.TAT8506, () -> { });
        TextView shown = (TextView) h.view(R.id.tv_ar_setting_value);
        // The row shows 20 and the bar starts at 20, so one step right gives 21: stored as 21 ×
        // 1000 = 21000 ms and shown as 21秒 on both the row and the sheet.
        assertEquals("20", shown.getText().toString());
        h.tap(R.id.cv_ar_setting);
        SeekBar bar = Home.sheet().findViewById(R.id.sb_ar_setting);
        assertEquals(20, bar.getProgress());

        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(21000, Utils.readInt("READING_RATE", 0));
        assertEquals("21秒", shown.getText().toString());
        assertEquals("21秒", ((TextView) Home.sheet().findViewById(R.id.tv_ar_value)).getText().toString());
        Home.tapSheet(R.id.cv_cancel);
        assertEquals(false, Home.sheet().isShowing());
    }
}
