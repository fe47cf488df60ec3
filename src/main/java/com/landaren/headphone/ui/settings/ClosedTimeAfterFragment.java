/*
 * Bottom-sheet dialog for choosing the headphone's auto power-off time. There are six choices with
 * codes 0 to 5: none, 30 min, 1 hr, 2 hr, 4 hr and 6 hr. The current code comes from the app value
 * "AutoPowerOffValue". A tap on a card or its radio button maps to a code, and selectApoValue
 * updates the radios, storage and SettingsFragment. It then schedules mAutoOffTask a second later,
 * which sends the code to the device and, after another second, reads it back to resync.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.utils.log.TLog;

public class ClosedTimeAfterFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private final String TAG = "HP."+getClass().getSimpleName();
    private Unbinder ub;

    @BindView(R.id.rd_none)
    RadioButton rdNone;
    @BindView(R.id.rd_30_min)
    RadioButton rd30min;
    @BindView(R.id.rd_1_hr)
    RadioButton rd1hr;
    @BindView(R.id.rd_2_hr)
    RadioButton rd2hr;
    @BindView(R.id.rd_4_hr)
    RadioButton rd4hr;
    @BindView(R.id.rd_6_hr)
    RadioButton rd6hr;

    @BindView(R.id.cv_4_hr)
    CardView cv4hr;
    @BindView(R.id.cv_6_hr)
    CardView cv6hr;

    public ClosedTimeAfterFragment() {
    }

    ClosedTimeAfterFragment(Context context, String s){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_closed_time_after, container, false);
        ub = ButterKnife.bind(this, view);

        // The 4-hour and 6-hour cards are made visible only when IS_TWS is false; otherwise they
        // keep the visibility set in the layout.
        if(!BaseApplication.getContext().readBoolean("IS_TWS", false)) {
            cv4hr.setVisibility(View.VISIBLE);
            cv6hr.setVisibility(View.VISIBLE);
        }

        // Any stored code outside 0 to 5 falls to the default case and shows None.
        initApoValue(BaseApplication.getContext().readInt("AutoPowerOffValue", 0));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(ub!=null) {
            ub.unbind();
            ub = null;
        }
    }

    /**
     * The code picked most recently. mAutoOffTask reads it when it runs rather than when it is
     * posted, so the device gets the latest choice.
     */
    private int setValue;
    @OnClick({R.id.cv_none, R.id.cv_30_min, R.id.cv_1_hr, R.id.cv_2_hr, R.id.cv_4_hr, R.id.cv_6_hr, R.id.cv_cancel,
            R.id.rd_none, R.id.rd_30_min, R.id.rd_1_hr, R.id.rd_2_hr, R.id.rd_4_hr, R.id.rd_6_hr})
    @Override
    public void onClick(View v) {
        // Each card and its radio button map to the same code; for example, rd_2_hr and cv_2_hr
        // both select 3.
        switch(v.getId()) {
            case R.id.rd_none:
            case R.id.cv_none:
                selectApoValue(0);
                break;
            case R.id.rd_30_min:
            case R.id.cv_30_min:
                selectApoValue(1);
                break;
            case R.id.cv_1_hr:
            case R.id.rd_1_hr:
                selectApoValue(2);
                break;
            case R.id.cv_2_hr:
            case R.id.rd_2_hr:
                selectApoValue(3);
                break;
            case R.id.cv_4_hr:
            case R.id.rd_4_hr:
                selectApoValue(4);
                break;
            case R.id.cv_6_hr:
            case R.id.rd_6_hr:
                selectApoValue(5);
                break;
            case R.id.cv_cancel:
                dismiss();
                break;
        }
    }

    private void selectApoValue(int apoValue) {
        // All six radios are cleared first because initApoValue only checks one and never unchecks
        // the others.
        rd30min.setChecked(false);
        rd1hr.setChecked(false);
        rd2hr.setChecked(false);
        rd4hr.setChecked(false);
        rd6hr.setChecked(false);
        rdNone.setChecked(false);
        initApoValue(apoValue);
        setValue = apoValue;

        BaseApplication.getContext().saveInt("AutoPowerOffValue", apoValue);
        // Assumes SettingsFragment has a live instance to refresh its power-off label.
        SettingsFragment.getInst().updateApoUi();

        Handler handler = BaseApplication.getContext().getHandler();
        // Removing before posting keeps at most one pending write. For example, tapping 30 min and
        // then 1 hr within a second sends only byte 2.
        handler.removeCallbacks(mAutoOffTask);
        handler.postDelayed(mAutoOffTask, 1000);
    }

    private Runnable mAutoOffTask = new Runnable() {
        @Override
        public void run() {
            BaseApplication app = BaseApplication.getContext();
            int val = setValue;
            TLog.d(TAG,"@apo@ will set apo value:"+val);
            // The code is sent as a single byte; no result callback is passed.
            HeadPhoneSdkController.setAutoPowerOffValue(new byte[]{(byte) val}, null);

            // read current status to sync.
            app.getHandler().postDelayed(() -> {HeadPhoneSdkController.getAutoPowerOffValue(app,null);}, 1000);
        }
    };

    /**
     * Checks the radio for a code and leaves the others untouched, so callers must start from a
     * fresh view or cleared radios.
     */
    private void initApoValue(int savedValue) {
        switch (savedValue) {
            case 0:
            default:
                rdNone.setChecked(true);
                break;
            case 1:
                rd30min.setChecked(true);
                break;
            case 2:
                rd1hr.setChecked(true);
                break;
            case 3:
                rd2hr.setChecked(true);
                break;
            case 4:
                rd4hr.setChecked(true);
                break;
            case 5:
                rd6hr.setChecked(true);
                break;
        }
    }

}
