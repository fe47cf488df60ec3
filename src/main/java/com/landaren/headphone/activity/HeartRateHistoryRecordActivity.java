/*
 * Lists stored heart-rate history records in a vertical RecyclerView and lets single records be
 * deleted. initView loads the records once from the database singleton and passes that same list
 * object to the adapter. deleteItemFromList removes a record from the database by ID, then from
 * that shared list, then tells the adapter to refresh.
 */
package com.landaren.headphone.activity;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landaren.headphone.R;
import com.landaren.headphone.adapter.HeartRateHistoryRecordViewAdapter;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.database.HeartRateHistoryRecordDb;
import com.landaren.headphone.model.HeartRateHistoryRecord;

import java.util.List;

public class HeartRateHistoryRecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HP.HeartRateHistoryRecordActivity";

    private RecyclerView mHeartRateHistoryRecordRecyclerView;
    private List<HeartRateHistoryRecord> mHeartRateHistoryRecordList;
    private HeartRateHistoryRecordViewAdapter mHeartRateHistoryRecordViewAdapter;

    public HeartRateHistoryRecordActivity() {
        // The list stays null until initView runs, so deleteItemFromList must not be called before
        // then.
        mHeartRateHistoryRecordList = null;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_heart_rate_history_record_layout;
    }

    @Override
    public void initView() {
        // Loaded once per screen. Records added to the database later do not appear until the
        // activity is created again.
        mHeartRateHistoryRecordList = HeartRateHistoryRecordDb.getInstance(getBaseContext()).getRecordList();
        mHeartRateHistoryRecordRecyclerView = (RecyclerView) findViewById(R.id.heartRateHistoryRecordRecyclerView);
        mHeartRateHistoryRecordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHeartRateHistoryRecordRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mHeartRateHistoryRecordViewAdapter = new HeartRateHistoryRecordViewAdapter(this, mHeartRateHistoryRecordList);
        mHeartRateHistoryRecordRecyclerView.setAdapter(mHeartRateHistoryRecordViewAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }

    public void deleteItemFromList(HeartRateHistoryRecord heartRateHistoryRecord) {
        HeartRateHistoryRecordDb.getInstance(getBaseContext()).deleteRecord(heartRateHistoryRecord.getID());
        // The record must also leave the list shared with the adapter, or its row would still be
        // shown after the refresh.
        mHeartRateHistoryRecordList.remove(heartRateHistoryRecord);
        // Rebinds every row, because only this one list changed and no position is tracked.
        mHeartRateHistoryRecordViewAdapter.notifyDataSetChanged();
    }

    public void backPress(View view) {
        finish();
    }
}
