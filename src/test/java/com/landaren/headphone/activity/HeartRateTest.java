/*
 * Checks heart-rate measuring end to end on a headphone that offers only heart-rate support. The
 * test first switches the sensor on through the card's dialog, then feeds three readings through
 * the headphone stub. After each reading it checks the current, max, min and average values on the
 * screen. Stopping after a confirmation must flip the button back to Measure and leave exactly one
 * history row with today's date, the max and the average. The application object holds both the
 * sensor status and the readings list, and the test polls both to know when each reply has been
 * taken in.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 14: Home -> heart-rate card: switch the sensor on, Measure; the headphone answers the program's queries
 * (their HPC codes are hidden, so the test sends the replies: status on, three readings); Stop keeps the session,
 * which the history lists.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {
    @Test
    public void measuredSessionIsKeptInTheHistory() throws Exception {
        // The lambda runs while the home screen is built, so the device support is set before any
        // card decides whether to show.
        Home h = Home.open(Utils.TAH8506, () ->
                Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "HeartRateSupport")));
        BaseApplication app = BaseApplication.getContext();
        // the sensor is off: the card offers to switch it on (HPC setHeartRateStatus); the headphone answers with status on
        h.tap(R.id.cv_heart_rate);
        ((AlertDialog) Home.sheet()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The status reply is pushed again on every poll, for up to 3 s, until the application
        // reports status 1.
        AppFlow.until(() -> {
            h.hp.push(0x80c0, (byte) 1);
            return app.getHeartRateStatus() == 1;
        }, 3000);

        // The heart-rate screen opens only after the sensor is on; until a reading arrives, max
        // shows the placeholder.
        Activity hr = Connected.open(h.main, R.id.cv_heart_rate);
        assertEquals(HeartRateActivity.class, hr.getClass());
        assertEquals("_ _", AppFlow.text(hr, R.id.activity_heart_rate_max_value));
        AppFlow.click(hr, R.id.activity_heart_rate_measure);
        assertEquals(hr.getString(R.string.stop), AppFlow.text(hr, R.id.activity_heart_rate_measure));

        // A reading of 0 is counted as the current value but not in max, min or average.
        int[] bpm = {70, 80, 0}; // 0: no reading
        for (int i = 0; i < bpm.length; i++) {
            h.hp.push(0x80c2, (byte) bpm[i]);
            int n = i + 1;
            // n is a fresh copy of i + 1 because the lambda needs an effectively final value;
            // waiting for the list to reach n keeps each reading from being pushed before the
            // previous one is stored.
            AppFlow.until(() -> app.getHeartRateDataList().size() == n, 500);
        }
        // Worked from {70, 80, 0}: current is the last reading (0), max 80, min 70, average (70 +
        // 80) / 2 = 75.
        assertEquals("0", AppFlow.text(hr, R.id.activity_heart_rate_current_value));
        assertEquals("80", AppFlow.text(hr, R.id.activity_heart_rate_max_value));
        assertEquals("70", AppFlow.text(hr, R.id.activity_heart_rate_min_value));
        assertEquals("75", AppFlow.text(hr, R.id.activity_heart_rate_average_value));

        // Stop asks for confirmation; the button reads Measure again only after it is confirmed
        // and pending work has run.
        AppFlow.click(hr, R.id.activity_heart_rate_measure);
        ((AlertDialog) Home.sheet()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.run(0);
        assertEquals(hr.getString(R.string.measure), AppFlow.text(hr, R.id.activity_heart_rate_measure));

        Activity history = Connected.open(hr, R.id.activity_heart_rate_history_icon);
        RecyclerView list = history.findViewById(R.id.heartRateHistoryRecordRecyclerView);
        assertEquals(1, list.getChildCount());
        // The row's date is today in yyyy-MM-dd, and its max and average match the live screen's
        // 80 and 75.
        String[] row = {new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "9s", "80", "75"};
        int[] ids = {R.id.heart_rate_history_record_date, R.id.heart_rate_history_record_duration,
                R.id.heart_rate_history_record_data_max, R.id.heart_rate_history_record_data_average};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(row[i], ((TextView) list.getChildAt(0).findViewById(ids[i])).getText().toString());
        }
    }
}
