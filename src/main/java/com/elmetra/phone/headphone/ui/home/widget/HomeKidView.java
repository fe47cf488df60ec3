/*
 * Home-screen card that sends a chain of device queries and shows the results. When the "8001"
 * callback arrives it queues the time sync and, if the kid-mode flag is set, queries for seven
 * daily listening records and two limits. Each later callback reads values already held in static
 * fields, parses hex text to ints, and stores a day record in KidMgr. After the seventh day it
 * sorts the records and fills the two average views. Tapping the card opens the history screen,
 * and KidMgr is released when the activity is destroyed.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.ui.MainActivity;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.kid.AudioItemInfo;
import com.elmetra.phone.headphone.ui.home.kid.KidAudioHistoryActivity;
import com.elmetra.phone.headphone.ui.home.kid.KidMgr;
import com.elmetra.phone.headphone.util.RLog;

public class HomeKidView extends BaseCardView {
    @BindView(R.id.tv_db_avg_size)
    CustomTextView mTvDbAvgSize;
    @BindView(R.id.tv_hr_avg_size)
    CustomTextView mTvHrAvgSize;
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Views created in code and views inflated from XML both reach the three-argument constructor,
     * with a null attribute set and a zero default style where none is given.
     */
    public HomeKidView(Context context) {
        this(context, null);
    }

    public HomeKidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeKidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_kid;
    }

    @Override
    protected void commandCallback(String cmd) {

        // A String switch compares with equals, so codes must match exactly, including the
        // lowercase "813c"; any other code does nothing.
        switch (cmd) {

            case "8001":
                if (PhilipsAPI.b_RTC_SUPPORT) {
                    //Set_System_Time
                    byte[] time = Tool.hexStringToBytes(Tool.Sync_System_TimeDate());
                    // The set command takes a two-dimensional array holding one argument: the
                    // current time, turned from hex text into bytes.
                    CommandExecutors.getInstance().addCommand("8121", new byte[][]{time});
                    //Get_Local_Time
                    CommandExecutors.getInstance().addCommand("8120");
                }
                // The day queries are queued in order, so the "8136" query, whose reply triggers
                // sorting and averaging, comes after the other six days.
                if (PhilipsAPI.b_KID_MODE_SUPPORT) {
                    setVisibility(VISIBLE);
                    CommandExecutors.getInstance().addCommand("8130");
                    CommandExecutors.getInstance().addCommand("8131");
                    CommandExecutors.getInstance().addCommand("8132");
                    CommandExecutors.getInstance().addCommand("8133");
                    CommandExecutors.getInstance().addCommand("8134");
                    CommandExecutors.getInstance().addCommand("8135");
                    CommandExecutors.getInstance().addCommand("8136");
                    CommandExecutors.getInstance().addCommand("8137");

                    CommandExecutors.getInstance().addCommand("8139");
                } else {
                    // Besides hiding the card this branch calls removeLiveEvent, which the "813c"
                    // branch does not.
                    setVisibility(GONE);
                    removeLiveEvent();
                }


                break;
            case "8120":
                RLog.d(TAG, "Year : " + PhilipsAPI.Year);
                RLog.d(TAG, "Month : " + PhilipsAPI.Month);
                RLog.d(TAG, "Day : " + PhilipsAPI.Day);
                RLog.d(TAG, "Hour : " + PhilipsAPI.Hour);
                RLog.d(TAG, "Mins : " + PhilipsAPI.Mins);
                RLog.d(TAG, "Sec : " + PhilipsAPI.Sec);
                RLog.d(TAG, "Weekday : " + PhilipsAPI.Weekday + " = " + PhilipsAPI.Week_Change(PhilipsAPI.Weekday));
                break;

            case "8130":
                // Fills day slot 1. High and average volume arrive as hex text, so "5a" parses to
                // 90 and is stored and logged as 90 dB. The cases for slots 2 to 7 below repeat
                // this with their own fields.
                KidMgr.get().putInfo(1, getItemInfo(PhilipsAPI.Day1_Ave_Date, PhilipsAPI.Day1_Playtime,
                        Integer.parseInt(PhilipsAPI.Day1_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day1_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day1_Ave_Date + ", Playtime: " + PhilipsAPI.Day1_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day1_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day1_Ave_Vol, 16) + "dB");
                break;
            case "8131":
                KidMgr.get().putInfo(2, getItemInfo(PhilipsAPI.Day2_Ave_Date, PhilipsAPI.Day2_Playtime,
                        Integer.parseInt(PhilipsAPI.Day2_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day2_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day2_Ave_Date + ", Playtime: " + PhilipsAPI.Day2_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day2_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day2_Ave_Vol, 16) + "dB");
                break;
            case "8132":
                KidMgr.get().putInfo(3, getItemInfo(PhilipsAPI.Day3_Ave_Date, PhilipsAPI.Day3_Playtime,
                        Integer.parseInt(PhilipsAPI.Day3_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day3_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day3_Ave_Date + ", Playtime: " + PhilipsAPI.Day3_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day3_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day3_Ave_Vol, 16) + "dB");
                break;
            case "8133":
                KidMgr.get().putInfo(4, getItemInfo(PhilipsAPI.Day4_Ave_Date, PhilipsAPI.Day4_Playtime,
                        Integer.parseInt(PhilipsAPI.Day4_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day4_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day4_Ave_Date + ", Playtime: " + PhilipsAPI.Day4_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day4_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day4_Ave_Vol, 16) + "dB");
                break;
            case "8134":
                KidMgr.get().putInfo(5, getItemInfo(PhilipsAPI.Day5_Ave_Date, PhilipsAPI.Day5_Playtime,
                        Integer.parseInt(PhilipsAPI.Day5_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day5_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day5_Ave_Date + ", Playtime: " + PhilipsAPI.Day5_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day5_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day5_Ave_Vol, 16) + "dB");
                break;
            case "8135":
                KidMgr.get().putInfo(6, getItemInfo(PhilipsAPI.Day6_Ave_Date, PhilipsAPI.Day6_Playtime,
                        Integer.parseInt(PhilipsAPI.Day6_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day6_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day6_Ave_Date + ", Playtime: " + PhilipsAPI.Day6_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day6_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day6_Ave_Vol, 16) + "dB");
                break;
            case "8136":
                KidMgr.get().putInfo(7, getItemInfo(PhilipsAPI.Day7_Ave_Date, PhilipsAPI.Day7_Playtime,
                        Integer.parseInt(PhilipsAPI.Day7_Hi_Vol, 16), Integer.parseInt(PhilipsAPI.Day7_Ave_Vol, 16)));
                RLog.d(TAG, "Date: " + PhilipsAPI.Day7_Ave_Date + ", Playtime: " + PhilipsAPI.Day7_Playtime
                        + "h, Max: " + Integer.parseInt(PhilipsAPI.Day7_Hi_Vol, 16) + "dB, Avg: " + Integer.parseInt(PhilipsAPI.Day7_Ave_Vol, 16) + "dB");


                // Only the day-7 reply reaches this step: records are sorted, then the averages
                // are read back. A non-positive average shows "--" and clears the selected state.
                // For example, 0 shows "--" and 72 shows "72", selected.
                KidMgr.get().sortList();
                int avg = KidMgr.get().getDbAvg();
                mTvDbAvgSize.setText(avg > 0 ? String.valueOf(avg) : "--");
                mTvDbAvgSize.setSelected(avg > 0);
                // The hour average is a float, so 2.5 shows "2.5" and 3 shows "3.0".
                float hr = KidMgr.get().getHrAvg();
                mTvHrAvgSize.setText(hr > 0 ? String.valueOf(hr) : "--");
                mTvHrAvgSize.setSelected(hr > 0);
                break;
            case "8137":
                // The limit is hex text, so "55" gives 85 dB; here it is only logged before the
                // settings fragment is told to refresh.
                int volLimit = Integer.parseInt(PhilipsAPI.Volume_Limit_Vol, 16);
                // The cast below requires the view's context to be a MainActivity; any other
                // context throws ClassCastException.
                RLog.d(TAG, "Volume_Limit_Vol Int : " + volLimit + " dB");
                ((MainActivity) getContext()).getSettingFragment().refershData();
                break;
            case "8139":
                // The parsed count is halved to get hours, so "05" parses to 5 and logs 2.5hr.
                int timeLimit = Integer.parseInt(PhilipsAPI.PlayTime_Limit_Value, 16);
                RLog.d(TAG, "PlayTime_Limit_Value Int : " + (timeLimit / 2f) + "hr");
                ((MainActivity) getContext()).getSettingFragment().refershData();
                break;


            case "813c":
                RLog.d(TAG, "NOTIFICATIION_DATA_CHANGE");
                if (PhilipsAPI.b_KID_MODE_SUPPORT) {
                    setVisibility(VISIBLE);
                    // The stored list is cleared first so the seven re-requested days rebuild it
                    // from empty; the two limit queries are not re-sent here.
                    KidMgr.get().getList().clear();
                    CommandExecutors.getInstance().addCommand("8130");
                    CommandExecutors.getInstance().addCommand("8131");
                    CommandExecutors.getInstance().addCommand("8132");
                    CommandExecutors.getInstance().addCommand("8133");
                    CommandExecutors.getInstance().addCommand("8134");
                    CommandExecutors.getInstance().addCommand("8135");
                    CommandExecutors.getInstance().addCommand("8136");
                } else {
                    setVisibility(GONE);
                }
                break;
        }
    }

    @OnClick
    void onClick() {
        // The binding class attaches this handler to the whole card.
        startActivity(KidAudioHistoryActivity.class);
    }

    /**
     * Builds one day's record. Playtime is decimal text parsed as a float, so "1.5" becomes 1.5,
     * while max and avg arrive already parsed by the caller. A non-numeric playtime throws
     * NumberFormatException.
     */
    AudioItemInfo getItemInfo(String date, String playtime, int max, int avg) {
        AudioItemInfo info = new AudioItemInfo(date);
        info.setDuration(Float.parseFloat(playtime));
        info.setMax(max);
        info.setAvg(avg);
        return info;
    }

    @Override
    public void onActivityDestroyed() {
        // KidMgr is reached through a static get(), so its state is released when the hosting
        // activity is destroyed, not when this view goes away.
        KidMgr.get().release();
    }
}
