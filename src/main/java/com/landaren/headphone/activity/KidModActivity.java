/*
 * Shows kids-mode listening records (date, hours, peak and average dB) in a vertical list and
 * refreshes them when a "KMUPDATE" message event arrives. Callers go through enterKidModActivity,
 * which does nothing until the application reports all data as initialised. It uses the static
 * reentrant flag so that repeated calls launch only one instance until onStop clears the flag.
 * After starting the activity it asks the application for the current kids-mode data. Incoming
 * updates are moved to the UI thread, which re-binds the list and, if the home screen exists,
 * refreshes its volume and time summary.
 */
package com.landaren.headphone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.landaren.headphone.R;
import com.landaren.headphone.adapter.BaseRecyclerAdapter;
import com.landaren.headphone.adapter.RecyclerViewHolder;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.KidModData;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.MyItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class KidModActivity extends BaseActivity {

    private static final String TAG = "HP." + KidModActivity.class.getSimpleName();
    /**
     * Set when a launch is requested and cleared in onStop; while it is true, further
     * enterKidModActivity calls are ignored.
     */
    private static boolean reentrant = false;

    @BindView(R.id.rv_km_list)
    RecyclerView mRvKmList;

    public static void enterKidModActivity(final Context context) {
        // Returns silently before data is ready, so an early call launches nothing and leaves the
        // flag false.
        if (!BaseApplication.getContext().isAllInited()) {
            TLog.e(TAG, "need to wait for All KmData inited.");
            return;
        }

        TLog.d(TAG, "@km@ reentrant:" + reentrant);
        if (!reentrant) {
            reentrant = true;
            TLog.d(TAG, "@km@ will launch KidModActivity");
            context.startActivity(new Intent(context, KidModActivity.class));
            // Requested after startActivity; the list is first filled from whatever getKmDataList
            // holds when initView runs.
            BaseApplication.getContext().getNowKmData();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_kidmod;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void initView() {
        TLog.d(TAG, "@km@ in KidModActivity");
        mTvTitle.setText(getString(R.string.audio_levels_exposure));
        initRecyclerView(BaseApplication.getContext().getKmDataList());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the screen is no longer visible, a later enterKidModActivity call may launch it
        // again.
        reentrant = false;
    }

    private void initRecyclerView(List<KidModData> mDatas) {
        mRvKmList.setLayoutManager(new LinearLayoutManager(this));
        mRvKmList.setHasFixedSize(true);
        mRvKmList.setItemAnimator(new DefaultItemAnimator());
        // 1: vertical list divider
        mRvKmList.addItemDecoration(new MyItemDecoration(this, 1));

        BaseRecyclerAdapter mAdapter = new BaseRecyclerAdapter<KidModData>(
            KidModActivity.this, mDatas) {

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.km_item;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, KidModData item) {
                // Row 0 shows the giv_clock view and every other row shows iv_clock; both views
                // are set in each branch because recycled holders keep the visibility from their
                // previous position.
                if (position == 0) {
                    holder.setVisibility(R.id.iv_clock, View.GONE);
                    holder.setVisibility(R.id.giv_clock, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.giv_clock, View.GONE);
                    holder.setVisibility(R.id.iv_clock, View.VISIBLE);
                }
                // That exact date string counts as "no date" and is shown as "--".
                if (!"0000/00/00/Sun".equals(item.mDate))
                    holder.setText(R.id.tv_date, item.mDate);
                else
                    holder.setText(R.id.tv_date, "--");
                // Zero means no value for time, peak and average, so each shows "--"; otherwise a
                // unit is appended, e.g. mTime 3 gives "3h" and mPeakValue 85 gives "85dB".
                if (item.mTime != 0)
                    holder.setText(R.id.tv_time, item.mTime + "h");
                else
                    holder.setText(R.id.tv_time, "--");
                if (item.mPeakValue != 0)
                    holder.setText(R.id.tv_peak, item.mPeakValue + "dB");
                else
                    holder.setText(R.id.tv_peak, "--");
                if (item.mAvgValue != 0)
                    holder.setText(R.id.tv_avg, item.mAvgValue + "dB");
                else
                    holder.setText(R.id.tv_avg, "--");
            }
        };
        mRvKmList.setAdapter(mAdapter);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "KMUPDATE":
                runOnUiThread(() -> {
                    TLog.d(TAG, "@km@ KidMod updated.");
                    // Re-binds every row from the adapter's data; it does not reload the list from
                    // the application.
                    mRvKmList.getAdapter().notifyDataSetChanged();
                    // The home screen may not exist, so it is updated only when MyHome.getInst()
                    // returns an instance.
                    if (MyHome.getInst() != null) {
                        MyHome.getInst().updateKmVolumeAndTime();
                    }
                });
                break;
            default:
                break;
        }
    }
}
