/*
 * Bottom-sheet dialog for choosing an interval in whole seconds. The stored "READING_RATE" is kept
 * in milliseconds and divided by 1000 to set the slider. Each change the user makes is saved back
 * as seconds times 1000 and shown both here and on SettingsFragment's label. ButterKnife binds the
 * views in onCreateView and releases them in onDestroyView; the cancel card dismisses the sheet.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class ArSettingFragment extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{
    private static final String TAG = "HP.ArSetting";
    private Unbinder ub;

    @BindView(R.id.tv_ar_value)
    TextView mTvArValue;
    @BindView(R.id.sb_ar_setting)
    AppCompatSeekBar mSbArSetting;

    public ArSettingFragment(){
    }

    /**
     * Both arguments are ignored; this behaves like the no-argument constructor.
     */
    ArSettingFragment(Context context, String s){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // The sheet slides with the shared bottom-sheet animation style.
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ar_setting_fragment, container, false);
        ub = ButterKnife.bind(this, view);

        // Integer division drops the remainder. The default 20000 gives 20, and a stored 15500
        // would give 15.
        int arValue = Utils.readInt("READING_RATE",20000)/1000;
        mTvArValue.setText(arValue +"秒");
        mSbArSetting.setProgress(arValue);
        // The listener is attached after setProgress, so the initial value is not echoed back to
        // storage.
        mSbArSetting.setOnSeekBarChangeListener(this);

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

    @OnClick({R.id.cv_cancel})
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG,"onProgressChanged:"+progress);
        // Only changes made by the user are saved, so programmatic progress updates leave storage
        // alone.
        if(fromUser) {
            Utils.saveInt("READING_RATE", progress*1000);
            // Assumes SettingsFragment has a live instance; its label is kept in step with this
            // one using the same seconds character.
            SettingsFragment.getInst().tvArSettingValue.setText(progress + "秒");
            mTvArValue.setText(progress + "秒");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
