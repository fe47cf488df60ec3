package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.KidModData;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: Home -> kids-mode card lists the seven days the headphone reported, today first (limits: KidsLimitTest,
 * reset: KidsDataResetTest). The days are replies to HPC queries, so the test hands the program each reply's day
 * (BaseApplication.addKidModData, as handleKidModDayn does), with today in slot 2. Opening the list asks for today
 * through HPC, where the job stops.
 */
@RunWith(RobolectricTestRunner.class)
public class KidModTest {
    private static void reportWeek() {
        BaseApplication app = BaseApplication.getContext();
        app.setToNow(2);
        for (int i = 0; i < 7; i++) {
            app.addKidModData(new KidModData("day" + i, i == 4 ? 0 : i + 1, 80 + i, i == 4 ? 0 : 60 + i), i);
        }
    }

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void kidsCardListsTheWeekTodayFirst() throws Exception {
        Home h = Home.open(Utils.TAK4206, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "KidsModeSupport"));
            reportWeek();
        });
        try {
            h.tap(R.id.cv_kid_mode);
            fail("the list screen asks the headphone for today through HPC");
        } catch (NullPointerException stop) {
            assertTrue(stop.getStackTrace()[1].getClassName().endsWith("HeadPhoneSdkController"));
        }
        Activity km = AppFlow.start(shadowOf(h.main).getNextStartedActivity());
        assertEquals(KidModActivity.class, km.getClass());
        RecyclerView list = km.findViewById(R.id.rv_km_list);
        assertEquals(7, list.getChildCount());
        String[] order = {"day2", "day1", "day0", "day6", "day5", "day4", "day3"};
        for (int r = 0; r < 7; r++) assertEquals(order[r], cell(list, r, R.id.tv_date));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.giv_clock).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.giv_clock).getVisibility());
        assertEquals("3.0h", cell(list, 0, R.id.tv_time));
        assertEquals("82dB", cell(list, 0, R.id.tv_peak));
        assertEquals("--", cell(list, 5, R.id.tv_avg));

        // a later reply for today replaces the first row; one for another day is ignored once the week is in
        BaseApplication app = BaseApplication.getContext();
        app.addKidModData(new KidModData("day2", 4, 90, 70), 2);
        app.addKidModData(new KidModData("dayX", 1, 1, 1), 5);
        Home.run(0);
        assertEquals("90dB", cell(list, 0, R.id.tv_peak));
        assertEquals("day5", cell(list, 4, R.id.tv_date));
        // averages leave out the days with no value: (70+61+60+66+65+63) / 6
        assertEquals(64, app.getAvgVolume());
    }
}
