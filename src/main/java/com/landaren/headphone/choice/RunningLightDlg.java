/*
 * Bottom-sheet dialog that lets the user choose a running-light mode. onCreateView binds the views
 * and builds the four labels. It hands them to a RunningLightAdapter together with the stored
 * "RunningLightStatus" index. The adapter then saves and sends each pick and reports it back
 * through storeData. The done card dismisses the sheet, and onDestroyView releases the view
 * bindings.
 */
package com.landaren.headphone.choice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;

import java.util.ArrayList;

public class RunningLightDlg extends BottomSheetDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_dialog_title)
    TextView mTvDlgTitle;

    @BindView(R.id.cv_cancel)
    CardView mCvDone;

    @BindView(R.id.lv_choice)
    ListView mLvNChoice;

    private ArrayList<String> mRlChoiceList;
    private int mCurRlValue;
    private int mInitRlValue;
    private Unbinder ub;
    public Gson gson = new Gson();
    public SharedPreferences mPrefs;

    private static final String TAG = "HP.RunningLightDlg";

    public RunningLightDlg() {
    }

    public RunningLightDlg(int initRlVal) {
        mInitRlValue = initRlVal;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choice_bottom_sheet, container, false);

        ub = ButterKnife.bind(this, view);

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        mTvDlgTitle.setText(getString(R.string.running_light));

        // List order defines the values: off is 0, slow blink 1, fast blink 2, always on 3. The
        // adapter sends that position as the mode.
        mRlChoiceList = new ArrayList<String>();
        mRlChoiceList.add(getString(R.string.off));
        mRlChoiceList.add(getString(R.string.slow_blink));
        mRlChoiceList.add(getString(R.string.fast_blink));
        mRlChoiceList.add(getString(R.string.always_on));

        BaseApplication app = BaseApplication.getContext();
        // The last saved choice preselects a row; with nothing saved, the default 0 checks off.
        int rlv = app.readInt("RunningLightStatus", 0);
        RunningLightAdapter rla = new RunningLightAdapter(getContext(), mRlChoiceList, this, rlv);
        mLvNChoice.setAdapter(rla);
        mLvNChoice.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * The adapter calls this after each new pick, so mCurRlValue tracks the latest chosen index.
     */
    public void storeData(int val) {
        mCurRlValue = val;
    }

    @Override
    @OnClick({R.id.cv_cancel})
    public void onClick(View view) {
        // Only cv_cancel is bound to this method, so any other id falls through without effect.
        switch(view.getId()) {

            case R.id.cv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // ub is nulled after unbinding so a later onDestroyView skips the unbind, which would
        // otherwise throw.
        if(ub!=null) {
            ub.unbind();
            ub = null;
        }
    }
}
