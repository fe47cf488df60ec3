/*
 * Shows running-light choices as single-choice radio rows and tracks the selected index. When the
 * user picks a new row, the adapter pushes that index to the dialog, app storage, the headphone
 * and the home screen. The list passed in is read by position, and the selected index is the only
 * state changed after construction.
 */
package com.landaren.headphone.choice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.log.TLog;

import java.util.ArrayList;

public class RunningLightAdapter extends BaseAdapter {
    private Context mCtx;
    private ArrayList<String> mRlList;
    private int mCurIdx;
    private RunningLightDlg mDlg;

    private final static String TAG = "HP.RunningLightAdapter";

    /**
     * initVal is the index checked at start; it is not range-checked, so an out-of-range value
     * leaves every row unchecked.
     */
    public RunningLightAdapter(Context c, ArrayList<String> list, RunningLightDlg dlg, int initVal) {
        mCtx = c;
        mRlList = list;
        mDlg = dlg;
        mCurIdx = initVal;
    }

    @Override
    public int getCount() {
        return mRlList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View layoutView = LayoutInflater.from(mCtx).inflate(R.layout.choice_item_layout, null);
        CardView cardView = (CardView) layoutView.findViewById(R.id.cv_choice);
        RadioButton rb = (RadioButton) layoutView.findViewById(R.id.radio_choice);
        TextView tv = (TextView) layoutView.findViewById(R.id.txt_choice);
        tv.setText(mRlList.get(i));

        // Only the row whose position equals mCurIdx is checked, so each redraw after
        // notifyDataSetChanged shows exactly one choice.
        if (i == mCurIdx)
            rb.setChecked(true);
        else
            rb.setChecked(false);

        // Both the radio button and the surrounding card select the row, so a tap anywhere on it
        // behaves the same.
        rb.setOnClickListener(v -> {
            TLog.d(TAG, "runl_radio clicked.");
            selectFunction(i);
        });
        cardView.setOnClickListener(v -> {
            TLog.d(TAG, "runl_cardView clicked.");
            selectFunction(i);
        });

        return layoutView;
    }

    private void selectFunction(int i) {
        // A tap on the row that is already selected returns here, so nothing is saved or sent
        // again.
        if (mCurIdx == i)
            return;

        mCurIdx = i;
        mDlg.storeData(mCurIdx);
        notifyDataSetChanged();

        BaseApplication app = BaseApplication.getContext();
        app.saveInt("RunningLightStatus", mCurIdx);
        // The row position is the value sent: picking the third row sends the single byte 2, and
        // the cast keeps the low 8 bits.
        byte[] payload = new byte[1];
        payload[0] = (byte)mCurIdx;
        HeadPhoneSdkController.setRunningLightStatus(payload, null);

        app.sendMsg(BaseApplication.MSG_OBTAIN_RUNNING_LIGHT, 300L);
        MyHome.getInst().updateRunningLightUI();
    }
}
