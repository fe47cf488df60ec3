/*
 * Drives a home-screen card that turns noise control on or off and offers three modes: a
 * noise-control card, an awareness card, and an adaptive card that follows detected motion. Status
 * from the headset arrives in commandCallback after globalLayoutFinish queues three commands, and
 * the reported mode sets the switch and the selected card. User taps and switch changes update the
 * selection, then after a 700 ms debounce on mHandler send the matching mode through
 * AmbientCommand. The adaptive card schedules a job for MotionDetachJobService, whose messages
 * reach changeMotionStatus through a Messenger wrapping mHandler, and each motion state picks a
 * mode. onActivityDestroyed cancels the job, stops the service and drops the handler.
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.model.AncMode;
import com.elmetra.phone.headphone.service.MotionDetachJobService;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.setting.dialog.AwarenessDialog;
import com.elmetra.phone.headphone.ui.setting.dialog.NoiseControlDialog;

import java.lang.ref.WeakReference;

public class HomeNewAncView extends BaseCardView {


    @BindView(R.id.layout_start)
    LinearLayout mLayoutStart;
    @BindView(R.id.layout_middle)
    LinearLayout mLayoutMiddle;
    @BindView(R.id.layout_end)
    LinearLayout mLayoutEnd;
    @BindView(R.id.tv_noise_control_status)
    public TextView mTvNoiseStatus;
    @BindView(R.id.tv_awareness_status)
    public TextView mTvAwareStatus;
    @BindView(R.id.tv_adaptive_status)
    public TextView mTvAdaptiveStatus;
    @BindView(R.id.layout_content)
    ConstraintLayout mLayoutContent;
    @BindView(R.id.switch_control)
    Switch mSwitch;
    @BindView(R.id.iv_adaptive_status)
    ImageView mIvAdaptiveStatus;
    @BindView(R.id.iv_adaptive_loading)
    ImageView mIvAdaptiveLoading;

    /**
     * Last mode decoded in the "8021" branch of commandCallback.
     */
    AncMode mAncMode;

    /**
     * Kept in a field so setCheckListener installs it only once, even if globalLayoutFinish runs
     * again.
     */
    CompoundButton.OnCheckedChangeListener changeListener;


    final String TAG = getClass().getSimpleName();

    public HomeNewAncView(Context context) {
        this(context, null);
    }

    public HomeNewAncView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewAncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Queues three status commands whose replies are handled in commandCallback, then wires the
     * switch and starts the motion service so its Messenger can reach mHandler.
     */
    @Override
    protected void globalLayoutFinish() {
        CommandExecutors.getInstance().addCommand("8021");
        CommandExecutors.getInstance().addCommand("8025");
        CommandExecutors.getInstance().addCommand("8023");
        setCheckListener();
        startMotionDetackService();

    }

    private void setCheckListener() {
        if (changeListener == null) {
            changeListener = (v, isChecked) -> {
                // setChecked calls made in commandCallback also fire this listener, but the switch
                // is not pressed then, so reported status is not echoed back to the headset as a
                // new command.
                if (!v.isPressed()) {
                    return;
                }
                if (!isChecked) {
                    mLayoutContent.setVisibility(View.GONE);
                    // Turning off while the adaptive card is selected stops the spinner and
                    // cancels the job, so motion no longer changes the mode.
                    if (mLayoutEnd.isSelected()) {
                        stopAdaptiveAnimate();
                        stopJob();
                    }
                } else {
                    mLayoutContent.setVisibility(View.VISIBLE);
                    if (mLayoutEnd.isSelected()) {
                        mTvAdaptiveStatus.setText("");
                        mIvAdaptiveStatus.setVisibility(View.GONE);
                        startAdaptiveAnimate();
                        startJob();
                    }
                    // With no card selected, for example on first switch-on, the noise card
                    // becomes the default.
                    if (!mLayoutStart.isSelected() && !mLayoutMiddle.isSelected() && !mLayoutEnd.isSelected()) {
                        selectLayout(mLayoutStart);
                    }
                }
                // Debounced, so the mode actually sent is decided when the runnable runs, not
                // here.
                sendCurrentValuesRunnable();

            };
            mSwitch.setOnCheckedChangeListener(changeListener);
        }
    }

    /**
     * Awareness level read from a hex string, e.g. "14" gives 20; the send path raises values
     * below 1 to 1.
     */
    public int mProgress;

    @Override
    protected void commandCallback(String audioCommand) {
        switch (audioCommand) {
            case "8021"://广播信息
                // OFF hides the cards and unchecks the switch; LOW, HIGH and WIND select the noise
                // card and show the mode name; AWARENESS selects the middle card. Neither
                // selection happens while the adaptive card is selected.
                mAncMode = AncMode.get(PhilipsAPI.ANC_Mode_Status);
                switch (mAncMode) {
                    case OFF:
                        mLayoutContent.setVisibility(View.GONE);
                        if (mLayoutEnd.isSelected()) {
                            stopAdaptiveAnimate();
                            stopJob();
                        }
                        mSwitch.setChecked(false);
                        break;
                    case LOW:
                    case HIGH:
                    case WIND:
                        mLayoutContent.setVisibility(View.VISIBLE);
                        if (!keepAdaptiveSelected()) {
                            selectLayout(mLayoutStart);
                            mTvNoiseStatus.setText(mAncMode.getName());
                        }
                        mSwitch.setChecked(true);
                        break;
                    case AWARENESS:
                        mLayoutContent.setVisibility(View.VISIBLE);
                        if (!keepAdaptiveSelected()) {
                            selectLayout(mLayoutMiddle);
                        }
                        mSwitch.setChecked(true);
                        break;
                }
                break;
            case "8025"://增强对话
                if (PhilipsAPI.Enhance_Voice_Status.equals("01")) {
                    mTvAwareStatus.setText(R.string.voice_mode);
                } else {
                    mTvAwareStatus.setText(R.string.transparency);
                }
                break;
            case "8059"://模式
                // Writes command "8021" to the headset after 500 ms instead of reading the mode
                // here.
                mHandler.postDelayed(() -> CommandManager.get().WriteBleData("8021", null), 500L);
                break;
            case "8023"://感应级别
                // Parsed as base 16; a string that is not hex throws NumberFormatException.
                mProgress = Integer.parseInt(PhilipsAPI.Awareness_Value, 16);
                break;
        }
    }

    /**
     * Keeps the adaptive card selected when a mode is reported, restarting the job if ANC was off.
     */
    private boolean keepAdaptiveSelected() {
        if (!mLayoutEnd.isSelected()) {
            return false;
        }
        // setChecked(true) runs only after this call returns, so an unchecked switch here marks
        // the off-to-on transition, which restarts the spinner and motion job.
        if (!mSwitch.isChecked()) {
            mTvAdaptiveStatus.setText("");
            mIvAdaptiveStatus.setVisibility(View.GONE);
            startAdaptiveAnimate();
            startJob();
        }
        return true;
    }

    @OnClick({R.id.layout_start, R.id.layout_middle, R.id.layout_end})
    void onClick(View v) {
        // Tapping an already selected noise or awareness card opens its dialog; tapping an
        // unselected one selects it, ends adaptive tracking and schedules a send.
        switch (v.getId()) {
            case R.id.layout_start:
                if (v.isSelected()) {
                    if (mNoiseDialog == null) {
                        // Dialog is created once and reused; it receives the status text view it
                        // reads and updates.
                        mNoiseDialog = new NoiseControlDialog(getContext());
                        mNoiseDialog.setTextView(mTvNoiseStatus);
                    }
                    mNoiseDialog.show(mTvNoiseStatus.getText().toString());
                } else {
                    // Restores the status icon that the adaptive card hides while it waits for a
                    // motion state.
                    mIvAdaptiveStatus.setVisibility(View.VISIBLE);
                    stopAdaptiveAnimate();
                    stopJob();
                    selectLayout(v);
                    sendCurrentValuesRunnable();
                }

                break;
            case R.id.layout_middle:
                if (v.isSelected()) {
                    if (mAwarenessDialog == null) {
                        mAwarenessDialog = new AwarenessDialog(getContext());
                        mAwarenessDialog.setParentView(this);
                    }
                    mAwarenessDialog.show(mTvAwareStatus.getText().toString());
                } else {
                    mIvAdaptiveStatus.setVisibility(View.VISIBLE);
                    stopAdaptiveAnimate();
                    stopJob();
                    selectLayout(v);
                    sendCurrentValuesRunnable();
                }
                break;
            case R.id.layout_end:
                // Only an unselected adaptive card reacts; no mode is sent here because motion
                // messages in changeMotionStatus choose it.
                if (!v.isSelected()) {
                    mTvAdaptiveStatus.setText("");
                    mIvAdaptiveStatus.setVisibility(View.GONE);
                    startAdaptiveAnimate();
                    startJob();
                    selectLayout(v);

                }
                break;
        }
    }

    /**
     * Leaves exactly one card selected when given one of the three cards; any other view clears
     * all three.
     */
    void selectLayout(View v) {
        mLayoutStart.setSelected(v.getId() == R.id.layout_start);
        mLayoutMiddle.setSelected(v.getId() == R.id.layout_middle);
        mLayoutEnd.setSelected(v.getId() == R.id.layout_end);
    }

    NoiseControlDialog mNoiseDialog;
    AwarenessDialog mAwarenessDialog;

    /**
     * Reads switch, selection and text at run time. Noise card: the low or wind label sends that
     * mode, any other text sends high. Awareness card: sends mProgress. Adaptive card: sends
     * nothing. No card: high. Switch off: off.
     */
    private Runnable mCurrentValuesRunnable = () -> {
        if (mSwitch.isChecked()) {
            if (mLayoutStart.isSelected()) {
                if (getString(R.string.low).equals(mTvNoiseStatus.getText().toString()))
                    AmbientCommand.setAncModeLow();
                else if (getString(R.string.wind_noise_reduction).equals(mTvNoiseStatus.getText().toString()))
                    AmbientCommand.setAncModeWind();
                else AmbientCommand.setAncModeHigh();
            } else if (mLayoutMiddle.isSelected()) {
                // A level of 0 would be sent as 1.
                if (mProgress < 1) {
                    mProgress = 1;
                }
                AmbientCommand.setAwarenessValue(mProgress, true, false);
            } else if (!mLayoutEnd.isSelected()) {
                AmbientCommand.setAncModeHigh();
            }
        } else {
            AmbientCommand.setAncModeOff();
        }
    };

    private void sendCurrentValuesRunnable() {
        // Removing the pending runnable first means several taps within 700 ms send only the final
        // state.
        mHandler.removeCallbacks(mCurrentValuesRunnable);
        mHandler.postDelayed(mCurrentValuesRunnable, 700L);
    }

    /**
     * Message codes handled by ServiceHandler, purged from the queue on destroy.
     */
    public int[] mHandlerManager = {200, 201, 204, 202, 203};

    @Override
    public void onActivityDestroyed() {
        //销毁Handler
        for (int i = 0; i < mHandlerManager.length; i++) {
            // The null check matters because mHandler is cleared at the end of this method.
            if (mHandler != null && mHandler.hasMessages(mHandlerManager[i])) {
                mHandler.removeMessages(mHandlerManager[i]);
            }
        }
        stopJob();
        if (startServiceIntent != null)
            getContext().stopService(startServiceIntent);
        mHandler = null;
    }


    @Override
    public void onActivityRestarted() {
        // Restarts the job only when the service last reported code 201 and the adaptive card is
        // still selected.
        if (isServerStoped && mLayoutEnd.isSelected()) {
            startJob();
        }
    }

    /**
     * Static with a WeakReference so queued messages do not keep the view alive; messages arriving
     * after the view is collected are dropped.
     */
    private static class ServiceHandler extends Handler {

        final WeakReference<HomeNewAncView> weakReference;

        public ServiceHandler(HomeNewAncView view) {
            weakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeNewAncView view = weakReference.get();
            switch (msg.what) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204: {
                    if (view != null) {
                        view.changeMotionStatus(msg.what, msg.getData());
                    }
                    break;
                }
            }
        }
    }

    ServiceHandler mHandler = new ServiceHandler(this);
    /**
     * Set by message 201 and cleared by message 203; read in onActivityRestarted.
     */
    private boolean isServerStoped;

    private void changeMotionStatus(int what, Bundle data) {
        switch (what) {
            case 200://开启服务
                Log.i(TAG, "开启服务");
                break;
            case 201://关闭服务
                Log.i(TAG, "关闭后台服务线程");
                isServerStoped = true;
                break;
            case 203:
                Log.i(TAG, "启动后台服务线程");
                isServerStoped = false;
                break;
            case 204://销毁服务
                Log.i(TAG, "销毁服务");
                break;
            case 202://检测状态
                // Motion state under the "messenger" key: 0, 1 and 2 select high, low and
                // awareness level 20 with matching text and icon; -1 returns to the spinner; other
                // values change nothing.
                int messenger = data.getInt("messenger");
                switch (messenger) {
                    case 0://躺
                        stopAdaptiveAnimate();
                        mTvAdaptiveStatus.setText(R.string.resting_state);
                        mIvAdaptiveStatus.setImageResource(R.mipmap.ic_new_anc_resting);
                        mIvAdaptiveStatus.setVisibility(View.VISIBLE);
                        AmbientCommand.setAncModeHigh();
                        break;
                    case 1://步行
                        stopAdaptiveAnimate();
                        mTvAdaptiveStatus.setText(R.string.walking_state);
                        mIvAdaptiveStatus.setImageResource(R.mipmap.ic_new_anc_walking);
                        mIvAdaptiveStatus.setVisibility(View.VISIBLE);
                        AmbientCommand.setAncModeLow();
                        break;
                    case 2://动
                        stopAdaptiveAnimate();
                        mTvAdaptiveStatus.setText(R.string.running_state);
                        mIvAdaptiveStatus.setImageResource(R.mipmap.ic_new_anc_running);
                        mIvAdaptiveStatus.setVisibility(View.VISIBLE);
                        AmbientCommand.setAwarenessValue(20, false, false);
                        break;
                    case -1:
                        mTvAdaptiveStatus.setText("");
                        mIvAdaptiveStatus.setVisibility(View.GONE);
                        startAdaptiveAnimate();
                        break;

                }
                break;
        }

    }

    Intent startServiceIntent;

    /**
     * 开启服务检测
     */
    private void startMotionDetackService() {
        startServiceIntent = new Intent(getContext(), MotionDetachJobService.class);
        // The service gets this Messenger, so its messages 200 to 204 are handled by mHandler on
        // the thread that created the view.
        Messenger messengers = new Messenger(mHandler);//用于后台命令监听
        startServiceIntent.putExtra("messenger", messengers);
        getContext().startService(startServiceIntent);

    }

    /**
     * 开启Job
     */
    private void startJob() {
        // Job id 1 is shared with stopJob's cancel(1); scheduling the same id again replaces the
        // pending job, and zero minimum latency lets it run as soon as the system allows.
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(getContext(), MotionDetachJobService.class));
        builder.setMinimumLatency(0);
        JobScheduler scheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }

    /**
     * 结束job
     */
    private void stopJob() {
        JobScheduler scheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(1);
    }

    void startAdaptiveAnimate() {

        // Animation is loaded anew on every start; the linear interpolator keeps the rotation
        // speed constant.
        mIvAdaptiveLoading.setVisibility(View.VISIBLE);
        Animation rotateAnimation;
        //旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        mIvAdaptiveLoading.startAnimation(rotateAnimation);


    }

    void stopAdaptiveAnimate() {
        // Returns early when the views are already unbound or the hosting activity is destroyed.
        if (mIvAdaptiveLoading == null)
            return;
        if (((Activity) getContext()).isDestroyed())
            return;
        mIvAdaptiveLoading.clearAnimation();
        mIvAdaptiveLoading.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this card.
        return R.layout.main_activity_home_headphone_anc_new_ui;
    }
}
