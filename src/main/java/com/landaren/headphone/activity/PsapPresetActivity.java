/*
 * Edits one hearing-assist preset, whose type arrives as a serializable Intent extra: a
 * conversation-plus switch, a noise-suppression bar, and four EQ band bars for a chosen ear
 * channel. Values to display are read from a hex string cached under "PsapCurrentPresetAllValue"
 * and parsed into a ProgramConfigInfo. Each user change is sent to the device through PsapUtil,
 * and then that cache is cleared, so later refreshes fall back to the ui* fields. The chosen
 * channel is stored per preset name as the enum ordinal: 0 left, 1 right, 2 both. initView picks
 * the channel and then simulates a button click, which runs the same highlight, save and refresh
 * path a user tap would.
 */
package com.landaren.headphone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.realsil.sdk.audioconnect.hearingaid.entity.ProgramConfigInfo;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.utils.PsapUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.PsapEqChannelMenuDialog;

public class PsapPresetActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "HP."+PsapPresetActivity.class.getSimpleName();

    @BindView(R.id.sw_conversation_plus)
    Switch swConversationPlus;

    @BindView(R.id.sb_noise_suppression)
    AppCompatSeekBar sbNoiseSuppression;

    @BindView(R.id.btn_l)
    Button buttonL;

    @BindView(R.id.btn_lr_both)
    ImageView buttonLRBoth;

    @BindView(R.id.btn_r)
    Button buttonR;

    @BindView(R.id.iv_psap_eq_channel_switch)
    ImageView ivPsapEqChannelSwitch;

    @BindView(R.id.sb_psap_eq_bass)
    AppCompatSeekBar sbPsapEqBass;

    @BindView(R.id.sb_psap_eq_mid)
    AppCompatSeekBar sbPsapEqMid;

    @BindView(R.id.sb_psap_eq_treble)
    AppCompatSeekBar sbPsapEqTreble;

    @BindView(R.id.sb_psap_eq_ultra)
    AppCompatSeekBar sbPsapEqUltra;

    @BindView(R.id.tv_preset_type)
    TextView mTvPresetType;

    @BindView(R.id.tv_preset_type_desc)
    TextView mTvPresetTypeDesc;

    @BindView(R.id.ll_mask_eq)
    LinearLayout llMaskEq;

    /**
     * Set once from the Intent in initView; its name() is the key under which the channel choice
     * is saved.
     */
    private Utils.PSAP_PRESET_TYPE psapPresetType;

    /**
     * Selects which ear's EQ values are shown and which channel PsapUtil updates; BOTH_EAR is also
     * the default when nothing has been saved.
     */
    private PSAP_EQ_CHANNEL cPsapEqChannel = PSAP_EQ_CHANNEL.BOTH_EAR;

    public enum PSAP_EQ_CHANNEL {
        LEFT_EAR, RIGHT_EAR, BOTH_EAR
    }

    public enum PSAP_EQ_BAND {
        BASS, MID, TREBLE, ULTRA
    }

    /**
     * The ui* fields hold the last parsed or set values and are shown again unchanged when no
     * cached preset string can be parsed.
     */
    private boolean uiConversationPlusValue = false;

    private int uiNoiseSuppressionValue = 0;

    private int uiBassValue = 0;

    private int uiMidValue = 0;

    private int uiTrebleValue = 0;

    private int uiUltraValue = 0;

    /**
     * Tints the switch track differently for on and off; setTrackTintMode exists only from API 23,
     * hence the version checks.
     */
    private void updateConversationPlusUI(boolean isOn) {
        if (isOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swConversationPlus.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swConversationPlus.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            }
        }
        uiConversationPlusValue = isOn;
        PsapUtil.RTK_Set_HA_Beam_Forming_Value(isOn);

        // Clearing the cache makes the next refresh keep the ui* values in place of stale device
        // data.
        BaseApplication.getContext().saveString("PsapCurrentPresetAllValue", null);
    }

    /**
     * Loads the cached preset bytes into the ui* fields when the cache is available, then pushes
     * all ui* values onto the switch and seek bars.
     */
    private void updateEqChannelDatas() {
        //读取数据
        String allValues = BaseApplication.getContext().readString("PsapCurrentPresetAllValue", null);
        TLog.e(TAG,"PSAP_CURRENT_PRESET_ALL_VALUE:"+allValues);
        //分析
        byte[] bytes = Tool.hexStringToBytes(allValues);
        // After a change has cleared the cache, no bytes come back, parsing is skipped, and the
        // ui* values are shown as they are.
        if (bytes != null) {//读取时，若为null，则不处理
            ProgramConfigInfo programConfigInfo = ProgramConfigInfo.parsingConfigInfo(bytes);
            uiConversationPlusValue = programConfigInfo.getBfEffect().isOn();
            uiNoiseSuppressionValue = programConfigInfo.getNrEffect().getLevel();
            int[] eqValue;
            // Only LEFT_EAR reads the left parameters; both RIGHT_EAR and BOTH_EAR show the
            // right-ear values.
            if (cPsapEqChannel == PSAP_EQ_CHANNEL.LEFT_EAR)
                eqValue = programConfigInfo.getLeftParam();
            else
                eqValue = programConfigInfo.getRightParam();
            // Indices 0 to 3 are read as bass, mid, treble and ultra, so the array must hold at
            // least four values.
            uiBassValue = eqValue[0];
            uiMidValue = eqValue[1];
            uiTrebleValue = eqValue[2];
            uiUltraValue = eqValue[3];
            TLog.e(TAG,"@@@Psap,uiConversationPlusValue:"+uiConversationPlusValue+",uiNoiseSuppressionValue:"+uiNoiseSuppressionValue+",uiBassValue:"+uiBassValue+",uiMidValue:"+uiMidValue+",uiTrebleValue:"+uiTrebleValue+",uiUltraValue:"+uiUltraValue);
        }

        //更新_UI
        //conversationPlusSwitch
        swConversationPlus.setChecked(uiConversationPlusValue);
        // Same track tint rule as updateConversationPlusUI, but without sending anything to the
        // device or clearing the cache.
        if (uiConversationPlusValue) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swConversationPlus.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                swConversationPlus.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            }
        }

        //噪音抑制进度条
        sbNoiseSuppression.setProgress(uiNoiseSuppressionValue);

        //psap eq 进度条
        sbPsapEqBass.setProgress(uiBassValue);
        sbPsapEqMid.setProgress(uiMidValue);
        sbPsapEqTreble.setProgress(uiTrebleValue);
        sbPsapEqUltra.setProgress(uiUltraValue);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_psap_preset;
    }

    @Override
    public void initView() {
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.awareness));
        Intent intent = getIntent();
        // The extra is expected to be present, since name() is called on it further down for every
        // preset other than My Hearing.
        psapPresetType = (Utils.PSAP_PRESET_TYPE) intent.getSerializableExtra("PSAP_PRESET_TYPE");
        TLog.e(TAG,"psapPresetType = "+ psapPresetType);

        // Only Balance, Vocals and My Hearing set a description; Natural and Brightness leave that
        // text as the layout defines it.
        if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_NATURAL){
            mTvPresetType.setText(getString(R.string.natural));
        }else if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BALANCE){
            mTvPresetType.setText(getString(R.string.balance));
            mTvPresetTypeDesc.setText(getString(R.string.psap_preset_balance_desc));
        }else if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_VOCALS){
            mTvPresetType.setText(getString(R.string.vocals));
            mTvPresetTypeDesc.setText(getString(R.string.psap_preset_vocals_desc));
        }else if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_BRIGHTNESS){
            mTvPresetType.setText(getString(R.string.brightness));
        }else if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING){
            mTvPresetType.setText(getString(R.string.my_hearing));
            mTvPresetTypeDesc.setText(getString(R.string.psap_preset_my_hearing_desc));
        }


        // For My Hearing the channel buttons are greyed, the channel is fixed to the right ear,
        // and a mask is shown over the EQ area.
        if (psapPresetType == Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING) {
            setLRButtonUiUnfocus();
            cPsapEqChannel = PSAP_EQ_CHANNEL.RIGHT_EAR;
            llMaskEq.setVisibility(View.VISIBLE);
            updateEqChannelDatas();
        } else {
            //初始化_L+R
            int channel = Utils.readInt(psapPresetType.name(), 2);
            // The saved ordinal defaults to 2, which is BOTH_EAR; performClick sends the choice
            // through onClick, so the highlight, the save and the refresh all happen there.
            if (channel == 0) {
                cPsapEqChannel = PSAP_EQ_CHANNEL.LEFT_EAR;
                buttonL.performClick();
            } else if (1 == channel) {
                cPsapEqChannel = PSAP_EQ_CHANNEL.RIGHT_EAR;
                buttonR.performClick();
            } else {
                cPsapEqChannel = PSAP_EQ_CHANNEL.BOTH_EAR;
                buttonLRBoth.performClick();
            }
        }
        // 注册事件
        sbNoiseSuppression.setOnSeekBarChangeListener(this);
        // The listeners are attached only after the initial setProgress calls made by the refresh
        // above.
        sbPsapEqBass.setOnSeekBarChangeListener(this);
        sbPsapEqMid.setOnSeekBarChangeListener(this);
        sbPsapEqTreble.setOnSeekBarChangeListener(this);
        sbPsapEqUltra.setOnSeekBarChangeListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        TLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Resets all three channel buttons to the grey unfocused look; each caller then highlights the
     * one it needs.
     */
    private void setLRButtonUiUnfocus() {
        buttonL.setBackgroundResource(R.drawable.btn_unfocus_grey);
        buttonL.setTextColor(getResources().getColor(R.color.grey_unbind2));
        buttonLRBoth.setBackgroundResource(R.drawable.btn_unfocus_grey);
        buttonLRBoth.setImageResource(R.mipmap.unbind2);
        buttonR.setBackgroundResource(R.drawable.btn_unfocus_grey);
        buttonR.setTextColor(getResources().getColor(R.color.grey_unbind2));
    }

    @Override
    @OnClick({R.id.btn_l, R.id.btn_lr_both, R.id.btn_r, R.id.iv_psap_eq_channel_switch, R.id.sw_conversation_plus})
    public void onClick(View v) {
        // Reached through the @OnClick binding, and also from the performClick calls made in
        // initView.
        switch (v.getId()) {
            case R.id.sw_conversation_plus:
                updateConversationPlusUI(swConversationPlus.isChecked());
                break;
            case R.id.btn_l:
                setLRButtonUiUnfocus();
                buttonL.setBackgroundResource(R.drawable.btn_focus_blue);
                buttonL.setTextColor(getResources().getColor(R.color.blue_app_common));
                cPsapEqChannel = PSAP_EQ_CHANNEL.LEFT_EAR;
                Utils.saveInt(psapPresetType.name(), cPsapEqChannel.ordinal());//左
                //更新eq通道中的数据显示
                updateEqChannelDatas();
                break;
            case R.id.btn_lr_both:
                // Ignored for My Hearing, whose channel stays fixed to the right ear.
                if (psapPresetType != Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING) {
                    setLRButtonUiUnfocus();
                    buttonLRBoth.setBackgroundResource(R.drawable.btn_focus_blue);
                    buttonLRBoth.setImageResource(R.mipmap.bind2);
                    cPsapEqChannel = PSAP_EQ_CHANNEL.BOTH_EAR;
                    Utils.saveInt(psapPresetType.name(), cPsapEqChannel.ordinal());//L R
                    //更新eq通道中的数据显示
                    updateEqChannelDatas();
                }
                break;
            case R.id.btn_r:
                setLRButtonUiUnfocus();
                buttonR.setBackgroundResource(R.drawable.btn_focus_blue);
                buttonR.setTextColor(getResources().getColor(R.color.blue_app_common));
                cPsapEqChannel = PSAP_EQ_CHANNEL.RIGHT_EAR;
                Utils.saveInt(psapPresetType.name(), cPsapEqChannel.ordinal());//右
                //更新eq通道中的数据显示
                updateEqChannelDatas();
                break;
            case R.id.iv_psap_eq_channel_switch:
                // The icon's y position in the window is used to place the menu just below it.
                int[] location = new int[2];
                ivPsapEqChannelSwitch.getLocationInWindow(location);
                showPsapEqChannelMenu(PsapPresetActivity.this,location[1]);
                break;
        }
    }

    /**
     * Receives the channel picked in the menu dialog, then saves it and refreshes the bars.
     */
    private PsapEqChannelMenuDialog.OnPsapEqChannelMenuDialogResult mListener = new PsapEqChannelMenuDialog.OnPsapEqChannelMenuDialogResult() {
        @Override
        public void finish(PSAP_EQ_CHANNEL channelIndex) {//result：左耳，右耳，双耳
            TLog.e(TAG,"***** result ****:"+channelIndex);
            cPsapEqChannel = channelIndex;
            // For My Hearing the channel is still changed and saved, but the greyed buttons are
            // left as they are.
            if (psapPresetType != Utils.PSAP_PRESET_TYPE.PSAP_PRESET_MY_HEARING) {
                setLRButtonUiUnfocus();
                if (cPsapEqChannel == PSAP_EQ_CHANNEL.LEFT_EAR) {
                    buttonL.setBackgroundResource(R.drawable.btn_focus_blue);
                    buttonL.setTextColor(getResources().getColor(R.color.blue_app_common));
                } else if (cPsapEqChannel == PSAP_EQ_CHANNEL.RIGHT_EAR) {
                    buttonR.setBackgroundResource(R.drawable.btn_focus_blue);
                    buttonR.setTextColor(getResources().getColor(R.color.blue_app_common));
                } else {
                    buttonLRBoth.setBackgroundResource(R.drawable.btn_focus_blue);
                    buttonLRBoth.setImageResource(R.mipmap.bind2);
                }
            }
            // Reading the value straight back only serves the log line.
            Utils.saveInt(psapPresetType.name(), cPsapEqChannel.ordinal());
            TLog.e(TAG,"save channel = "+Utils.readInt(psapPresetType.name(),2));
            //更新eq通道中的数据显示
            updateEqChannelDatas();
        }
    };

    /**
     * Anchors the dialog to the top-right corner, with y set to the icon's window y plus a
     * dimension offset; dimAmount 0 leaves the screen behind it undimmed.
     */
    private void showPsapEqChannelMenu(final Context context,int locationH) {
        PsapEqChannelMenuDialog menuDialog = new PsapEqChannelMenuDialog(context,cPsapEqChannel,mListener);

        WindowManager.LayoutParams params = menuDialog.getWindow().getAttributes();
        menuDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);

        params.x = 0;
        params.y = locationH + context.getResources().getDimensionPixelOffset(R.dimen.psap_eq_channel_menu_Y);

        params.dimAmount = 0f;
        // The attributes have to be set before show() for the position to take effect.
        menuDialog.getWindow().setAttributes(params);
        menuDialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TLog.d(TAG, "onProgressChanged id:" + seekBar.getId() + " ,progress=" + progress);
        final int id = seekBar.getId();
        // No seek bar is handled here; values are applied only when a drag ends, in
        // onStopTrackingTouch.
        switch (id) {
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sends the released bar's value to the device for the current channel, records it in the
     * matching ui* field, and then clears the cached preset string.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TLog.e(TAG, "onStopTrackingTouch:" + seekBar.getId());

        final int id = seekBar.getId();

        int progressIndex = seekBar.getProgress();
        // Values from 46 to 54 snap to the midpoint 50, e.g. 47 becomes 50, while 45 and 55 stay
        // as they are.
        if (progressIndex < 55 && progressIndex > 45) progressIndex = 50;


        switch (id) {
            // Noise suppression sends and records the snapped value, but unlike the EQ bars it
            // does not move the bar to that value.
            case R.id.sb_noise_suppression: {
                uiNoiseSuppressionValue = progressIndex;
                PsapUtil.RTK_Set_HA_Noise_Reduction_Value(progressIndex);

            }
            break;

            case R.id.sb_psap_eq_bass: {
                PsapUtil.RTK_Set_HA_EQ_Value(cPsapEqChannel, PSAP_EQ_BAND.BASS, progressIndex);
                uiBassValue = progressIndex;

                // Moves the bar to the snapped value so what is shown matches what was sent.
                seekBar.setProgress(progressIndex);

            }
            break;
            case R.id.sb_psap_eq_mid: {
                PsapUtil.RTK_Set_HA_EQ_Value(cPsapEqChannel, PSAP_EQ_BAND.MID, progressIndex);
                uiMidValue = progressIndex;
                seekBar.setProgress(progressIndex);
            }
            break;
            case R.id.sb_psap_eq_treble: {
                PsapUtil.RTK_Set_HA_EQ_Value(cPsapEqChannel, PSAP_EQ_BAND.TREBLE, progressIndex);
                uiTrebleValue = progressIndex;
                seekBar.setProgress(progressIndex);
            }
            break;
            case R.id.sb_psap_eq_ultra: {
                PsapUtil.RTK_Set_HA_EQ_Value(cPsapEqChannel, PSAP_EQ_BAND.ULTRA, progressIndex);
                uiUltraValue = progressIndex;
                seekBar.setProgress(progressIndex);
            }
            break;

            // The cache clear after this switch runs for every bar, including ids that are not
            // handled above.
            default:
                break;
        }

        // 清空缓存的当前preset全字段值
        BaseApplication.getContext().saveString("PsapCurrentPresetAllValue", null);
    }
}
