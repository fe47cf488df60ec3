/*
 * Lets the user pick between two voice assistants in a bottom sheet. The choice is sent to the
 * headset as a one-byte push-to-talk setting and stored under VOICE_PTT_STATUS. onCreateView binds
 * the fields through ButterKnife and checks the radio button matching the stored flag. onClick
 * treats a tap on an option's radio button and a tap on its card the same way, and onDestroyView
 * releases the bindings.
 */
package com.landaren.headphone.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;

public class VoiceAssistantFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private final String TAG = "HP." + getClass().getSimpleName();
    private Unbinder ub;
    private int setValue;
    @BindView(R.id.rd_google_assistant)
    RadioButton rdGoogleAssistant;
    @BindView(R.id.rd_native_assistant)
    RadioButton rdNativeAssistant;
    @BindView(R.id.cv_google_assistant)
    CardView cvGoogleAssistant;
    @BindView(R.id.cv_native_assistant)
    CardView cvNativeAssistant;

    public VoiceAssistantFragment() {
    }

    VoiceAssistantFragment(Context mContext, String mApkPath){
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_assistant, container, false);
        ub = ButterKnife.bind(this, view);
        // A stored true means the native assistant; a missing key counts as false, so the Google
        // option is checked by default.
        if(BaseApplication.getContext().readBoolean("VOICE_PTT_STATUS",false)) {
            rdGoogleAssistant.setChecked(false);
            rdNativeAssistant.setChecked(true);
        }else{
            rdGoogleAssistant.setChecked(true);
            rdNativeAssistant.setChecked(false);
        }
        return view;
    }

    /**
     * Radio and card ids share cases, so tapping either part of an option has the same effect:
     * Google sends byte 1 and stores false, while native sends byte 0 and stores true.
     */
    @OnClick({R.id.rd_google_assistant, R.id.rd_native_assistant, R.id.cv_google_assistant, R.id.cv_native_assistant, R.id.cv_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rd_google_assistant:
            case R.id.cv_google_assistant:
                selectVoiceAssistantValue((byte) 1);
                rdGoogleAssistant.setChecked(true);
                BaseApplication.getContext().saveBoolean("VOICE_PTT_STATUS",false);
                break;
            case R.id.rd_native_assistant:
            case R.id.cv_native_assistant:
                selectVoiceAssistantValue((byte) 0);
                rdNativeAssistant.setChecked(true);
                BaseApplication.getContext().saveBoolean("VOICE_PTT_STATUS",true);
                break;
            case R.id.cv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Clears both radio buttons and sends the chosen byte; the caller must then check the selected
     * button, which is why onClick sets it right after this call.
     */
    private void selectVoiceAssistantValue(byte value) {
        rdGoogleAssistant.setChecked(false);
        rdNativeAssistant.setChecked(false);
        byte[] setValue = new byte[]{
                value};
        HeadPhoneSdkController.setPushAndTalkStatus(
                setValue, null
        );
    }

    /**
     * Unbinds after the superclass call and nulls the Unbinder, so a repeated call skips unbind,
     * which would throw the second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
    }

}
