/*
 * Lets the user turn the headphone equalizer on or off and pick one of four presets or a custom
 * curve, sending the chosen mode code over BLE. mCurrentEqType holds a two-character hex code that
 * both decides which view is selected and is the value sent. Clicks store the code in shared
 * preferences, so turning the switch back on restores it. When customization is supported, a
 * BaseEqualizer keeps the custom slider view and the gains in sync in both directions. Closing the
 * screen sends one more command and releases the equalizer.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.tools.Tool;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.home.equalizer.common.BaseEqualizer;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

public class NewEqualizerActivity extends BaseActivity {

    @BindView(R.id.tv_eq_bass)
    CustomTextView mTvBass;
    @BindView(R.id.tv_eq_voice)
    CustomTextView mTvVoice;
    @BindView(R.id.tv_eq_powerful)
    CustomTextView mTvPowerful;
    @BindView(R.id.tv_eq_treble)
    CustomTextView mTvTreble;
    @BindView(R.id.layout_eq_custom)
    LinearLayout mLayoutCustomEq;
    @BindView(R.id.switch_eq)
    Switch mSwitch;
    @BindView(R.id.layout_ea_adjust)
    CustomEqualizerView mCustomEqualizerView;
    @BindView(R.id.layout_custom_btn)
    LinearLayout mLayoutCustomBtn;

    private String mCurrentEqType;
    BaseEqualizer mBaseEqualizer;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_new_equalizer;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.equalizer);
        // A null value becomes "", which matches no case in initModeUI, so nothing is selected and
        // the switch keeps its layout state.
        mCurrentEqType = PhilipsAPI.Equalizer_value == null ? "" : PhilipsAPI.Equalizer_value;
        initModeUI();

        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked calls from initModeUI and onClick also fire this listener; only a real
            // press on the switch gets past this check.
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                // Turning the switch on restores the last stored mode, defaulting to "03" when
                // that preset is offered and to "01" otherwise; the restored code is not written
                // back.
                String defaultEqualizer = SharedPreferencesUtils.getString("last_open_equalizer", PhilipsAPI.b_Jazz_Support ? "03" : "01");
                mCurrentEqType = defaultEqualizer;
                initModeUI();
            } else {
                // "00" is sent but never stored, so the last chosen preset survives being switched
                // off.
                mCurrentEqType = "00";
                switchOffUI();
            }
            sendEqModeCommand();
        });
        if (PhilipsAPI.b_CUSTOMIZATION_EQ_SUPPORT) {
            mBaseEqualizer = SupportConfig.buildEqualizer(this);
            mLayoutCustomEq.setVisibility(View.VISIBLE);
            mCustomEqualizerView.setMax(mBaseEqualizer.getGainProgressMax());
            // Gains from the equalizer redraw the custom view; only moves flagged fromUser are
            // forwarded, so programmatic updates are not sent back.
            mBaseEqualizer.setEqCallback(gains -> {
                mCustomEqualizerView.setProgress(mBaseEqualizer.getAllProgress(gains));
            });
            mCustomEqualizerView.setOnSeekBarChangeListener((progress, fromUser) -> {
                if (fromUser) {
                    mBaseEqualizer.postResetTask(mBaseEqualizer.getAllEqGain(progress));
                }
            });
        } else {
            mLayoutCustomEq.setVisibility(View.GONE);
        }
        // The "03" and "04" preset buttons are hidden when unsupported, while "01" and "02" always
        // show.
        mTvPowerful.setVisibility(PhilipsAPI.b_Jazz_Support ? View.VISIBLE : View.GONE);
        mTvTreble.setVisibility(PhilipsAPI.b_Hip_Hop_Support ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_eq_bass, R.id.tv_eq_voice, R.id.tv_eq_powerful, R.id.tv_eq_treble, R.id.layout_custom_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_eq_bass:
                // A click on the mode already active does nothing, so the same command is not sent
                // again.
                if (view.isSelected()) break;
                // The switch must be on before selectModeUI, which ignores calls while it is off;
                // the switch listener skips this programmatic change.
                if (!mSwitch.isChecked()) mSwitch.setChecked(true);
                mCurrentEqType = "01";
                selectModeUI(view);
                hideAdjustEqUI();
                putSp();
                sendEqModeCommand();
                break;
            case R.id.tv_eq_voice:
                if (view.isSelected()) break;
                if (!mSwitch.isChecked()) mSwitch.setChecked(true);
                mCurrentEqType = "02";
                selectModeUI(view);
                hideAdjustEqUI();
                putSp();
                sendEqModeCommand();
                break;
            case R.id.tv_eq_powerful:
                if (view.isSelected()) break;
                if (!mSwitch.isChecked()) mSwitch.setChecked(true);
                mCurrentEqType = "03";
                selectModeUI(view);
                hideAdjustEqUI();
                putSp();
                sendEqModeCommand();
                break;
            case R.id.tv_eq_treble:
                if (view.isSelected()) break;
                if (!mSwitch.isChecked()) mSwitch.setChecked(true);
                mCurrentEqType = "04";
                selectModeUI(view);
                hideAdjustEqUI();
                putSp();
                sendEqModeCommand();
                break;
            case R.id.layout_custom_btn:
                // The tap target is layout_custom_btn, but the selection state lives on
                // mLayoutCustomEq, so that view is checked and selected; the custom mode also
                // reveals the slider view.
                if (mLayoutCustomEq.isSelected()) break;
                if (!mSwitch.isChecked()) mSwitch.setChecked(true);
                mCurrentEqType = "3f";
                selectModeUI(mLayoutCustomEq);
                showAdjustEqUI();
                putSp();
                sendEqModeCommand();
                break;
            default:break;
        }
    }

    /**
     * Maps the current code to the switch state and the selected view, and unknown codes change
     * nothing. "00" only unchecks the switch, leaving earlier selections and the slider view as
     * they were.
     */
    private void initModeUI() {
        switch (mCurrentEqType) {
            case "01":
                mSwitch.setChecked(true);
                selectModeUI(mTvBass);
                break;
            case "02":
                mSwitch.setChecked(true);
                selectModeUI(mTvVoice);
                break;
            case "03":
                mSwitch.setChecked(true);
                selectModeUI(mTvPowerful);
                break;
            case "04":
                mSwitch.setChecked(true);
                selectModeUI(mTvTreble);
                break;
            case "3f":
                mSwitch.setChecked(true);
                selectModeUI(mLayoutCustomEq);
                showAdjustEqUI();
                break;
            case "00":
                mSwitch.setChecked(false);
                break;
            default:break;
        }

    }

    /**
     * Makes the given view the only selected mode view by comparing ids; it returns early if that
     * view is already selected or the switch is off.
     */
    private void selectModeUI(View view) {
        if (view.isSelected()) return;
        if (!mSwitch.isChecked()) return;
        mTvBass.setSelected(view.getId() == mTvBass.getId());
        mTvVoice.setSelected(view.getId() == mTvVoice.getId());
        mTvPowerful.setSelected(view.getId() == mTvPowerful.getId());
        mTvTreble.setSelected(view.getId() == mTvTreble.getId());
        mLayoutCustomEq.setSelected(view.getId() == mLayoutCustomEq.getId());
    }
    /**
     * Clears every mode selection and hides the custom sliders; it runs when the user turns the
     * switch off.
     */
    private void switchOffUI() {
        mTvBass.setSelected(false);
        mTvVoice.setSelected(false);
        mTvPowerful.setSelected(false);
        mTvTreble.setSelected(false);
        mLayoutCustomEq.setSelected(false);
        hideAdjustEqUI();
    }
    private void showAdjustEqUI() {
        mCustomEqualizerView.setVisibility(View.VISIBLE);
    }

    private void hideAdjustEqUI() {
        mCustomEqualizerView.setVisibility(View.GONE);
    }
    private void sendEqModeCommand() {
        // The code is hex text, so "3f" becomes the single byte 0x3F, which is written with
        // command key "8092".
        byte[] value = Tool.hexStringToBytes(mCurrentEqType);
        CommandManager.get().WriteBleData("8092", value);
    }

    private void putSp() {
        SharedPreferencesUtils.putString("last_open_equalizer", mCurrentEqType);
    }

    @Override
    protected void onDestroy() {
        // Sends "8091" with no payload, then releases the equalizer; mBaseEqualizer is null when
        // customization is unsupported, hence the check.
        CommandManager.get().WriteBleData("8091", null);
        if (mBaseEqualizer != null) {
            mBaseEqualizer.release();
        }
        super.onDestroy();
    }
}
