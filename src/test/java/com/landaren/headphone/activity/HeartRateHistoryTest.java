/*
 * Records heart-rate sessions through BaseApplication's measuring calls and checks how many the
 * history database keeps. It then opens HeartRateHistoryRecordActivity, reads the duration,
 * maximum and average cells of each row, and deletes one row through its icon, checking that both
 * the list and the database shrink.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.HeartRateHistoryRecordDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14, the history store: what a measuring session keeps, newest first, and deleting a row. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateHistoryTest {
    /**
     * One session feeds each reading between enabling and disabling measurement; an empty array
     * gives a session with no readings.
     */
    private static void session(int... readings) {
        BaseApplication app = BaseApplication.getContext();
        app.enableHeartRateMeasure();
        for (int r : readings) app.setHeartRateCurrentValue(r);
        app.disableHeartRateMeasure();
    }

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void sessionsAreKeptNewestFirstAndCanBeDeleted() throws Exception {
        // 1250 readings at 3 s each make 3750 s, shown as 1h:2m:30s; the maximum is the first
        // reading, 90, and the average (1249 × 61 + 90) / 1250 ≈ 61.02 shows as 61.
        int[] hour = new int[1250]; // one reading per 3 s
        java.util.Arrays.fill(hour, 61);
        hour[0] = 90;
        session(hour);
        session();            // nothing measured: no record
        session(0, 250);      // no valid reading (0, above 210)
        // The empty session leaves no record, but the one with only invalid readings is kept,
        // shown later as 6s (2 readings × 3 s) with "_ _" for its maximum.
        assertEquals(2, HeartRateHistoryRecordDb.getInstance(AppFlow.app()).getRecordList().size());

        Activity a = AppFlow.start(new Intent(AppFlow.app(), HeartRateHistoryRecordActivity.class));
        RecyclerView list = a.findViewById(R.id.heartRateHistoryRecordRecyclerView);
        // Row 0 is the newest kept session, the one with readings 0 and 250.
        assertEquals("6s", cell(list, 0, R.id.heart_rate_history_record_duration));
        assertEquals("_ _", cell(list, 0, R.id.heart_rate_history_record_data_max));
        assertEquals("1h:2m:30s", cell(list, 1, R.id.heart_rate_history_record_duration));
        assertEquals("90", cell(list, 1, R.id.heart_rate_history_record_data_max));
        assertEquals("61", cell(list, 1, R.id.heart_rate_history_record_data_average));

        list.getChildAt(0).findViewById(R.id.heart_rate_history_record_delete_icon).performClick();
        // Deletion is awaited with until, which fails after 500 ms of looper time.
        AppFlow.until(() -> list.getChildCount() == 1, 500);
        // Only the hour-long session remains.
        assertEquals("90", cell(list, 0, R.id.heart_rate_history_record_data_max));
        assertEquals(1, HeartRateHistoryRecordDb.getInstance(AppFlow.app()).getRecordList().size());
    }
}
