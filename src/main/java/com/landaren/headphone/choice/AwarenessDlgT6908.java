/*
 * Shows a bottom-sheet dialog for choosing a PSAP hearing preset and setting the left and right
 * volume of a connected headphone. Tapping a preset label sends an enter-HA-mode byte and a preset
 * byte to the headset through HeadPhoneSdkController. It stores the preset index under
 * "PsapPresetValue" and clears "PsapCurrentPresetAllValue". A Handler poll that ticks every
 * second, started in initViews and stopped in onDestroyView, reads those stored values back, asks
 * the headset for any that are missing, and repaints the preset highlight, link icon and sliders.
 * Slider drags are mirrored between the two sides while they are linked, and the final values are
 * sent through PsapUtil.RTK_Set_HA_Volume when the finger lifts.
 */
package com.landaren.headphone.choice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.PsapPresetActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.PsapUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;

public class AwarenessDlgT6908 extends BottomSheetDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HP." + AwarenessDlgT6908.class.getSimpleName();
    /**
     * Static, so the selected preset outlives a single dialog instance; it defaults to natural and
     * its name() also prefixes the saved link flag key.
     */
    private static Utils.PSAP_PRESET_TYPE psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL;
    /**
     * Appended to a preset name so the link flag is saved per preset, e.g. "PSAP_PRESET_BALANCE" +
     * "LR_BIND_STATUS".
     */
    private static final String LR_BIND_STATUS = "LR_BIND_STATUS";
    Unbinder unbinder;
    @BindView(R.id.tv_natural)
    TextView tvNatural;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_vocals)
    TextView tvVocals;
    @BindView(R.id.tv_brightness)
    TextView tvBrightness;
    @BindView(R.id.tv_my_hearing)
    TextView tvMyHearing;
    @BindView(R.id.cv_cancel)
    CardView cvCancel;
    @BindView(R.id.iv_psap_preset_open_more)
    ImageView ivPsapPresetOpenMore;
    @BindView(R.id.iv_psap_volume_control_l_r)
    ImageView ivPsapVolumeControlLR;
    @BindView(R.id.tv_reminder_do_hearing_test)
    TextView tvReminderDoHearingTest;
    @BindView(R.id.sb_psap_volume_l)
    AppCompatSeekBar sbPsapVolumeL;
    @BindView(R.id.sb_psap_volume_r)
    AppCompatSeekBar sbPsapVolumeR;

    private final int PSAP_MAX_VOLUME = 100;
    private final int PSAP_MIN_VOLUME = 0;

    /**
     * When true, moving one slider moves the other by the same amount; each poll tick reloads it
     * from the saved per-preset flag.
     */
    private boolean isLRBoth = false;
    /**
     * Last accepted slider values, used as the baseline for the linked delta; they start at 50 and
     * are replaced by device values once a preset value string is parsed.
     */
    private int lastPaspVolumeUIL = 50;
    private int lastPaspVolumeUIR = 50;
    /**
     * Refreshed from "MyHearingTestFlagValue" on every poll tick; it decides whether tapping My
     * Hearing selects that preset or only shows the test reminder.
     */
    private boolean isMyhearingEnable = false;
    private int leftVolumeUI;
    private int rightVolumeUI;
    /**
     * Last preset value string that was applied; it starts empty, so the first stored string that
     * differs from it is parsed.
     */
    private String lastPresetAllValuesString = "";

    public AwarenessDlgT6908() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        // The window animation style is applied once the dialog exists, which is why it is set
        // here rather than in onCreateView.
        getDialog().getWindow().setWindowAnimations(R.style.MyBottomSheetDialogFragmentAnimation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TLog.d(TAG, "@amb@ onDestroyView, unbinder:" + unbinder);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The poll touches the bound views, so it must stop once the view is torn down or later
        // ticks would act on views that are gone.
        stopCheckPsapPresetValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_awareness_bottom_sheet_t6908, container, false);
        // Binding must happen before initViews, which attaches listeners to the bound seek bars.
        unbinder = ButterKnife.bind(this, mView);
        initViews(mView);
        return mView;
    }

    private void initViews(View mView) {
        sbPsapVolumeL.setOnSeekBarChangeListener(AwarenessDlgT6908.this);
        sbPsapVolumeR.setOnSeekBarChangeListener(AwarenessDlgT6908.this);

        PsapUtil.HA_RTK_Lib_EQ_Vol_Init();
        // The first poll tick runs one second after the view is created.
        startCheckPsapPresetValue();
    }

    /**
     * Switches a slider between its usable and disabled look and input state. The old progress
     * drawable's bounds are copied onto the new one because a drawable freshly loaded from
     * resources has empty bounds and would not draw at the slider's size until the next layout.
     */
    private void enableSeekBar(SeekBar sb, boolean stats) {
        if (stats) {
            sb.setClickable(true);
            sb.setEnabled(true);
            sb.setSelected(true);
            sb.setFocusable(true);
            Rect bounds = sb.getProgressDrawable().getBounds();
            sb.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_ruler));
            sb.getProgressDrawable().setBounds(bounds);
        } else {
            sb.setClickable(false);
            sb.setEnabled(false);
            sb.setSelected(false);
            sb.setFocusable(false);
            Rect bounds = sb.getProgressDrawable().getBounds();
            sb.setProgressDrawable(getResources().getDrawable(R.drawable.seek_bar_ruler_disable));
            sb.getProgressDrawable().setBounds(bounds);
        }

    }

    /**
     * Every preset case follows the same steps: it hides the reminder, sets the slider state,
     * moves the highlight, and sends two commands (HA mode 0x00 for natural and 0x01 otherwise,
     * then preset byte 0x00 to 0x04). It stores the index and clears the stored value string, so
     * the next poll tick requests that preset's values from the headset.
     */
    @Override
    @OnClick({R.id.iv_psap_volume_control_l_r, R.id.iv_psap_preset_open_more, R.id.cv_cancel, R.id.tv_vocals, R.id.tv_natural, R.id.tv_balance, R.id.tv_brightness, R.id.tv_my_hearing})
    public void onClick(View view) {
        BaseApplication bluetoothWrapperT6908 = BaseApplication.getContext();

        switch (view.getId()) {
            case R.id.cv_cancel:
                dismiss();
                break;
            case R.id.iv_psap_volume_control_l_r:
                // Linking is only toggled outside natural, where both sliders are disabled; the
                // choice is saved per preset, and the poll re-reads that saved flag every tick.
                if (psapPresetType != Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL) {
                    isLRBoth = !isLRBoth;
                    if (isLRBoth) {
                        ivPsapVolumeControlLR.setImageResource(R.mipmap.bind);
                        Utils.saveBoolean(psapPresetType.name() + LR_BIND_STATUS, true);
                    } else {
                        ivPsapVolumeControlLR.setImageResource(R.mipmap.unbind);
                        Utils.saveBoolean(psapPresetType.name() + LR_BIND_STATUS, false);
                    }
                }
                break;
            case R.id.iv_psap_preset_open_more:
                Intent intentC = new Intent(getActivity(), PsapPresetActivity.class);
                // The enum value travels as a Serializable extra so PsapPresetActivity knows which
                // preset to open.
                intentC.putExtra("PSAP_PRESET_TYPE", psapPresetType);
                getActivity().startActivity(intentC);
                break;
            case R.id.tv_natural:
                tvReminderDoHearingTest.setVisibility(View.INVISIBLE);
                ivPsapPresetOpenMore.setVisibility(View.INVISIBLE);
                // Only shown briefly: the next poll tick resets the icon from the saved link flag
                // for natural, which defaults to linked.
                ivPsapVolumeControlLR.setImageResource(R.mipmap.unbind);
                enableSeekBar(sbPsapVolumeL, false);
                enableSeekBar(sbPsapVolumeR, false);
                psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL;
                allPresetUnFoucsUI();
                setPresetFoucsUI(tvNatural, R.color.white);
                HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x00}, BaseApplication.getContext().getCallback());
                HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x00}, BaseApplication.getContext().getCallback());
                bluetoothWrapperT6908.saveInt("PsapPresetValue", 0);
                // A null string makes the next poll tick take the branch that asks the headset for
                // the current preset's values.
                bluetoothWrapperT6908.saveString("PsapCurrentPresetAllValue", null);
                break;
            case R.id.tv_balance:
                tvReminderDoHearingTest.setVisibility(View.INVISIBLE);
                ivPsapPresetOpenMore.setVisibility(View.VISIBLE);
                enableSeekBar(sbPsapVolumeL, true);
                enableSeekBar(sbPsapVolumeR, true);
                psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BALANCE;
                allPresetUnFoucsUI();
                setPresetFoucsUI(tvBalance, R.color.white);
                HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x01}, BaseApplication.getContext().getCallback());
                HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x01}, BaseApplication.getContext().getCallback());
                bluetoothWrapperT6908.saveInt("PsapPresetValue", 1);
                bluetoothWrapperT6908.saveString("PsapCurrentPresetAllValue", null);
                break;
            case R.id.tv_vocals:
                tvReminderDoHearingTest.setVisibility(View.INVISIBLE);
                ivPsapPresetOpenMore.setVisibility(View.VISIBLE);
                enableSeekBar(sbPsapVolumeL, true);
                enableSeekBar(sbPsapVolumeR, true);
                psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_VOCALS;
                allPresetUnFoucsUI();
                setPresetFoucsUI(tvVocals, R.color.white);
                HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x01}, BaseApplication.getContext().getCallback());
                HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x02}, BaseApplication.getContext().getCallback());
                bluetoothWrapperT6908.saveInt("PsapPresetValue", 2);
                bluetoothWrapperT6908.saveString("PsapCurrentPresetAllValue", null);
                break;
            case R.id.tv_brightness:
                tvReminderDoHearingTest.setVisibility(View.INVISIBLE);
                ivPsapPresetOpenMore.setVisibility(View.VISIBLE);
                enableSeekBar(sbPsapVolumeL, true);
                enableSeekBar(sbPsapVolumeR, true);
                psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BRIGHTNESS;
                allPresetUnFoucsUI();
                setPresetFoucsUI(tvBrightness, R.color.white);
                HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x01}, BaseApplication.getContext().getCallback());
                HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x03}, BaseApplication.getContext().getCallback());
                bluetoothWrapperT6908.saveInt("PsapPresetValue", 3);
                bluetoothWrapperT6908.saveString("PsapCurrentPresetAllValue", null);
                break;
            case R.id.tv_my_hearing:
                // My Hearing can only be chosen after the hearing test flag is set; otherwise only
                // the reminder to take the test appears.
                if (isMyhearingEnable) {
                    tvReminderDoHearingTest.setVisibility(View.INVISIBLE);
                    ivPsapPresetOpenMore.setVisibility(View.VISIBLE);
                    enableSeekBar(sbPsapVolumeL, true);
                    enableSeekBar(sbPsapVolumeR, true);
                    psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING;
                    allPresetUnFoucsUI();
                    setPresetFoucsUI(tvMyHearing, R.color.white);
                    HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x01}, BaseApplication.getContext().getCallback());
                    HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x04}, BaseApplication.getContext().getCallback());
                    bluetoothWrapperT6908.saveInt("PsapPresetValue", 4);
                    bluetoothWrapperT6908.saveString("PsapCurrentPresetAllValue", null);
                } else {
                    tvReminderDoHearingTest.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Resets all five preset labels to the unselected style. Padding is read before
     * setBackgroundResource and restored after, because a background drawable can replace the
     * view's padding; tvNatural's padding is applied to all five.
     */
    private void allPresetUnFoucsUI() {
        int paddingLeft = tvNatural.getPaddingLeft();
        int paddingTop = tvNatural.getPaddingTop();
        int paddingRight = tvNatural.getPaddingRight();
        int paddingBottom = tvNatural.getPaddingBottom();
        tvNatural.setBackgroundResource(R.drawable.awn_button_grey_corner_unselected);
        tvNatural.setTextColor(getResources().getColor(R.color.black));
        tvNatural.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        tvBalance.setBackgroundResource(R.drawable.awn_button_grey_corner_unselected);
        tvBalance.setTextColor(getResources().getColor(R.color.black));
        tvBalance.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        tvVocals.setBackgroundResource(R.drawable.awn_button_grey_corner_unselected);
        tvVocals.setTextColor(getResources().getColor(R.color.black));
        tvVocals.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        tvBrightness.setBackgroundResource(R.drawable.awn_button_grey_corner_unselected);
        tvBrightness.setTextColor(getResources().getColor(R.color.black));
        tvBrightness.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        tvMyHearing.setBackgroundResource(R.drawable.awn_button_grey_corner_unselected);
        tvMyHearing.setTextColor(getResources().getColor(R.color.black));
        tvMyHearing.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Applies the selected background and the given text color to one label, keeping its own
     * padding as above.
     */
    private void setPresetFoucsUI(TextView textView, int resId) {
        int paddingLeft = textView.getPaddingLeft();
        int paddingTop = textView.getPaddingTop();
        int paddingRight = textView.getPaddingRight();
        int paddingBottom = textView.getPaddingBottom();
        textView.setBackgroundResource(R.drawable.awn_button_grey_corner_selected);
        textView.setTextColor(getResources().getColor(resId));
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * fromUser is not checked, so setProgress calls from code also arrive here. Linked example: L
     * is 50 and R is 60, and the user drags L to 55. R becomes 60+5=65 and is set, then L becomes
     * 55. If R were 98, it would compute to 103 and clamp to 100; L keeps 50 and its slider snaps
     * back, so the left side cannot push the right past its limit.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG, "onProgressChanged id:" + seekBar.getId() + " ,progress=" + progress);
        switch (seekBar.getId()) {
            case R.id.sb_psap_volume_l:
                if (isLRBoth) {
                    // The new right value is stored before sbPsapVolumeR.setProgress, which
                    // re-enters this method for the right slider. That nested call then sees
                    // progress equal to lastPaspVolumeUIR, so its delta is zero and the left value
                    // is not shifted again.
                    lastPaspVolumeUIR = lastPaspVolumeUIR + (progress - lastPaspVolumeUIL);
                    if (lastPaspVolumeUIR < 0) {
                        lastPaspVolumeUIR = 0;
                        sbPsapVolumeR.setProgress(lastPaspVolumeUIR);
                    } else if (lastPaspVolumeUIR > 100) {
                        lastPaspVolumeUIR = 100;
                        sbPsapVolumeR.setProgress(lastPaspVolumeUIR);
                    } else {
                        sbPsapVolumeR.setProgress(lastPaspVolumeUIR);
                        lastPaspVolumeUIL = progress;
                    }
                } else {
                    lastPaspVolumeUIL = progress;
                }
                sbPsapVolumeL.setProgress(lastPaspVolumeUIL);
                break;
            case R.id.sb_psap_volume_r:
                if (isLRBoth) {
                    // Mirror of the left case: lastPaspVolumeUIL is updated before its slider is
                    // moved, so the re-entrant left callback computes a zero delta.
                    lastPaspVolumeUIL = lastPaspVolumeUIL + (progress - lastPaspVolumeUIR);
                    if (lastPaspVolumeUIL < 0) {
                        lastPaspVolumeUIL = 0;
                        sbPsapVolumeL.setProgress(lastPaspVolumeUIL);
                    } else if (lastPaspVolumeUIL > 100) {
                        lastPaspVolumeUIL = 100;
                        sbPsapVolumeL.setProgress(lastPaspVolumeUIL);
                    } else {
                        sbPsapVolumeL.setProgress(lastPaspVolumeUIL);
                        lastPaspVolumeUIR = progress;
                    }
                } else {
                    lastPaspVolumeUIR = progress;
                }
                sbPsapVolumeR.setProgress(lastPaspVolumeUIR);
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sends the volumes once per drag instead of on every progress step. The poll is stopped first
     * so it cannot overwrite the sliders while the send is made. Side index 0 means the left
     * slider moved and 1 the right, and both current values are passed.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        stopCheckPsapPresetValue();
        TLog.d(TAG, "onStopTrackingTouch:lastPaspVolumeUIL=" + lastPaspVolumeUIL + ",lastPaspVolumeUIR=" + lastPaspVolumeUIR);
        switch (seekBar.getId()) {
            case R.id.sb_psap_volume_l:
                PsapUtil.RTK_Set_HA_Volume(isLRBoth, 0, lastPaspVolumeUIR, lastPaspVolumeUIL);
                break;
            case R.id.sb_psap_volume_r:
                PsapUtil.RTK_Set_HA_Volume(isLRBoth, 1, lastPaspVolumeUIR, lastPaspVolumeUIL);
                break;
            default:
        }
        // Clearing the stored value string makes the restarted poll request fresh preset values
        // from the headset, so the sliders follow the device.
        BaseApplication.getContext().saveString("PsapCurrentPresetAllValue", null);
        // Because removeCallbacks ran first, only one pending tick exists after this restart.
        startCheckPsapPresetValue();
    }

    /**
     * A no-argument Handler runs on the looper of the thread that constructs the fragment, so the
     * poll updates views on that thread.
     */
    Handler handlerCheckPsapPresetValue = new Handler();
    Runnable runnableCheckPsapPresetValue = new Runnable() {
        @Override
        public void run() {
            CheckPsapPresetDatas();
            // Reposts itself every 1000 ms until stopCheckPsapPresetValue removes it.
            handlerCheckPsapPresetValue.postDelayed(this, 1000);
        }
    };

    /**
     * Runs once per poll tick and syncs the dialog from stored values. Preset index -1 means none
     * is stored yet, so each such tick only sends a request to the headset and returns. For 0 to 4
     * it sets the preset and highlight, then applies the preset value string or requests it, then
     * reloads the link flag and the My Hearing flag.
     */
    private void CheckPsapPresetDatas() {
        TLog.d(TAG, "CheckPsapPresetDatas");
        BaseApplication bluetoothWrapperT6908 = BaseApplication.getContext();
        int presetType = bluetoothWrapperT6908.readInt("PsapPresetValue", -1);
        if (-1 == presetType) {
            HeadPhoneSdkController.GetPsapPresetValue(bluetoothWrapperT6908, bluetoothWrapperT6908.getCallback());
            return;
        } else if (0 == presetType) {
            ivPsapPresetOpenMore.setVisibility(View.INVISIBLE);
            enableSeekBar(sbPsapVolumeL, false);
            enableSeekBar(sbPsapVolumeR, false);
            psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL;
            allPresetUnFoucsUI();
            setPresetFoucsUI(tvNatural, R.color.white);
        } else if (1 == presetType) {
            psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BALANCE;
            allPresetUnFoucsUI();
            setPresetFoucsUI(tvBalance, R.color.white);
        } else if (2 == presetType) {
            psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_VOCALS;
            allPresetUnFoucsUI();
            setPresetFoucsUI(tvVocals, R.color.white);
        } else if (3 == presetType) {
            psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BRIGHTNESS;
            allPresetUnFoucsUI();
            setPresetFoucsUI(tvBrightness, R.color.white);
        } else if (4 == presetType) {
            psapPresetType = Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING;
            allPresetUnFoucsUI();
            setPresetFoucsUI(tvMyHearing, R.color.white);
        }
        String presetAllValuesString = BaseApplication.getContext().readString("PsapCurrentPresetAllValue", null);
        if (presetAllValuesString != null) {
            // Comparing with the last applied string avoids reparsing each second and snapping the
            // sliders back to device values while they are unchanged.
            if (!lastPresetAllValuesString.equals(presetAllValuesString)) {
                TLog.d(TAG, "presetAllValuesString:" + presetAllValuesString);

                TLog.d(TAG, "lastPresetAllValuesString:" + lastPresetAllValuesString);
                lastPresetAllValuesString = presetAllValuesString;
                PsapUtil.HA_RTK_Lib_Preset_Init(Tool.hexStringToBytes(presetAllValuesString));
                // The volumes are read as base-16 text, so "3C" gives 60.
                leftVolumeUI = Integer.parseInt(SdkApi.PSAP_L_Volume, 16);
                rightVolumeUI = Integer.parseInt(SdkApi.PSAP_R_Volume, 16);
                TLog.d(TAG, "leftVolumeUI:" + leftVolumeUI);
                TLog.d(TAG, "rightVolumeUI:" + rightVolumeUI);
                // Both last values are set before either slider moves, so the linked mirroring in
                // onProgressChanged sees a zero delta and keeps the device values as they are.
                lastPaspVolumeUIL = leftVolumeUI;
                lastPaspVolumeUIR = rightVolumeUI;
                sbPsapVolumeL.setProgress(lastPaspVolumeUIL);
                sbPsapVolumeR.setProgress(lastPaspVolumeUIR);
            }
        } else {
            // The stored preset index is sent as a single byte so the headset returns the values
            // for that preset.
            HeadPhoneSdkController.GetPsapCurrentPresetAllValue(bluetoothWrapperT6908, new byte[]{(byte) presetType}, bluetoothWrapperT6908.getCallback());
        }

        // Defaults to true, so a preset whose link flag was never saved shows as linked.
        if (Utils.readBoolean(psapPresetType.name() + LR_BIND_STATUS, true)) {
            isLRBoth = true;
            ivPsapVolumeControlLR.setImageResource(R.mipmap.bind);
        } else {
            isLRBoth = false;
            ivPsapVolumeControlLR.setImageResource(R.mipmap.unbind);
        }
        isMyhearingEnable = bluetoothWrapperT6908.readBoolean("MyHearingTestFlagValue", false);
        if (isMyhearingEnable) {
            tvMyHearing.setAlpha(1.0f);
        } else {
            // At 0.3 alpha the My Hearing label looks unavailable until the hearing test flag is
            // stored.
            tvMyHearing.setAlpha(0.3f);
        }
    }

    /**
     * Each call queues another self-reposting chain, so calling it twice without
     * stopCheckPsapPresetValue in between makes the poll tick twice per second.
     */
    public void startCheckPsapPresetValue() {
        TLog.d(TAG, "startCheckPsapPresetValue");
        handlerCheckPsapPresetValue.postDelayed(runnableCheckPsapPresetValue, 1000);
    }

    /**
     * Removes every pending post of the runnable, which ends all running poll chains.
     */
    public void stopCheckPsapPresetValue() {
        TLog.d(TAG, "stopCheckPsapPresetValue");
        handlerCheckPsapPresetValue.removeCallbacks(runnableCheckPsapPresetValue);
    }

}
