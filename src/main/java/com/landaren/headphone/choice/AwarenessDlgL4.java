/*
 * Bottom-sheet dialog for ambient awareness with a level seekbar, a speech-focus switch and, when
 * the device reports wind-detect support, an auto wind reduction switch. onCreateView binds views,
 * restores the seekbar from "trans_seekbar" and the switches from stored booleans, and hides the
 * wind card when unsupported. Seekbar moves are saved and forwarded to MyHome at once, while
 * switch taps pass the new state to BaseApplication.sendMsg with a 1500 argument.
 */
package com.landaren.headphone.choice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class AwarenessDlgL4 extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HP.AwarenessDlgL4";
    Unbinder unbinder;

    @BindView(R.id.cv_cancel)
    CardView cvCancel;
    @BindView(R.id.cv_awn_seekbar)
    CardView mCvAwnSeekbar;
    @BindView(R.id.sb_awn_seekbar)
    SeekBar mSbAwnSeekbar;
    @BindView(R.id.sw_speech_focus)
    Switch mSwSpeechFocus;
    @BindView(R.id.cv_awn_auto_wr)
    CardView mCvAwnAutoWr;
    @BindView(R.id.sw_awn_auto_wr)
    Switch mSwAwnAutoWr;
    @BindView(R.id.iv_awn_auto_wr_info)
    ImageView mIvAwnAutoWrInfo;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d(TAG, "@amb@ onDestroyView, unbinder:"+unbinder);
        // Nulling unbinder keeps a later call from unbinding twice, which the generated binding
        // rejects with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awareness_bottom_sheet_l4, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Progress is restored before the listener is attached, so the restore itself is neither
        // re-saved nor sent to MyHome.
        mSbAwnSeekbar.setProgress(Utils.readInt("trans_seekbar", 0));
        mSbAwnSeekbar.setOnSeekBarChangeListener(this);

        boolean bSpeechFocusSwitchState = Utils.readBoolean("ENHANCE_VOICE", false);
        Utils.updateSwitchUi(mSwSpeechFocus, bSpeechFocusSwitchState);
        // Without wind-detect support the whole card is hidden; the switch is still bound but not
        // initialised from storage.
        if (Device.getInstance().getAncSupport().isWindDetectHaSupport()) {
            Utils.updateSwitchUi(mSwAwnAutoWr, Utils.readBoolean("AWN_WIND_SW",false));
            // The info icon shows both explanatory strings separated by a blank line.
            mIvAwnAutoWrInfo.setOnClickListener(v -> {
                Utils.showTips(getContext(), getString(R.string.anc_auto_wind),
                        getString(R.string.amb_auto_wind_reduction_info) + "\n\n" +
                                getString(R.string.amb_shorten_playback_info), null);
            });
        } else {
            mCvAwnAutoWr.setVisibility(View.GONE);
        }

        return view;
    }

    @OnClick({R.id.cv_cancel, R.id.sw_speech_focus, R.id.sw_awn_auto_wr})
    @Override
    public void onClick(View view) {
        BaseApplication app = BaseApplication.getContext();
        switch (view.getId()) {
            case R.id.cv_cancel:
                dismiss();
                break;
            case R.id.sw_speech_focus:
                // A Switch toggles itself before its click listener runs, so isChecked already
                // holds the new state here.
                boolean bSpeechFocus = mSwSpeechFocus.isChecked();
                Utils.updateSwitchUi(mSwSpeechFocus, bSpeechFocus);
                // The new state is handed to BaseApplication as a Boolean message rather than sent
                // to the device directly here.
                app.sendMsg(BaseApplication.MSG_SET_AWN_SPEECH_FOCUS, new Boolean(bSpeechFocus), 1500);
                break;
            case R.id.sw_awn_auto_wr:
                boolean bAutoWnrSwitch = mSwAwnAutoWr.isChecked();
                Utils.updateSwitchUi(mSwAwnAutoWr, bAutoWnrSwitch);
                app.sendMsg(BaseApplication.MSG_SET_AWN_AUTO_WIND, new Boolean(bAutoWnrSwitch), 1500);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG, "@amb@ updated progress:"+progress);
        // Saves every step, including programmatic ones, under the key shared with the other
        // awareness dialogs; fromUser is passed on unchanged.
        Utils.saveInt("trans_seekbar", progress);
        MyHome.getInst().updateTransparency(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
