/*
 * Drives the smart noise-control card: it reads the headset's noise-cancelling state through a
 * chain of command replies, lets the user pick one of three tabs (left ANC, center ambient with a
 * level and voice focus, right adaptive), and sends the chosen settings back through
 * AmbientCommand. Command replies arrive in commandCallback, and each reply requests the next read
 * until setTouchUi puts the headset state onto the tabs. The adaptive tab schedules
 * MotionDetachJobService, whose motion updates come back through ServiceHandler into
 * changeMotionStatus. Outgoing writes are posted on that same handler with a delay, so rapid
 * changes collapse into one write.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.model.ANC;
import com.elmetra.phone.headphone.service.MotionDetachJobService;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.util.RLog;

import java.lang.ref.WeakReference;

/**
 * @describe：智能主动降噪View
 */

public class HomeSmartAmbientView extends HomeBaseAncView {

    final String TAG = this.getClass().getSimpleName();
    /**
     * Ambient level on the seek-bar scale. It is filled from the headset in reply "8055" and from
     * the seek bar, and is displayed as progress + 1.
     */
    private int mHWAmbientProgress;
    /**
     * Voice-focus state, taken from reply "8057" or from the enhance-voice button, and applied to
     * the button whenever the center tab is laid out.
     */
    private boolean mHWFocuVoice;

    /**
     * Created in initView and also used to post the delayed write runnables, so it must exist
     * before any tab click or seek-bar change. It is set to null in onActivityDestroyed.
     */
    ServiceHandler mHandler;
    Intent startServiceIntent;
    /**
     * Set by service message 201 and cleared by 203. onActivityRestarted reschedules the job only
     * while it is true.
     */
    private boolean isServerStoped;
    /**
     * Last motion type from the service: -1 means none yet, 0 static, 1 walking, 2 running, 3
     * traffic. It is reset to -1 when the left or center tab is laid out, so a stale motion is not
     * applied.
     */
    private int mAdaptiveCurrentType = -1;

    // Message codes sent back by MotionDetachJobService
    public int[] mHandlerManager = {200, 201, 204, 202, 203};

    public HomeSmartAmbientView(Context context) {
        this(context, null);
    }

