/*
 * Awareness bottom sheet like AwarenessDlgL4, adding a speech-focus card, a clickable wind card
 * and an info text under the wind switch. onCreateView restores the seekbar level and switch
 * states, then makes both switches non-clickable so a tap does not toggle the switch itself.
 * onClick inverts the switch's current state, refreshes it through Utils.updateSwitchUi and passes
 * the new value to BaseApplication.sendMsg with a 1500 argument; seekbar moves are saved under
 * "trans_seekbar" and forwarded to MyHome.
 */
package com.landaren.headphone.choice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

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

public class AwarenessDlgT3508 extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HP.AwarenessDlgT3508";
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
    @BindView(R.id.tv_awn_auto_wr_info)
    TextView mTvAwnAutoWrInfo;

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
        if (unbinder != null) {
            // Nulling unbinder prevents a second unbind, which ButterKnife bindings reject.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awareness_bottom_sheet_t3508, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Restored before the listener is attached, so the initial value is neither re-saved nor
        // sent to MyHome.
        mSbAwnSeekbar.setProgress(Utils.readInt("trans_seekbar", 0));
        mSbAwnSeekbar.setOnSeekBarChangeListener(this);

        boolean bSpeechFocusSwitchState = Utils.readBoolean("ENHANCE_VOICE", false);
        Utils.updateSwitchUi(mSwSpeechFocus, bSpeechFocusSwitchState);
        if (Device.getInstance().getAncSupport().isWindDetectHaSupport()) {
            Utils.updateSwitchUi(mSwAwnAutoWr, Utils.readBoolean("AWN_WIND_SW",false));
            mIvAwnAutoWrInfo.setOnClickListener(v -> {
                Utils.showTips(getContext(), getString(R.string.anc_auto_wind),
                        getString(R.string.amb_auto_wind_reduction_info) + "\n\n" +
                                getString(R.string.amb_shorten_playback_info), null);
            });
            // The same two strings shown by the info icon, here joined by a single newline and
            // shown inline.
            mTvAwnAutoWrInfo.setText("" + getString(R.string.amb_auto_wind_reduction_info) +
                    "\n" + getString(R.string.amb_shorten_playback_info));
        } else {
            mCvAwnAutoWr.setVisibility(View.GONE);
        }
        // This must follow ButterKnife.bind, since setting a click listener makes a view clickable
        // again; afterwards a tap no longer toggles the switch before onClick.
        mSwSpeechFocus.setClickable(false);
        mSwAwnAutoWr.setClickable(false);
        return view;
    }

    @OnClick({R.id.cv_cancel, R.id.sw_speech_focus, R.id.cv_speech_focus, R.id.cv_awn_auto_wr, R.id.sw_awn_auto_wr})
    @Override
    public void onClick(View view) {
        BaseApplication app = BaseApplication.getContext();
        boolean bSetting = false;
        switch (view.getId()) {
            case R.id.cv_cancel:
                dismiss();
                break;
            // Card and switch ids share one branch, so either tap path flips the same setting.
            case R.id.cv_speech_focus:
            case R.id.sw_speech_focus:
                // Because the switch no longer toggles on its own, the new state is the inverse of
                // isChecked; e.g. a checked switch sends false.
                bSetting = !mSwSpeechFocus.isChecked();
                Utils.updateSwitchUi(mSwSpeechFocus, bSetting);
                app.sendMsg(BaseApplication.MSG_SET_AWN_SPEECH_FOCUS, new Boolean(bSetting), 1500);
                break;
            case R.id.cv_awn_auto_wr:
            case R.id.sw_awn_auto_wr:
                // Same inversion as above, for the auto wind reduction switch.
                bSetting = !mSwAwnAutoWr.isChecked();
                Utils.updateSwitchUi(mSwAwnAutoWr, bSetting);
                app.sendMsg(BaseApplication.MSG_SET_AWN_AUTO_WIND, new Boolean(bSetting), 1500);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG, "@amb@ updated progress:"+progress);
        // Saved under the key shared with the other awareness dialogs; fromUser is passed on
        // unchanged.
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
