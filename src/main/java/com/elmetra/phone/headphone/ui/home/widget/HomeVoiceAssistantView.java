/*
 * Shows a voice-assistant switch card when the headset reports support, and keeps the switch in
 * step with the headset's push-to-talk status. Replies reach commandCallback: "8001" decides
 * visibility and queues "8104", "8104" sets the switch, and "8110" shows or hides it. The change
 * listener is attached only after the first state is set. Each user toggle then queues command
 * "8105", and for one specific device name the choice is also stored and wins over the headset
 * status.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

/**
 * @describe：语音助手
 */

public class HomeVoiceAssistantView extends BaseCardView {
    private final String GOOGLE_ASSISTANT_URL = "https://assistant.google.com/";

    @BindView(R.id.switch_assistant)
    Switch mSwitch;

    CompoundButton.OnCheckedChangeListener mOnSwitchCheckListener;

    public HomeVoiceAssistantView(Context context) {
        this(context, null);
    }

    public HomeVoiceAssistantView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVoiceAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void commandCallback(String cmd) {
        switch (cmd) {
            case "8001":
                if (PhilipsAPI.b_AI_VOICE_ASSISTANT_SUPPORT) {
                    //允许语音助手时需要显示开关按钮
                    setVisibility(View.VISIBLE);
                    CommandExecutors.getInstance().addCommand("8104");
                } else {
                    setVisibility(View.GONE);
                    removeLiveEvent();
                }
                break;
            case "8104":
                if (isTat8505Tencent()) {
                    setTat8505Tencent();
                } else {
                    // "00" means on, so the switch is checked for "00" and unchecked for anything
                    // else.
                    mSwitch.setChecked("00".equals(PhilipsAPI.Voice_PTT_Status));
                }
                // Attached after setChecked so that loading the initial state does not send a
                // command. The null check keeps a single listener.
                setSwitchCheckListener();
                break;
            case "8110":
                mSwitch.setVisibility(PhilipsAPI.b_Siri_Bisto_special_Key_Support ? View.VISIBLE : View.GONE);
                break;
        }
    }

    void setSwitchCheckListener() {
        if (mOnSwitchCheckListener == null) {
            mOnSwitchCheckListener = new SwitchCheckListener();
            mSwitch.setOnCheckedChangeListener((SwitchCheckListener) mOnSwitchCheckListener);
        }
    }

    void sendVoiceComand(boolean isChecked) {
        // Inverse of the status mapping: checked sends 0x00, matching "00" being read back as on.
        byte[] mSwitchEnable = isChecked ? new byte[]{0x00} : new byte[]{0x01};
        byte[][] CMD_NOTIFICATION_TAT_GOOGLE_ASSISTANT = {mSwitchEnable};
        CommandExecutors.getInstance().addCommand("8105", CMD_NOTIFICATION_TAT_GOOGLE_ASSISTANT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_info_voiceassistant_layout;
    }

    class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            sendVoiceComand(isChecked);
            if (isTat8505Tencent()) {
                SharedPreferencesUtils.putBoolean("voice_assistant_default", isChecked);
            }
        }
    }

    /**
     * The stored choice overrides the headset. If the headset reports "00" but the stored value is
     * false, an off command is sent; if it reports "01" and the stored value is true, an on
     * command is sent. Matching states send nothing.
     */
    void setTat8505Tencent() {
        boolean assistantStatus = SharedPreferencesUtils.getBoolean("voice_assistant_default");
        mSwitch.setChecked(assistantStatus);
        if (PhilipsAPI.Voice_PTT_Status.equals("00")) {
            if (!assistantStatus) {
                sendVoiceComand(assistantStatus);
            }
        } else if (PhilipsAPI.Voice_PTT_Status.equals("01")) {
            if (assistantStatus) {
                sendVoiceComand(assistantStatus);
            }
        } else {
            RLog.d("Error");
        }
    }

    boolean isTat8505Tencent() {
        return PhilipsAPI.b_Tencent_Support && "Philips TAT8505".equals(BluetoothConfig.getInstance().getDeviceName());
    }
}
