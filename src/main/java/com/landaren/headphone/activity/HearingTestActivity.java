/*
 * Runs a four-page headphone hearing test. Page 1 introduces it and asks for microphone
 * permission, page 2 measures ambient noise with the phone microphone, page 3 prepares per-ear
 * calibration data and runs the SDK tone test while the user holds a button, and page 4 charts the
 * per-ear thresholds and can write the derived EQ into a device preset. Each multi-step exchange
 * with the earbuds is a chain of delayed messages on mHearingHandler: each case does one step and
 * posts the next code, and some steps poll values stored under string keys until they appear. The
 * test callback fills the result arrays that both the chart and the apply chain read, and
 * onDestroy resets the stored calibration data so each run starts over.
 */
package com.landaren.headphone.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidUtil;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingCompensation;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestExecutor;
import com.realsil.sdk.audioconnect.hearingaid.hearing.HearingTestOptions;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.permissionUtils.PermissionUtils;
import com.landaren.headphone.tool.Tool;
import com.landaren.headphone.ui.home.MyHome;
import com.landaren.headphone.utils.PsapUtil;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.CircleProgressBarHearingTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HearingTestActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HP.HearingTestActivity";
    /**
     * Used only for the five-second measuring window in START_MEASURE. goToPage1 and onDestroy
     * clear it together with mHearingHandler, so a pending STOP_MEASURE cannot fire after a
     * restart.
     */
    private Handler mHandler = new Handler();
    /**
     * Guards against stacking interrupted dialogs. It is set before the dialog is shown, cleared
     * only by that dialog's Cancel button, and reset by the restart that OK triggers.
     */
    private boolean bShownHearingTestInterruptedDialog = false;
    /**
     * Message codes handled by mHearingHandler. Any code without its own case falls into the
     * HEARING_FAIL branch, which restarts the flow at page 1.
     */
    private final int HEARING_FAIL = -1;
    private final int SET_EARPHONE_TO_ANC_OFF = 0;
    private final int INIT_SOUND_METER = 1;
    private final int START_MEASURE = 2;
    private final int STOP_MEASURE = 3;
    private final int MEASURE_RESULT = 4;
    private final int START_CALCULATE_DSP = 5;
    private final int SET_PHONE_VOL = 6;
    private final int OUTPUT_TONE = 7;
    private final int PURETONE_DESTROY = 8;
    private final int L_AUDIO_VOLUME = 9;
    private final int WAIT_L_AUDIO_VOLUME = 109;
    private final int R_AUDIO_VOLUME = 10;
    private final int WAIT_R_AUDIO_VOLUME = 110;
    private final int SPEAKER_RESPONSE = 11;
    private final int INIT_HEARING_TEST = 12;
    private final int START_HEARING_TEST = 13;
    private final int HEARING_TEST_FINISH = 14;
    private final int GENERATE_RESULT_TO_CHAT = 15;
    private final int APPLY_HEARING_RESULT = 16;
    private final int DELAY_GET_PSAP_CURRENT_PRESET_ALL_VALUE = 17;
    private final int WRITE_VALUE_TO_MY_HEARING_PRESET = 18;
    private final int SET_HEARING_TEST_FLAG = 19;

    @BindView(R.id.rl_page_1)
    RelativeLayout mRlPage1;
    @BindView(R.id.tv_2_page_1)
    TextView mTv2Page1;
    @BindView(R.id.tv_cancel_page_1)
    TextView mTvCancelPage1;
    @BindView(R.id.tv_next_page_1)
    TextView mTvNextPage1;

    @BindView(R.id.rl_page_2)
    RelativeLayout mRlPage2;
    @BindView(R.id.iv_1_page_2)
    ImageView mIv1Page2;
    @BindView(R.id.iv_2_page_2)
    ImageView mIv2Page2;
    @BindView(R.id.cpb_page_2)
    CircleProgressBarHearingTest mCpbPage2;
    @BindView(R.id.tv_1_page_2)
    TextView mTv1Page2;
    @BindView(R.id.tv_2_page_2)
    TextView mTv2Page2;
    @BindView(R.id.tv_start_page_2)
    TextView mTvStartPage2;
    @BindView(R.id.tv_cancel_page_2)
    TextView mTvCancelPage2;
    @BindView(R.id.tv_next_page_2)
    TextView mTvNextPage2;

    @BindView(R.id.iv_close_page_3)
    ImageView mIvClosePage3;
    @BindView(R.id.iv_left_ear_page_3)
    ImageView mIvLeftEarPage3;
    @BindView(R.id.iv_right_ear_page_3)
    ImageView mIvRightEarPage3;
    @BindView(R.id.iv_left_ear_sound_wave_page_3)
    ImageView mIvLeftEarSoundwavePage3;
    @BindView(R.id.iv_right_ear_sound_wave_page_3)
    ImageView mIvRightEarSoundwavePage3;
    @BindView(R.id.tv_1_page_3)
    TextView mTv1Page3;
    @BindView(R.id.tv_2_page_3)
    TextView mTv2Page3;
    @BindView(R.id.tv_press_page_3)
    TextView mTvPressPage3;
    @BindView(R.id.tv_start_page_3)
    TextView mTvStartPage3;
    @BindView(R.id.tv_cancel_page_3)
    TextView mTvCancelPage3;
    @BindView(R.id.tv_next_page_3)
    TextView mTvNextPage3;
    @BindView(R.id.sb_page_3)
    AppCompatSeekBar mSbPage3;
    @BindView(R.id.cpb_1_page_3)
    CircleProgressBarHearingTest mCpb1Page3;
    @BindView(R.id.cpb_2_page_3)
    CircleProgressBarHearingTest mCpb2Page3;
    @BindView(R.id.tv_process_value_page_3)
    TextView mTvProcessValuePage3;
    @BindView(R.id.rl_page_3)
    RelativeLayout mRlPage3;

    @BindView(R.id.lc_page_4)
    LineChart mLCPage4;
    @BindView(R.id.tv_apply_to_device_page_4)
    TextView mTvApplyToDevicePage4;
    @BindView(R.id.tv_redo_test_page_4)
    TextView mTvRedoTestPage4;
    @BindView(R.id.rl_page_4)
    RelativeLayout mRlPage4;
    @BindView(R.id.tv_left_ear_average_db_page_4)
    TextView mTvLeftEarAverageDbPage4;
    @BindView(R.id.tv_left_ear_status_page_4)
    TextView mTvLeftEarStatusPage4;
    @BindView(R.id.tv_right_ear_status_page_4)
    TextView mTvRightEarStatusPage4;
    @BindView(R.id.tv_right_ear_average_db_page_4)
    TextView mTvRightEarAverageDbPage4;
    @BindView(R.id.iv_1_page_3)
    ImageView mIv1Page3;
    @BindView(R.id.iv_2_page_3)
    ImageView mIv2Page3;
    /**
     * Counts completed single-frequency tests. It drives the page-3 seek bar and percent label,
     * and only a new activity instance resets it.
     */
    private int Progress = 0;
    private int m_leftHearingLoss = 0;
    private int m_rightHearingLoss = 0;
    /**
     * Thresholds per ear, indexed 0..3 for 500, 1000, 2000 and 4000 Hz in that order. They stay
     * null until onHearingTestCompleted fills them, and goToPage4 and the chart read all four
     * indices.
     */
    private int m_leftEarDb[];
    private int m_rightEarDb[];
    /**
     * Per-ear GraphicEQ values from the SDK's hearing compensation. The
     * WRITE_VALUE_TO_MY_HEARING_PRESET step hands them to PsapUtil.applyHearingResultToDevice.
     */
    private int m_leftEarGraphicEQ[];
    private int m_rightEarGraphicEQ[];
    /**
     * Calibration values stay 0 until INIT_HEARING_TEST computes them. initHearingTestComponents
     * then copies them into the test options, so they must be set before it runs.
     */
    private int i_L_Calibration_Value = 0;
    private int i_R_Calibration_Value = 0;
    /**
     * Passed unchanged to HearingTestExecutor.start by Start_Hearing_Test.
     */
    private int mTestType = 2;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_hearing_test;
    }

    @Override
    public void initView() {
        // Hides the back control, so the page buttons and dialogs are the only ways out of the
        // flow.
        mLayoutBack.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.hearing_test));
        mTv2Page1.setText(getString(R.string.psap_hat_page1_info) + "\n" + getString(R.string.the_test_take_times_to_complete));
        initUI();
    }

    private void initUI() {
        // Implements press-and-hold answering. ACTION_DOWN reports the tone as heard; release or a
        // cancelled gesture reports it as not heard. Returning true consumes the gesture, which is
        // what lets the view receive the later UP and CANCEL events after DOWN.
        mTvPressPage3.setOnTouchListener((v, event) -> {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TLog.i(TAG, "MotionEvent.ACTION_DOWN");
                    mTvPressPage3.setAlpha(0.5f);
                    mCpb2Page3.setVisibility(View.VISIBLE);
                    HearingTestExecutor.getInstance().hearingYes();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    TLog.i(TAG, "MotionEvent.ACTION_UP");
                    mCpb2Page3.setVisibility(View.GONE);
                    HearingTestExecutor.getInstance().hearingNo();
                    mTvPressPage3.setAlpha(1.0f);
                    break;
            }
            return true;
        });
        // Checks ear status once at startup. Later changes arrive through onEventMainThread.
        checkBudsInEarStatus();
    }

    private void checkBudsInEarStatus() {
        // With nothing stored the read yields 0, which is not 3, so the interrupted dialog
        // appears.
        int value = BaseApplication.getContext().readInt("EAR_DETECTION_CURRENT_VALUE", 0);
        // 3: both buds are in the ears
        if (3 != value && !bShownHearingTestInterruptedDialog) {
            // Setting the flag first means repeated EAR_STATUS_CHANGED events while the dialog is
            // up do not open a second one.
            bShownHearingTestInterruptedDialog = true;
            showHearingTestInterruptedDialog();
        }
    }

    /**
     * Opened from the page-3 close icon. Cancel only logs, and OK restarts the activity at page 1
     * through goToPage1.
     */
    private void showQuitDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getResources().getString(R.string.do_you_want_to_quit)).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "click setNegativeButton");
            }
        }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "click setPositiveButton");
                goToPage1();
            }
        });
        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        // The dialog cannot be dismissed by back or an outside tap, so one of its two buttons
        // always runs. For the interrupted dialog this guarantees the flag is reset, either by
        // Cancel or by the restart.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The buttons are fetched after show() because AlertDialog creates its button views when
        // it is shown.
        Button btn_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_positive.setAllCaps(false);//关闭全大写
        btn_positive.getPaint().setFakeBoldText(true);//加粗
        btn_positive.setTextSize(20);
        btn_positive.setTextColor(getResources().getColor(R.color.group_blue_45));
        Button btn_negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_negative.setAllCaps(false);//关闭全大写
        btn_negative.getPaint().setFakeBoldText(true);//加粗
        btn_negative.setTextSize(20);
        btn_negative.setTextColor(getResources().getColor(R.color.group_blue_45));
    }

    /**
     * Shown when the stored ear-detection value is not 3. OK restarts the whole test; Cancel
     * leaves the current page as it is.
     */
    private void showHearingTestInterruptedDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setMessage(getResources().getString(R.string.remind_the_hearing_test_interrupted)).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "click setNegativeButton");
                // Clearing the flag lets a later ear-status event show the dialog again.
                bShownHearingTestInterruptedDialog = false;
            }
        }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "click setPositiveButton");
                goToPage1();
            }
        });

        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btn_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btn_positive.setAllCaps(false);//关闭全大写
        btn_positive.getPaint().setFakeBoldText(true);//加粗
        btn_positive.setTextSize(20);
        btn_positive.setTextColor(getResources().getColor(R.color.group_blue_45));
        Button btn_negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btn_negative.setAllCaps(false);//关闭全大写
        btn_negative.getPaint().setFakeBoldText(true);//加粗
        btn_negative.setTextSize(20);
        btn_negative.setTextColor(getResources().getColor(R.color.group_blue_45));
    }

    /**
     * Hides the start and cancel buttons while the noise chain runs, so no second measurement can
     * be queued. STOP_MEASURE later restores buttons through showAmbGood or showAmbBad.
     */
    private void showCheckingAmb() {
        TLog.i(TAG, "showCheckingAmb");
        mTv2Page2.setVisibility(View.GONE);
        mTvStartPage2.setVisibility(View.GONE);
        mTvCancelPage2.setVisibility(View.GONE);
        mCpbPage2.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the flow by finishing and launching a new instance, which resets every field:
     * progress, results and the dialog flag. Pending mHearingHandler and mHandler work is removed first,
     * so no queued step of the noise, calibration or apply chains runs for the finishing instance.
     * Its onDestroy then restores phone volume and clears the stored calibration data.
     */
    private void goToPage1() {
        TLog.i(TAG, "goToPage1");
        mHearingHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        // Stops the executor in case a tone test is running, before this instance finishes.
        Stop_Hearing_Test();
        finish();
        Intent intent = new Intent(getActivity(), HearingTestActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Reached only from checkPermissions, once RECORD_AUDIO is granted or already held.
     */
    private void goToPage2() {
        TLog.i(TAG, "goToPage2");
        mRlPage1.setVisibility(View.GONE);
        mRlPage2.setVisibility(View.VISIBLE);
    }

    private void goToPage3() {
        TLog.i(TAG, "goToPage3");
        mRlPage2.setVisibility(View.GONE);
        mRlPage3.setVisibility(View.VISIBLE);
        // Starts the calibration chain: START_CALCULATE_DSP, SET_PHONE_VOL, OUTPUT_TONE,
        // L_AUDIO_VOLUME, R_AUDIO_VOLUME, PURETONE_DESTROY, SPEAKER_RESPONSE and finally
        // INIT_HEARING_TEST, which shows the page-3 start button only if it succeeds.
        mHearingHandler.sendEmptyMessageDelayed(START_CALCULATE_DSP, 200);
    }

    private void goToPage4() {
        TLog.i(TAG, "goToPage4");
        mRlPage3.setVisibility(View.GONE);
        mRlPage4.setVisibility(View.VISIBLE);
        // Requires onHearingTestCompleted to have filled both arrays. The next button is only
        // shown after that callback's HEARING_TEST_FINISH step.
        showHearingTestLineChart(m_leftEarDb, m_rightEarDb);
        // The average uses integer division over the four test frequencies. For example, 20, 30,
        // 40 and 55 sum to 145, and 145/4 gives 36, which dbValue2Status labels mild.
        int leftEarAverageDb = (m_leftEarDb[0] + m_leftEarDb[1] + m_leftEarDb[2] + m_leftEarDb[3]) / 4;
        int rightEarAverageDb = (m_rightEarDb[0] + m_rightEarDb[1] + m_rightEarDb[2] + m_rightEarDb[3]) / 4;
        mTvLeftEarAverageDbPage4.setText(leftEarAverageDb + "db");
        mTvRightEarAverageDbPage4.setText(rightEarAverageDb + "db");
        mTvLeftEarStatusPage4.setText(dbValue2Status(leftEarAverageDb));
        mTvRightEarStatusPage4.setText(dbValue2Status(rightEarAverageDb));
    }

    /**
     * Maps an average threshold to a severity label: 91 and up is profound, 71..90 severe, 56..70
     * moderately severe, 41..55 moderate and 25..40 mild. Anything below 25, including negative
     * values, keeps the normal label. Because the input is an int, the bands leave no gaps.
     */
    private String dbValue2Status(int DbValue) {
        String status = getString(R.string.normal);

        if (DbValue >= 91) {
            status = getString(R.string.profound);
        } else if (DbValue >= 71 && DbValue <= 90) {
            status = getString(R.string.severe);
        } else if (DbValue >= 56 && DbValue <= 70) {
            status = getString(R.string.moderately_severe);
        } else if (DbValue >= 41 && DbValue <= 55) {
            status = getString(R.string.moderate);
        } else if (DbValue >= 25 && DbValue <= 40) {
            status = getString(R.string.mild);
        }
        return status;
    }


    /**
     * Leaves the start button hidden, as showCheckingAmb left it, and shows next and cancel, so
     * the user can only continue or quit.
     */
    private void showAmbGood() {
        TLog.i(TAG, "showAmbGood");
        mIv1Page2.setImageResource(R.mipmap.psap_wave_good);
        mIv2Page2.setVisibility(View.INVISIBLE);
        mCpbPage2.setVisibility(View.GONE);
        mTv1Page2.setText(getResources().getString(R.string.good));
        mTv1Page2.setTextColor(getResources().getColor(R.color.green));
        mTv2Page2.setVisibility(View.INVISIBLE);
        mTvNextPage2.setVisibility(View.VISIBLE);
        mTvCancelPage2.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the start button as a retry with new text. Tapping it again runs the whole noise
     * chain from SET_EARPHONE_TO_ANC_OFF.
     */
    private void showAmbBad() {
        TLog.i(TAG, "showAmbBad");
        mIv1Page2.setImageResource(R.mipmap.psap_wave_no_good);
        mIv2Page2.setVisibility(View.INVISIBLE);
        mCpbPage2.setVisibility(View.GONE);
        mTv1Page2.setText(getResources().getString(R.string.no_good));
        mTv1Page2.setTextColor(getResources().getColor(R.color.red));
        mTv2Page2.setVisibility(View.VISIBLE);
        mTvStartPage2.setText(getResources().getString(R.string.check_noise_again));
        mTvStartPage2.setVisibility(View.VISIBLE);
        mTvCancelPage2.setVisibility(View.VISIBLE);
    }

    /**
     * Runs only when INIT_HEARING_TEST succeeds. It shows the page-3 start button, which is the
     * only way to send START_HEARING_TEST, and keeps the press button hidden until the test
     * starts.
     */
    private void startHearingTestUI() {
        TLog.i(TAG, "startHearingTestUI");
        mIvLeftEarPage3.setImageResource(R.mipmap.left_ear_inactive);
        mIvRightEarPage3.setImageResource(R.mipmap.right_ear_inactive);
        mIvLeftEarSoundwavePage3.setVisibility(View.INVISIBLE);
        mIvRightEarSoundwavePage3.setVisibility(View.INVISIBLE);
        mTvStartPage3.setVisibility(View.VISIBLE);
        mTvCancelPage3.setVisibility(View.VISIBLE);
        mTv1Page3.setText(getResources().getString(R.string.what_to_do));
        mTv1Page3.setVisibility(View.VISIBLE);
        mTv2Page3.setVisibility(View.VISIBLE);
        mSbPage3.setVisibility(View.INVISIBLE);
        mTvProcessValuePage3.setVisibility(View.INVISIBLE);
        mTvPressPage3.setVisibility(View.INVISIBLE);
        mCpb1Page3.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs when the executor reports an orientation other than 0. It marks the left ear done and
     * activates the right-ear visuals.
     */
    private void leftEarOkUI() {
        TLog.i(TAG, "leftEarOkUI");
        mIvLeftEarPage3.setImageResource(R.mipmap.left_ear_inactive);
        mIvLeftEarSoundwavePage3.setImageResource(R.mipmap.checked_psap);
        mIvRightEarPage3.setImageResource(R.mipmap.right_ear_active);
        mIvRightEarSoundwavePage3.setVisibility(View.VISIBLE);
    }

    /**
     * Called from HEARING_TEST_FINISH to mark the right ear done.
     */
    private void rightEarOkUI() {
        TLog.i(TAG, "rightEarOkUI");
        mIvRightEarPage3.setImageResource(R.mipmap.right_ear_inactive);
        mIvRightEarSoundwavePage3.setImageResource(R.mipmap.checked_psap);
    }

    /**
     * Hides the close icon so the quit dialog cannot interrupt after completion, and shows next,
     * which leads to goToPage4.
     */
    private void hearingTestCompleteUI() {
        TLog.i(TAG, "hearingTestCompleteUI");
        mIvClosePage3.setVisibility(View.INVISIBLE);
        mTv1Page3.setText(getResources().getString(R.string.completed));
        mTv2Page3.setVisibility(View.INVISIBLE);
        mTvPressPage3.setVisibility(View.INVISIBLE);
        mTvNextPage3.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({R.id.iv_close_page_3,
            R.id.tv_cancel_page_1,
            R.id.tv_next_page_1,
            R.id.tv_cancel_page_2,
            R.id.tv_start_page_2,
            R.id.tv_next_page_2,
            R.id.tv_cancel_page_3,
            R.id.tv_start_page_3,
            R.id.tv_next_page_3,
            R.id.tv_apply_to_device_page_4,
            R.id.tv_redo_test_page_4})
    public void onClick(View view) {
        // Single dispatcher for every ButterKnife-bound button across the four pages.
        switch (view.getId()) {
            case R.id.iv_close_page_3:
                showQuitDialog();
                break;
            case R.id.tv_cancel_page_1:
                // On page 1 nothing has started yet, so finishing is enough and no restart is
                // needed.
                finish();
                break;
            case R.id.tv_next_page_1:
                checkPermissions();
                break;
            case R.id.tv_cancel_page_2:
                goToPage1();
                break;
            case R.id.tv_start_page_2:
                //Todo 检查噪音
                showCheckingAmb();
                // The 200 ms delay is the first link of the noise chain, which runs through
                // INIT_SOUND_METER and START_MEASURE to STOP_MEASURE.
                mHearingHandler.sendEmptyMessageDelayed(SET_EARPHONE_TO_ANC_OFF, 200);
                break;
            case R.id.tv_next_page_2:
                //Todo 进入耳机听力测试
                goToPage3();
                break;
            case R.id.tv_cancel_page_3:
                goToPage1();
                break;
            case R.id.tv_start_page_3:
                // Swaps the instructions for the test controls. The press button becomes visible
                // here, so hearingYes and hearingNo can only be sent once the test is about to
                // start.
                mTvStartPage3.setVisibility(View.INVISIBLE);
                mTvCancelPage3.setVisibility(View.INVISIBLE);
                mIvLeftEarPage3.setImageResource(R.mipmap.left_ear_active);
                mIvLeftEarSoundwavePage3.setVisibility(View.VISIBLE);
                mSbPage3.setVisibility(View.VISIBLE);
                mTvProcessValuePage3.setVisibility(View.VISIBLE);
                mTvPressPage3.setVisibility(View.VISIBLE);
                mTv1Page3.setText(getResources().getString(R.string.playing_beep_sound));
                mTv2Page3.setText(getResources().getString(R.string.psap_hat_page3_info_press));
                mHearingHandler.sendEmptyMessageDelayed(START_HEARING_TEST, 500);
                break;
            case R.id.tv_next_page_3:
                goToPage4();
                break;
            case R.id.tv_apply_to_device_page_4:
                // Disabling and greying the button stops a second tap from queueing a second
                // APPLY_HEARING_RESULT chain.
                mTvApplyToDevicePage4.setEnabled(false);
                mTvApplyToDevicePage4.setBackgroundResource(R.drawable.border_button_bg_grey);
                mTvApplyToDevicePage4.setTextColor(getResources().getColor(R.color.grey_button_grey));
                mHearingHandler.sendEmptyMessageDelayed(APPLY_HEARING_RESULT, 200);
                break;
            case R.id.tv_redo_test_page_4:
                goToPage1();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        TLog.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears pending chain messages before tearing down, so no step touches the device or
        // these views after destruction.
        super.onDestroy();
        TLog.d(TAG, "onDestroy()");
        mHearingHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        //杀进程时，恢复环境变量
        PsapUtil.PureTone_Destroy();
        Stop_Hearing_Test();
        //恢复初始手机音量
        PsapUtil.Set_Pre_Volume();

        BaseApplication baseApp = BaseApplication.getContext();
        //a.L_R平衡参数保存
        SdkApi.Rtk_L_Audio_Volume_Data = SdkApi.HA_AUDIO_VOLUME_DATA_ERROR;
        SdkApi.Rtk_R_Audio_Volume_Data = SdkApi.HA_AUDIO_VOLUME_DATA_ERROR;
        baseApp.saveInt("PsapHaAudioVolumeValueL", SdkApi.HA_AUDIO_VOLUME_DATA_ERROR);
        baseApp.saveInt("PsapHaAudioVolumeValueR", SdkApi.HA_AUDIO_VOLUME_DATA_ERROR);
        //b.扬声器频率响应清空
        baseApp.saveString("PsapHaSpeakerResponseValue", null);
    }

    /**
     * Parses the raw bytes into a frequency-to-response map and keeps it in mSpeaker_Response for
     * the test options, then logs every pair. The 1000 Hz lookup logs 0 when that key is absent,
     * since SparseIntArray.get defaults to 0.
     */
    private void RTK_Speaker_Response_Value(byte[] hex) {
        SparseIntArray response = HearingAidUtil.parsingSpeakResponse(hex);
        mSpeaker_Response = response;
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("Frequency : Response" + "\n");
        for (int index = 0; index < response.size(); index++) {
            resultBuilder.append(response.keyAt(index));
            resultBuilder.append("\t:\t");
            resultBuilder.append(response.valueAt(index));
            resultBuilder.append("\n");
        }
        TLog.i(TAG, "RTK_Speaker_Response_Value result = " + resultBuilder.toString());
        TLog.i(TAG, "parsingSpeakerResponseData dBSpl_1000 = " + response.get(1000));
    }

    /**
     * Delegates to the SDK's signal calibration, combining the gain passed in (always -30 from
     * INIT_HEARING_TEST) with the device volume value read for that ear.
     */
    private int RTK_Calculate_Calibration_Value(int dbGain, int volume) {
        int calibrationValue = HearingAidUtil.calculateDspSignalCalibrationValue(dbGain, volume);
        Log.e(TAG, "RTK_Calculate_Calibration_Value calibrationValue = " + calibrationValue);
        return calibrationValue;
    }

    /**
     * Filled by RTK_Speaker_Response_Value. It stays null if INIT_HEARING_TEST finds no stored
     * response, and in that case initHearingTest is never called.
     */
    private SparseIntArray mSpeaker_Response;
    private Handler mUiHandler;

    /**
     * Must run before START_HEARING_TEST because the callbacks post their UI work through
     * mUiHandler, which is null until here.
     */
    private void initHearingTest() {
        mUiHandler = new Handler(Looper.getMainLooper());
        initHearingTestComponents();
    }

    private void initHearingTestComponents() {
        HearingTestExecutor.DEBUG = true;
        // The same speaker-response map serves both ears, while the calibration values are per
        // ear. The int values are read when build() runs, so later changes to the fields do not
        // reach these options.
        HearingTestOptions options = new HearingTestOptions.Builder()
                .setLeftEarSpkResponse(mSpeaker_Response)
                .setRightEarSpkResponse(mSpeaker_Response)
                .setLeftEarSignalCalibrationValue(i_L_Calibration_Value)
                .setRightEarSignalCalibrationValue(i_R_Calibration_Value)
                .setVolumeChangeRate(300)
                .setStartVolume(-70)
                .setInActiveStateCheckTime(12 * 1000)   //ms
                .setHearingThresholdResponseTime(2)     //second
                .build();

        //根据个人习惯，设置CallBack方法
        HearingTestExecutor.getInstance().setHearingTestOptions(options);
        // Registered on the shared executor singleton, so this callback replaces any earlier one.
        // UI work is posted to the main looper, so views are touched on the main thread whichever
        // thread the executor calls back on.
        HearingTestExecutor.getInstance().setTestCallback(new HearingTestExecutor.SimpleHearingTestCallback() {
            @Override
            public void onHearingTestStarted() {
                super.onHearingTestStarted();
                TLog.i(TAG, "onHearingTestStarted ");
            }

            @Override
            public void onHearingTestCanceled() {
                super.onHearingTestCanceled();
                TLog.i(TAG, "onHearingTestCanceled ");
            }

            @Override
            public void onTestOrientationChanged(final int orientation) {
                super.onTestOrientationChanged(orientation);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 0: left ear
                        if (orientation == 0) {
                            TLog.i(TAG, "Test Left Ear");
                        } else {
                            //界面处理
                            leftEarOkUI();
                            TLog.i(TAG, "Test Right Ear");
                        }
                    }
                });
            }

            @Override
            public void onTestFrequencyChanged(int orientation, final int newFreq) {
                super.onTestFrequencyChanged(orientation, newFreq);
                Log.i(TAG, "onTestFrequencyChanged  orientation = " + orientation + "  newFreq = " + newFreq);
            }

            @Override
            public void onSingleFrequencyTestCompleted(final int frequency) {
                super.onSingleFrequencyTestCompleted(frequency);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The percent label bends the linear count. Counts 1 to 3 show 10 to 30
                        // percent, 4 shows 50, 5 to 7 show 60 to 80, and 8 shows 100. Any other
                        // count shows count times 10.
                        Progress++;
                        TLog.i(TAG, "frequency = " + frequency + "  Progress = " + Progress);
                        mSbPage3.setProgress(Progress);
                        int value = 0;
                        switch (Progress * 10) {
                            case 10:
                                value = 10;
                                break;
                            case 20:
                                value = 20;
                                break;
                            case 30:
                                value = 30;
                                break;
                            case 40:
                                value = 50;
                                break;
                            case 50:
                                value = 60;
                                break;
                            case 60:
                                value = 70;
                                break;
                            case 70:
                                value = 80;
                                break;
                            case 80:
                                value = 100;
                                break;
                            default:
                                value = Progress * 10;
                                break;
                        }
                        mTvProcessValuePage3.setText(value + "%");
                    }
                });
            }

            @Override
            public void onTestVolumeChanged(int newVol) {
                super.onTestVolumeChanged(newVol);
                TLog.d(TAG, "onTestVolumeChanged  newVol = " + newVol);
            }

            @Override
            public void onDetectUserInActive() {
                super.onDetectUserInActive();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i(TAG, "onDetectUserInActive");
                    }
                });
            }

            @Override
            public void onHearingTestCompleted(final int leftHearingLoss, final int rightHearingLoss, SparseIntArray sparseIntArray_ForHearingThreshold_UserData1, SparseIntArray sparseIntArray_ForHearingThreshold_UserData2) {
                // Only the log line is posted to the UI thread. The field writes below run on the
                // callback's own thread, and the UI update is left to HEARING_TEST_FINISH through
                // mHearingHandler.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TLog.i(TAG, "Hearing test finish!");
                    }
                });
                TLog.i(TAG, "leftHearingLoss = " + leftHearingLoss);
                TLog.i(TAG, "rightHearingLoss = " + rightHearingLoss);
                TLog.i(TAG, "leftHearingThresholds = " + sparseIntArray_ForHearingThreshold_UserData1);
                TLog.i(TAG, "rightHearingThresholds = " + sparseIntArray_ForHearingThreshold_UserData2);
                TLog.i(TAG, "leftHearingThresholds.size() = " + sparseIntArray_ForHearingThreshold_UserData1.size());
                TLog.i(TAG, "rightHearingThresholds.size() = " + sparseIntArray_ForHearingThreshold_UserData2.size());
                TLog.i(TAG, "leftHearingThresholds.get(0) = " + sparseIntArray_ForHearingThreshold_UserData1.get(500));
                TLog.i(TAG, "leftHearingThresholds.get(1) = " + sparseIntArray_ForHearingThreshold_UserData1.get(1000));
                TLog.i(TAG, "leftHearingThresholds.get(2) = " + sparseIntArray_ForHearingThreshold_UserData1.get(2000));
                TLog.i(TAG, "leftHearingThresholds.get(3) = " + sparseIntArray_ForHearingThreshold_UserData1.get(4000));
                TLog.i(TAG, "rightHearingThresholds.get(0) = " + sparseIntArray_ForHearingThreshold_UserData2.get(500));
                TLog.i(TAG, "rightHearingThresholds.get(1) = " + sparseIntArray_ForHearingThreshold_UserData2.get(1000));
                TLog.i(TAG, "rightHearingThresholds.get(2) = " + sparseIntArray_ForHearingThreshold_UserData2.get(2000));
                TLog.i(TAG, "rightHearingThresholds.get(3) = " + sparseIntArray_ForHearingThreshold_UserData2.get(4000));

                // Fills fixed indices from the threshold maps by frequency key. A frequency
                // missing from a map gives 0 at its index, since SparseIntArray.get defaults to 0.
                m_leftEarDb = new int[sparseIntArray_ForHearingThreshold_UserData1.size()];
                m_rightEarDb = new int[sparseIntArray_ForHearingThreshold_UserData1.size()];
                m_leftEarDb[0] = sparseIntArray_ForHearingThreshold_UserData1.get(500);
                m_leftEarDb[1] = sparseIntArray_ForHearingThreshold_UserData1.get(1000);
                m_leftEarDb[2] = sparseIntArray_ForHearingThreshold_UserData1.get(2000);
                m_leftEarDb[3] = sparseIntArray_ForHearingThreshold_UserData1.get(4000);
                m_rightEarDb[0] = sparseIntArray_ForHearingThreshold_UserData2.get(500);
                m_rightEarDb[1] = sparseIntArray_ForHearingThreshold_UserData2.get(1000);
                m_rightEarDb[2] = sparseIntArray_ForHearingThreshold_UserData2.get(2000);
                m_rightEarDb[3] = sparseIntArray_ForHearingThreshold_UserData2.get(4000);
                //TODO 计算Graphic EQ
                HearingCompensation mHearingCompensation_1 = HearingAidUtil.calculateHearingCompensation(sparseIntArray_ForHearingThreshold_UserData1);
                HearingCompensation mHearingCompensation_2 = HearingAidUtil.calculateHearingCompensation(sparseIntArray_ForHearingThreshold_UserData2);
                m_leftHearingLoss = leftHearingLoss;
                m_rightHearingLoss = rightHearingLoss;
                m_leftEarGraphicEQ = new int[(sparseIntArray_ForHearingThreshold_UserData1).size()];
                m_rightEarGraphicEQ = new int[(sparseIntArray_ForHearingThreshold_UserData2).size()];
                m_leftEarGraphicEQ = mHearingCompensation_1.getGraphicEQ();
                m_rightEarGraphicEQ = mHearingCompensation_2.getGraphicEQ();
                TLog.i(TAG, "m_leftEarGraphicEQ[0] = " + m_leftEarGraphicEQ[0]);
                TLog.i(TAG, "m_leftEarGraphicEQ[1] = " + m_leftEarGraphicEQ[1]);
                TLog.i(TAG, "m_leftEarGraphicEQ[2] = " + m_leftEarGraphicEQ[2]);
                TLog.i(TAG, "m_leftEarGraphicEQ[3] = " + m_leftEarGraphicEQ[3]);
                TLog.i(TAG, "m_rightEarGraphicEQ[0] = " + m_rightEarGraphicEQ[0]);
                TLog.i(TAG, "m_rightEarGraphicEQ[1] = " + m_rightEarGraphicEQ[1]);
                TLog.i(TAG, "m_rightEarGraphicEQ[2] = " + m_rightEarGraphicEQ[2]);
                TLog.i(TAG, "m_rightEarGraphicEQ[3] = " + m_rightEarGraphicEQ[3]);
                // Hands control back to mHearingHandler, which marks the right ear done and shows
                // the completion UI after 500 ms.
                mHearingHandler.sendEmptyMessageDelayed(HEARING_TEST_FINISH, 500);
            }
        });
        TLog.i(TAG, "mTestFrequency = " + options.getTestFrequency());
    }

    /**
     * Requires initHearingTestComponents to have set the options and callback first; the
     * START_HEARING_TEST step calls it.
     */
    private void Start_Hearing_Test() {
        HearingTestExecutor.getInstance().start(mTestType);
    }

    private void Stop_Hearing_Test() {
        HearingTestExecutor.getInstance().stop();
    }

    /**
     * Created by the field initializer on the thread that builds the activity, so its messages run
     * on that thread's looper. Each case does one step and usually posts the next code with a
     * delay long enough for the device or audio to settle.
     */
    private Handler mHearingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseApplication baseApp = BaseApplication.getContext();
            switch (msg.what) {
                // Unknown codes share this branch with HEARING_FAIL and restart the flow at page
                // 1.
                case HEARING_FAIL:
                default:
                    TLog.e(TAG, "HEARING_FAIL!");
                    goToPage1();
                    break;
                case SET_EARPHONE_TO_ANC_OFF:
                    TLog.i(TAG, "SET_EARPHONE_TO_ANC_OFF");
                    //TODO 设置ANC=off
                    SdkApi.setPhilipsAPICommand("8022", new byte[]{0x00}, baseApp.getCallback());
                    HeadPhoneSdkController.setNowPlaying2PlaybackStatus(baseApp, new byte[]{0x00}, null);
                    mHearingHandler.sendEmptyMessageDelayed(INIT_SOUND_METER, 500);
                    break;
                case INIT_SOUND_METER:
                    TLog.i(TAG, "INIT_SOUND_METER");
                    //TODO 初始化soundmeter
                    PsapUtil.Init_Measure_Env_Noise();
                    mHearingHandler.sendEmptyMessageDelayed(START_MEASURE, 200);
                    break;
                case START_MEASURE:
                    TLog.i(TAG, "START_MEASURE! ");
                    //TODO soundMeter开始测量环境噪声
                    PsapUtil.mSoundMeter.startMeasure(getApplicationContext());
                    //TODO 5秒结束测量
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHearingHandler.sendEmptyMessageDelayed(STOP_MEASURE, 200);
                        }
                    }, 5000);
                    break;
                case STOP_MEASURE:
                    TLog.i(TAG, "STOP_MEASURE! ");
                    //TODO soundMeter停止测量环境噪声
                    int dbAvg = PsapUtil.mSoundMeter.stopMeasure();
                    TLog.i(TAG, "startMeasure dbAvg = " + dbAvg);
                    //TODO 规定若5s测量值＜60dB, 界面显示测量good并允许继续; >60dB, 界面显示测量no good并允许重新检测;
                    if (dbAvg < 60) {
                        TLog.i(TAG, "Measure is good! ");
                        showAmbGood();
                    } else {
                        TLog.i(TAG, "Measure is bad! ");
                        showAmbBad();
                    }
                    break;
                // Only logs; no shown step posts this code.
                case MEASURE_RESULT:
                    TLog.i(TAG, "MEASURE_RESULT good!");
                    break;
                case START_CALCULATE_DSP:
                    TLog.i(TAG, "START_CALCULATE_DSP");
                    // Sets the phone volume before the pure tone plays. onDestroy restores the
                    // earlier volume through Set_Pre_Volume.
                    PsapUtil.Init_Volume_100percent(getActivity());
                    mHearingHandler.sendEmptyMessageDelayed(SET_PHONE_VOL, 500);
                    break;
                case SET_PHONE_VOL:
                    TLog.i(TAG, "SET_PHONE_VOL");
                    //TODO Init Puretone
                    PsapUtil.PureTone_Init();
                    mHearingHandler.sendEmptyMessageDelayed(OUTPUT_TONE, 500);
                    break;
                case OUTPUT_TONE:
                    TLog.i(TAG, "OUTPUT_TONE");
                    //TODO Play Puretone = 播放音频
                    PsapUtil.PureTone_Play();
                    // The tone plays for 3 s before the left-volume reading starts.
                    mHearingHandler.sendEmptyMessageDelayed(L_AUDIO_VOLUME, 3000);
                    break;
                case PURETONE_DESTROY:
                    TLog.i(TAG, "PURETONE_DESTROY");
                    //TODO 停止放音
                    PsapUtil.PureTone_Destroy();
                    // Waits 3 s after stopping the tone before requesting the speaker response.
                    mHearingHandler.sendEmptyMessageDelayed(SPEAKER_RESPONSE, 3000);
                    break;
                case L_AUDIO_VOLUME:
                    TLog.i(TAG, "L_AUDIO_VOLUME");
                    // Polls the stored left value. While it still equals the error marker, it asks
                    // the device again with byte 0x00 and retries each second. The loop has no
                    // retry cap; it ends only on a real value or when the activity clears its
                    // messages.
                    int psapHaAudioVolumeValueL = baseApp.readInt("PsapHaAudioVolumeValueL", SdkApi.HA_AUDIO_VOLUME_DATA_ERROR);
                    if(psapHaAudioVolumeValueL == SdkApi.HA_AUDIO_VOLUME_DATA_ERROR) {
                        TLog.i(TAG, "L_AUDIO_VOLUME again");
                        HeadPhoneSdkController.GetPsapHaAudioVolumeValue(baseApp, new byte[]{0x00}, baseApp.getCallback());
                        mHearingHandler.sendEmptyMessageDelayed(L_AUDIO_VOLUME, 1000);
                    } else {
                        TLog.i(TAG, "psapHaAudioVolumeValueL = " + psapHaAudioVolumeValueL);
                        mHearingHandler.sendEmptyMessageDelayed(R_AUDIO_VOLUME, 1000);
                    }
                    break;
                case R_AUDIO_VOLUME:
                    TLog.i(TAG, "R_AUDIO_VOLUME");
                    // Same polling as the left ear, but requests with byte 0x01 and moves on to
                    // stopping the tone once a real value is stored.
                    int psapHaAudioVolumeValueR = baseApp.readInt("PsapHaAudioVolumeValueR", SdkApi.HA_AUDIO_VOLUME_DATA_ERROR);
                    if(psapHaAudioVolumeValueR == SdkApi.HA_AUDIO_VOLUME_DATA_ERROR) {
                        TLog.i(TAG, "R_AUDIO_VOLUME again");
                        HeadPhoneSdkController.GetPsapHaAudioVolumeValue(baseApp, new byte[]{0x01}, baseApp.getCallback());
                        mHearingHandler.sendEmptyMessageDelayed(R_AUDIO_VOLUME, 1000);
                    } else {
                        TLog.i(TAG, "psapHaAudioVolumeValueR = " + psapHaAudioVolumeValueR);
                        mHearingHandler.sendEmptyMessageDelayed(PURETONE_DESTROY, 1000);
                    }
                    break;
                case SPEAKER_RESPONSE:
                    TLog.i(TAG, "SPEAKER_RESPONSE");
                    HeadPhoneSdkController.GetPsapHaSpeakerResponseValue(baseApp, new byte[]{0x00}, baseApp.getCallback());
                    // The wait here is a single fixed second, with no polling. If the response
                    // string is not stored by then, INIT_HEARING_TEST takes the error branch.
                    mHearingHandler.sendEmptyMessageDelayed(INIT_HEARING_TEST, 1000);
                    break;
                case INIT_HEARING_TEST:
                    TLog.i(TAG, "INIT_HEARING_TEST");
                    String hex = baseApp.readString("PsapHaSpeakerResponseValue", null);
                    // When the response is missing, this step only logs. The chain stops, page 3
                    // never shows its start button, and the user can only quit through the close
                    // icon.
                    if (hex != null) {
                        byte[] rawData = Tool.hexStringToBytes(hex);
                        //TODO a.Speaker Response
                        RTK_Speaker_Response_Value(rawData);
                        //TODO b.Calibration value
                        i_L_Calibration_Value = RTK_Calculate_Calibration_Value(-30, baseApp.readInt("PsapHaAudioVolumeValueL", 0));
                        i_R_Calibration_Value = RTK_Calculate_Calibration_Value(-30, baseApp.readInt("PsapHaAudioVolumeValueR", 0));
                        TLog.e(TAG, "i_L_Calibration_Value:" + i_L_Calibration_Value);
                        TLog.e(TAG, "i_R_Calibration_Value:" + i_R_Calibration_Value);
                        //TODO c.初始化ht_lib
                        initHearingTest();
                        //TODO 更新界面UI,进入测听界面
                        startHearingTestUI();
                    } else {
                        TLog.e(TAG, "SPEAKER_RESPONSE error, can`t do init hearing test");
                    }
                    break;
                case START_HEARING_TEST:
                    TLog.i(TAG, "START_HEARING_TEST");
                    //TODO 开始测听
                    Start_Hearing_Test();
                    break;
                // Reached 500 ms after onHearingTestCompleted; both result arrays are filled by
                // then.
                case HEARING_TEST_FINISH:
                    TLog.i(TAG, "HEARING_TEST_FINISH");
                    TLog.i(TAG, "leftHearingLoss =  " + m_leftHearingLoss + " db");
                    TLog.i(TAG, "rightHearingLoss =  " + m_rightHearingLoss + " db");
                    rightEarOkUI();
                    hearingTestCompleteUI();
                    break;
                // Only logs; no shown step posts this code.
                case GENERATE_RESULT_TO_CHAT:
                    TLog.i(TAG, "GENERATE_RESULT_TO_CHAT");
                    break;
                case APPLY_HEARING_RESULT:
                    TLog.i(TAG, "APPLY_HEARING_RESULT, swith to my hearing preset");
                    //1.切换到PSAP模式
                    HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0x01}, baseApp.getCallback());
                    //2.切换到My Hearing Preset模式
                    HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0x04}, baseApp.getCallback());
                    baseApp.saveInt("PsapPresetValue", 4);
                    mHearingHandler.sendEmptyMessageDelayed(DELAY_GET_PSAP_CURRENT_PRESET_ALL_VALUE, 1000);
                    break;
                case DELAY_GET_PSAP_CURRENT_PRESET_ALL_VALUE:
                    TLog.i(TAG, "DELAY_GET_PSAP_CURRENT_PRESET_ALL_VALUE");
                    //3.通知device获取当前模式下各个预设的参数从而以该模式的当前参数配置为基础来实现各个参数的应用
                    baseApp.saveString("PsapCurrentPresetAllValue", null);
                    HeadPhoneSdkController.GetPsapCurrentPresetAllValue(baseApp, new byte[]{0x04}, baseApp.getCallback());
                    //4.Delay 2s， 如果PSAP_CURRENT_PRESET_ALL_VALUE中有值，则下一步，否则重新获取PSAP_CURRENT_PRESET_ALL_VALUE
                    mHearingHandler.sendEmptyMessageDelayed(WRITE_VALUE_TO_MY_HEARING_PRESET, 2000);
                    break;
                case WRITE_VALUE_TO_MY_HEARING_PRESET:
                    TLog.i(TAG, "WRITE_VALUE_TO_MY_HEARING_PRESET");
                    //5.将测听的GraphicEQ的值写入到My Hearing Preset中对应的参数位置处
                    String data = baseApp.readString("PsapCurrentPresetAllValue", null);
                    // Once the preset data arrives, it is loaded into the preset library and then
                    // overlaid with both ears' GraphicEQ values.
                    if (data != null) {
                        byte[] rawData = Tool.hexStringToBytes(data);
                        PsapUtil.HA_RTK_Lib_Preset_Init(rawData);
                        PsapUtil.applyHearingResultToDevice(m_leftEarGraphicEQ, m_rightEarGraphicEQ);
                        mHearingHandler.sendEmptyMessageDelayed(SET_HEARING_TEST_FLAG, 500);
                    } else {
                        // With no data yet, it requests again and retries every 2 s, with no retry
                        // cap while the activity lives.
                        HeadPhoneSdkController.GetPsapCurrentPresetAllValue(baseApp, new byte[]{0x04}, baseApp.getCallback());
                        mHearingHandler.sendEmptyMessageDelayed(WRITE_VALUE_TO_MY_HEARING_PRESET, 2000);
                    }
                    break;
                case SET_HEARING_TEST_FLAG:
                    TLog.i(TAG, "SET_HEARING_TEST_FLAG");
                    //通知device测听已经完成
                    HeadPhoneSdkController.SetMyHearingTestFlagValue(new byte[]{0x01}, baseApp.getCallback());
                    HeadPhoneSdkController.GetMyHearingTestFlagValue(baseApp, baseApp.getCallback());
                    MyHome.getData().setCurrentChoiceIdx(MyHome.AMBIENT_AWARENESS);//切换到PSAP模式
                    baseApp.saveInt("AMB_STATUS", SdkApi.AMB_PSAP_AWARENESS_ON);//切换到PSAP模式
                    baseApp.saveString("PsapCurrentPresetAllValue", null);//重置
                    finish();
                    break;
            }
        }
    };

    /**
     * Draws both ears on an eight-slot frequency axis. Only slots 2..5 (500 to 4000 Hz) hold data,
     * matching the four thresholds.
     */
    private void showHearingTestLineChart(int[] leftEarDb, int[] rightEarDb) {
        TLog.i(TAG, "showHearingTestLineChart");
        //0.元素
        mLCPage4.getAxisRight().setEnabled(false); // 设置右边yAxis不可用
        mLCPage4.getLegend().setForm(Legend.LegendForm.NONE);
        XAxis xAxis = mLCPage4.getXAxis();
        YAxis yAxisLeft = mLCPage4.getAxisLeft();    // y轴左边线条
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        Description description = new Description();
        description.setText("(Hz)");
        mLCPage4.setDescription(description);
        //1.X轴属性
        final List<String> xLables = new ArrayList<String>(Arrays.asList("125", "250", "500", "1000", "2000", "4000", "8000", "12000"));
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return xLables.get((int) value);
            }
        });
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(7);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        //2.左Y轴属性
        yAxisLeft.setAxisMinimum(-60);
        yAxisLeft.setAxisMaximum(120);
        yAxisLeft.setLabelCount(10, false);
        // The y axis runs -60..120 and is inverted, so higher thresholds plot lower on the chart.
        yAxisLeft.setInverted(true);    //反转
        //3.Left ear
        List<Entry> entries_l = new ArrayList<>();
        entries_l.add(new Entry(2, leftEarDb[0]));
        entries_l.add(new Entry(3, leftEarDb[1]));
        entries_l.add(new Entry(4, leftEarDb[2]));
        entries_l.add(new Entry(5, leftEarDb[3]));
        LineDataSet lineDataSet_l = new LineDataSet(entries_l, null);
        lineDataSet_l.setColor(getResources().getColor(R.color.blue_psap_ha_left_ear));
        lineDataSet_l.setCircleColor(getResources().getColor(R.color.blue_psap_ha_left_ear));
        lineDataSet_l.setDrawCircleHole(false);
        //4.right ear
        List<Entry> entries_r = new ArrayList<>();
        entries_r.add(new Entry(2, rightEarDb[0]));
        entries_r.add(new Entry(3, rightEarDb[1]));
        entries_r.add(new Entry(4, rightEarDb[2]));
        entries_r.add(new Entry(5, rightEarDb[3]));
        LineDataSet lineDataSet_r = new LineDataSet(entries_r, null);
        lineDataSet_r.setColor(getResources().getColor(R.color.yellow_psap_ha_right_ear));
        lineDataSet_r.setCircleColor(getResources().getColor(R.color.yellow_psap_ha_right_ear));
        lineDataSet_r.setDrawCircleHole(false);
        LineData lineData = new LineData(lineDataSet_l, lineDataSet_r);
        mLCPage4.setData(lineData);
        TLog.i(TAG, "showHearingTestLineChart END");
    }

    /**
     * RECORD_AUDIO is needed by the sound meter used on page 2. When it is already granted, the
     * flow moves straight to page 2; otherwise it asks first.
     */
    private void checkPermissions() {
        TLog.i(TAG, "checkPermissions");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissons = new String[]{Manifest.permission.RECORD_AUDIO};
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(getActivity(), permissons, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess() {
                        TLog.i(TAG, "permissons onSuccess!.");
                        goToPage2();
                    }

                    @Override
                    public void onDeny(String permission) {
                        TLog.e(TAG, "permissons onDeny!");
                        Toast.makeText(getActivity(), R.string.must_allow_permission, Toast.LENGTH_LONG).show();
                        Handler handler = new Handler();
                        // After a denial the flow stays on page 1, shows a toast and opens the
                        // permission settings screen one second later.
                        handler.postDelayed(() -> Utils.gotoPermissionSetting(getActivity()), 1000);
                    }
                });
            } else {
                goToPage2();
            }
        }
    }

    /**
     * Re-checks ear status only while this activity is the current one, so an instance in the
     * background does not pop the dialog.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        final String tag = event.getEventType();
        switch (tag) {
            case "EAR_STATUS_CHANGED":
                Activity currentActivity = BaseApplication.getContext().getMgr().getCurrentActivity();
                if (currentActivity instanceof HearingTestActivity) {
                    checkBudsInEarStatus();
                }
            default:
                break;
        }
    }

    /**
     * Answers true for the base class's event-bus hook; onEventMainThread relies on this activity
     * receiving MessageEvent posts.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }
}