    public HomeSmartAmbientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSmartAmbientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        mHandler = new ServiceHandler(this);
        setEnhanceVoiceChangeListener();
    }

    @Override
    protected void commandCallback(String cmd) {
        // Replies form a read chain: "8001" queues "8053", the reply to that writes "8055", that
        // reply writes "8057", and the last reply updates the tabs through setTouchUi. "8059"
        // restarts the chain at "8053", so a change made on the headset is read again.
        switch (cmd) {
            case "8001":
                // Without smart ANC support the card hides itself and stops listening for replies.
                // With it, the motion service starts at once and the right tab is relabelled.
                if (ANC.isSmartAnc()) {
                    CommandExecutors.getInstance().addCommand("8053");
                    startMotionDetackService();
                    //允许自适应时需要显示
                    setAllAncModeDisplay();
                } else {
                    setVisibility(View.GONE);
                    removeLiveEvent();
                }
                break;
            case "8053":
                CommandManager.get().WriteBleData("8055", null);
                // The status is only logged here. The tabs are set from the same value later, in
                // setTouchUi, once the chain reaches "8057".
                switch (PhilipsAPI.HW_Nosie_Cancelling_Status) {
                    case "01":
                        //Anc On
                        RLog.d(TAG, "HW_ANC_On");
                        break;
                    case "02":
                        //Ambient On
                        RLog.d(TAG, "HW_Ambient_On");
                        break;
                    case "00":
                    default:
                        //ANC and Ambient Off
                        RLog.d(TAG, "HW_ANC and Ambient Off");
                        break;
                }
                break;
            case "8059":
                RLog.d(TAG, "NOTIFICATIION_NOSIE_CANCELLING_CHANGE");
                CommandManager.get().WriteBleData("8053", null);
                break;
            case "8055":
                // The value is a hex string parsed in base 16, e.g. "0A" gives 10, and is then
                // converted by AmbientCommand.getCurrentProgress to the seek-bar scale.
                mHWAmbientProgress = AmbientCommand.getCurrentProgress(Integer.parseInt(PhilipsAPI.HW_Ambient_Value, 16));
                CommandManager.get().WriteBleData("8057", null);
                RLog.d(TAG, "HW_Ambient_value Int : " + mHWAmbientProgress);
                break;
            case "8057":
                // Only "01" counts as enabled; any other value disables voice focus.
                if (PhilipsAPI.HW_Focus_On_Voice_Status.equals("01")) {
                    //enable
                    mHWFocuVoice = true;
                    RLog.d(TAG, "HW_Focus_On_Voice_Status is enable");
                } else {
                    //disable
                    mHWFocuVoice = false;
                    RLog.d(TAG, "HW_Focus_On_Voice_Status is disable");
                }
                setTouchUi();
                break;
        }
    }

    private void setEnhanceVoiceChangeListener() {
        // Button toggles go through the 1400 ms focus-voice post instead of writing at once.
        mImgBtnEnhanceVoice.setOnSelectedChangeListener(isChecked -> {
            mHWFocuVoice = isChecked;
            sendFocusVoiceRunnable();
        });
    }

    @Override
    protected void onSeekBarChanged(int progress) {
        super.onSeekBarChanged(progress);
        // Stored so that the delayed write, and any later return to the center tab, use the latest
        // level.
        mHWAmbientProgress = progress;
        sendCurrentValuesRunnable();
    }

    @Override
    void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fl_ambient_left:
                setAmbientTabSelect(v);
                setNoiseControl();
                sendCurrentValuesRunnable();
                break;
            case R.id.fl_ambient_center:
                setAmbientTabSelect(v);
                setAwareness();
                sendCurrentValuesRunnable();
                break;
            case R.id.fl_ambient_right:
                setAmbientTabSelect(v);
                setAdaptive();
                // After setAmbientTabSelect, a still-selected right tab waits for the first motion
                // update, which posts the write from changeMotionStatus. Otherwise the current
                // selection is posted now.
                if (!v.isSelected()) {
                    sendCurrentValuesRunnable();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_ambient_sound;
    }

    /**
     * Runs 700 ms after the last sendCurrentValuesRunnable call and writes whichever tab is
     * selected at that moment, not the one selected when it was posted.
     */
    private Runnable mCurrentValuesRunnable = () -> {
        if (mLayoutAmbientLeft.isSelected()) {
            AmbientCommand.setHWAncValue(true);
        } else if (mLayoutAmbientCenter.isSelected()) {
            AmbientCommand.setHWAmbientValue(mHWAmbientProgress, true);
        } else if (mLayoutAmbientRight.isSelected()) {
            // Ambient level for the detected motion type
            int ambientValue;
            // Example: type 1 (walking) writes level 2 and type 3 writes 0. Type -1, or any other
            // value, returns without writing because no motion has been detected yet.
            switch (mAdaptiveCurrentType) {
                case 0:
                case 2:
                    ambientValue = 4;
                    break;
                case 1:
                    ambientValue = 2;
                    break;
                case 3:
                    ambientValue = 0;
                    break;
                default:
                    return;
            }
            AmbientCommand.setHWAmbientValue(ambientValue, false);
        } else {
            if (!mLayoutAmbientLeft.isSelected() && !mLayoutAmbientCenter.isSelected() &&
                    !mLayoutAmbientRight.isSelected()) {
                AmbientCommand.setHWAncValue(false);
            }
        }
    };

    /**
     * Runs 1400 ms after the last post. On the center tab it sends the button state. On the right
     * tab voice enhancement is on only for static (type 0). Nothing is sent for the left tab, or
     * before any motion type is known.
     */
    private Runnable mFocusVoiceRunnable = () -> {
        if (mLayoutAmbientCenter.isSelected()) {
            AmbientCommand.setHWEnhanceVoice(mImgBtnEnhanceVoice.isSelected(), true);
        } else if (mLayoutAmbientRight.isSelected()) {
            if (mAdaptiveCurrentType == -1) {
                return;
            }
            // Enhance voice only while static
            AmbientCommand.setHWEnhanceVoice(mAdaptiveCurrentType == 0, false);
        }
    };


    /**
     * Leaving adaptive mode: clears the motion type, the spinner and the scheduled job, then lays
     * out the left tab. If the left tab is not selected, the drop-down is collapsed instead.
     */
    void setNoiseControl() {
        mAdaptiveCurrentType = -1;
        stopAdaptiveAnimate();
        stopJob();
        if (mLayoutAmbientLeft.isSelected()) {
            // isCloseCollapse keeps the drop-down closed if the user collapsed it; the collapse
            // icon stays visible either way.
            if (!isCloseCollapse) {
                mLayoutDropDown.setVisibility(View.VISIBLE);
                mIvCollapse.setImageResource(R.mipmap.ic_collapse);
            }
            mIvCollapse.setVisibility(View.VISIBLE);
            mIvAdaptiveStatus.setVisibility(View.GONE);
            mIvNosieControl.setVisibility(View.VISIBLE);
            mCLayoutSeekbar.setVisibility(View.GONE);
            mTvAmbientNCTip.setVisibility(View.GONE);
            mImgBtnEnhanceVoice.setVisibility(View.GONE);
            mTvEnhanceVoice.setVisibility(View.GONE);
            mIvAdaptiveNow.setVisibility(View.GONE);
        } else {
            mLayoutDropDown.setVisibility(View.GONE);
            mIvCollapse.setVisibility(View.GONE);
        }
    }

    /**
     * Same teardown as setNoiseControl, then restores the seek bar, its label and the voice button
     * from the stored values.
     */
    void setAwareness() {
        mAdaptiveCurrentType = -1;
        stopAdaptiveAnimate();
        stopJob();
        if (mLayoutAmbientCenter.isSelected()) {
            if (!isCloseCollapse) {
                mLayoutDropDown.setVisibility(View.VISIBLE);
                mIvCollapse.setImageResource(R.mipmap.ic_collapse);
            }
            mIvCollapse.setVisibility(View.VISIBLE);
            mIvAdaptiveStatus.setVisibility(View.GONE);
            mIvNosieControl.setVisibility(View.GONE);
            mCLayoutSeekbar.setVisibility(View.VISIBLE);
            mTvAmbientNCTip.setVisibility(View.GONE);
            mImgBtnEnhanceVoice.setVisibility(View.VISIBLE);
            mTvEnhanceVoice.setVisibility(View.VISIBLE);
            mIvAdaptiveNow.setVisibility(View.VISIBLE);
            mSbSoundAmbient.setProgress(mHWAmbientProgress);
            // Example: stored progress 4 displays "5", because the addition happens before the
            // string concatenation.
            mTvCurrentProgress.setText(mHWAmbientProgress + 1 + "");
            mImgBtnEnhanceVoice.setSelected(mHWFocuVoice);
        } else {
            mLayoutDropDown.setVisibility(View.GONE);
            mIvCollapse.setVisibility(View.GONE);
        }
    }

    /**
     * Does not reset mAdaptiveCurrentType, so an earlier type stays in effect until the service
     * reports a new one.
     */
    void setAdaptive() {
        if (mLayoutAmbientRight.isSelected()) {
            if (!isCloseCollapse) {
                mLayoutDropDown.setVisibility(View.VISIBLE);
                mIvCollapse.setImageResource(R.mipmap.ic_collapse);
            }
            mIvCollapse.setVisibility(View.VISIBLE);

            mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_detecting);
            mIvAdaptiveStatus.setVisibility(View.VISIBLE);
            mImgBtnEnhanceVoice.setVisibility(View.GONE);
            mTvEnhanceVoice.setVisibility(View.GONE);
            mIvAdaptiveNow.setVisibility(View.GONE);
            mCLayoutSeekbar.setVisibility(View.GONE);
            mIvNosieControl.setVisibility(View.GONE);
            mTvAmbientNCTip.setVisibility(View.GONE);
            // Cancelling first means that selecting the tab again restarts detection under the
            // same job id 1.
            stopJob();
            startJob();
        } else {
            mLayoutDropDown.setVisibility(View.GONE);
            mIvCollapse.setVisibility(View.GONE);
            stopJob();
            stopAdaptiveAnimate();
        }
    }

    /**
     * Turns the right tab into the adaptive tab and hides its expand indicator.
     */
    void setAllAncModeDisplay() {
        setVisibility(View.VISIBLE);
        mTvAmbientLeft.setText(R.string.anc);
        mTvAmbientRight.setText(R.string.adaptive);
        mIvAmbientLeft.setImageResource(R.drawable.home_btn_anc_selector);
        mIvAmbientRight.setImageResource(R.drawable.home_btn_adaptive_selector);
        mVExpandRight.setVisibility(View.GONE);
    }

    /**
     * Spins the status image while the service reports -1 (detecting). It is cleared when a
     * concrete type arrives or adaptive mode is left.
     */
    void startAdaptiveAnimate() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        mIvAdaptiveStatus.startAnimation(rotateAnimation);
    }

    void stopAdaptiveAnimate() {
        // Treats the view's context as an Activity and skips clearing the animation once that
        // Activity is destroyed.
        if (null != mIvAdaptiveStatus && !(((Activity) getContext()).isDestroyed())) {
            mIvAdaptiveStatus.clearAnimation();
        }
    }

    /**
     * Removing any pending copy before posting means that seek-bar changes 100 ms apart produce
     * one write, 700 ms after the last change.
     */
    private void sendCurrentValuesRunnable() {
        // Remove unsent message and send a new one
        mHandler.removeCallbacks(mCurrentValuesRunnable);
        mHandler.postDelayed(mCurrentValuesRunnable, 700);
    }

    /**
     * Uses a 1400 ms delay, so when both writes are posted together the voice write lands after
     * the level write.
     */
    private void sendFocusVoiceRunnable() {
        // Remove unsent message and send a new one
        mHandler.removeCallbacks(mFocusVoiceRunnable);
        mHandler.postDelayed(mFocusVoiceRunnable, 1400);
    }

    private void setTouchUi() {
        String HW_Nosie_Cancelling_Status = PhilipsAPI.HW_Nosie_Cancelling_Status;
        // Only "00", "01" and "02" change the tabs; any other status leaves them as they are. The
        // right tab is never selected from headset status.
        switch (HW_Nosie_Cancelling_Status) {
            case "00":
                //ANC & Ambient off
                mLayoutAmbientLeft.setSelected(false);
                mLayoutAmbientCenter.setSelected(false);
                mLayoutAmbientRight.setSelected(false);
                setNoiseControl();
                break;
            case "01":
                //ANC
                mLayoutAmbientLeft.setSelected(true);
                mLayoutAmbientCenter.setSelected(false);
                mLayoutAmbientRight.setSelected(false);
                setNoiseControl();
                break;
            case "02":
                //Ambient mode
                mLayoutAmbientLeft.setSelected(false);
                mLayoutAmbientCenter.setSelected(true);
                mLayoutAmbientRight.setSelected(false);
                setAwareness();
                break;
        }
    }

    /**
     * Lifecycle codes only log or toggle isServerStoped. Code 202 carries the motion type under
     * the bundle key "messenger".
     */
    private void changeMotionStatus(int what, Bundle data) {
        switch (what) {
            case 200:
                Log.i(TAG, "开启服务");
                break;
            case 204:
                Log.i(TAG, "销毁服务");
                break;
            case 201:
                Log.i(TAG, "关闭后台服务线程");
                isServerStoped = true;
                break;
            case 203:
                Log.i(TAG, "启动后台服务线程");
                isServerStoped = false;
                break;
            case 202:
                int motionType = data.getInt("messenger");
                Log.i(TAG, "运动状态更新：" + motionType);
                switch (motionType) {
                    case -1:
                        mAdaptiveCurrentType = -1;
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_detecting);
                        startAdaptiveAnimate();
                        RLog.d(TAG, "checking");
                        break;
                    case 0:
                        Log.i(TAG, "static");
                        mAdaptiveCurrentType = 0;
                        stopAdaptiveAnimate();
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_staying);
                        break;
                    case 1:
                        Log.i(TAG, "walking");
                        mAdaptiveCurrentType = 1;
                        stopAdaptiveAnimate();
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_walking);
                        break;
                    case 2:
                        Log.i(TAG, "running");
                        mAdaptiveCurrentType = 2;
                        stopAdaptiveAnimate();
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_running);
                        break;
                    case 3:
                        Log.i(TAG, "traffic");
                        mAdaptiveCurrentType = 3;
                        stopAdaptiveAnimate();
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_traffic);
                        break;
                }
                // A concrete motion type triggers both debounced writes, so the level and voice
                // settings follow each motion change. A value of -1 only restarts the spinner.
                if (motionType != -1) {
                    sendCurrentValuesRunnable();
                    sendFocusVoiceRunnable();
                }
                break;
        }
    }

    /**
     * Static and holding a weak reference, so pending messages do not keep the view reachable.
     * Messages that arrive after the view is collected are dropped.
     */
    private static class ServiceHandler extends Handler {
        final WeakReference<HomeSmartAmbientView> weakReference;

        public ServiceHandler(HomeSmartAmbientView activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeSmartAmbientView view = weakReference.get();
            switch (msg.what) {
                case 200:
                case 202:
                case 204:
                case 201:
                case 203:
                    if (view != null) {
                        view.changeMotionStatus(msg.what, msg.getData());
                    }
                    break;
            }
        }
    }

    /**
     * The Messenger wraps mHandler so the service can send codes 200–204 back to this view. The
     * intent is kept so that onActivityDestroyed can stop the service.
     */
    private void startMotionDetackService() {
        startServiceIntent = new Intent(getContext(), MotionDetachJobService.class);
        Messenger messenger = new Messenger(mHandler);
        startServiceIntent.putExtra("messenger", messenger);
        getContext().startService(startServiceIntent);
    }

    private void startJob() {
        // Job id 1 is shared with stopJob. Scheduling with an existing id replaces the pending
        // job.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getContext(), MotionDetachJobService
                .class));
        // Zero latency lets the job run as soon as the scheduler allows.
        builder.setMinimumLatency(0);
        JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    private void stopJob() {
        JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancel(1);
    }

    @Override
    public void onActivityDestroyed() {
        // Removes queued service messages so that none of them reach changeMotionStatus after
        // teardown.
        for (int i = 0; i < mHandlerManager.length; i++) {
            if (mHandler.hasMessages(mHandlerManager[i])) {
                mHandler.removeMessages(mHandlerManager[i]);
            }
        }
        if (startServiceIntent != null) {
            getContext().stopService(startServiceIntent);
        }
        stopJob();
        mHandler = null;
    }

    @Override
    public void onActivityRestarted() {
        // Resumes detection only when the service has reported its thread stopped (201) and the
        // adaptive tab is still selected.
        if (isServerStoped && mLayoutAmbientRight.isSelected()) {
            startJob();
        }
    }
}
