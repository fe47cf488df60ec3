/*
 * Shows the noise-control card for headphones that report the 9505-style ANC, with three tabs: the
 * left tab is ANC (off, high or low, picked from a popup), the centre tab is awareness, and the
 * right tab is adaptive mode driven by motion detection. Headphone replies arrive in
 * commandCallback and update the tab state without sending anything back. User clicks update the
 * UI and then send the selected mode through AmbientCommand after a 700 ms debounce. The adaptive
 * tab schedules MotionDetachJobService as job id 1 and starts that service with a Messenger around
 * ServiceHandler. The service's messages 200–204 come back to changeMotionStatus, where a detected
 * motion type picks the mode to send. mHandler is created by setAllAncModeDisplay(true) and must
 * exist before the service is started or a send is posted; onActivityDestroyed tears down the
 * messages, service, job, handler and popup.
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

public class HomeAnc9505View extends HomeBaseAncView {
    final String TAG = getClass().getSimpleName();
    /**
     * Kept so onActivityDestroyed can stop the same service that startMotionDetackService started;
     * it stays null until that call.
     */
    Intent startServiceIntent;
    /**
     * Set by service messages 203 (false) and 201 (true); onActivityRestarted reads it to decide
     * whether to reschedule the job.
     */
    private boolean isServerStoped;
    /**
     * Posts the debounced send and receives service messages through the Messenger; created in
     * setAllAncModeDisplay(true) and set to null in onActivityDestroyed.
     */
    ServiceHandler mHandler;
    AmbientSoundWindow mLeftWindow;
    /**
     * 0 = off, 1 = high, 2 = low. These match the status codes "00", "01" and "02" and are the
     * mode numbers the left tab sends.
     */
    int mLeftTabMode;
    /**
     * -1 means no motion result yet. Values 0–3 come from service message 202, and every update of
     * the left or centre tab resets it to -1.
     */
    private int mAdaptiveCurrentType = -1;
    /**
     * The message codes ServiceHandler accepts; onActivityDestroyed walks this array to purge
     * pending ones.
     */
    public int[] mHandlerManager = {200, 201, 204, 202, 203};

    /**
     * Holds the view only weakly, so queued messages do not keep a discarded view reachable.
     * Messages that arrive after the view is collected are dropped.
     */
    private static class ServiceHandler extends Handler {
        final WeakReference<HomeAnc9505View> weakReference;

        public ServiceHandler(HomeAnc9505View view) {
            this.weakReference = new WeakReference<>(view);
        }

        public void handleMessage(Message message) {
            HomeAnc9505View homeAnc9505View = this.weakReference.get();
            switch (message.what) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                    if (homeAnc9505View != null) {
                        homeAnc9505View.changeMotionStatus(message.what, message.getData());
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public HomeAnc9505View(Context context) {
        this(context, null);
    }

    public HomeAnc9505View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnc9505View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * "8059" triggers a read of the mode ("8021"). "8001" decides whether this card applies to the
     * connected model. "8021" mirrors the mode status into the tabs.
     */
    @Override
    protected void commandCallback(String command) {
        switch (command) {
            case "8059":
                CommandManager.get().WriteBleData("8021", null);
                break;
            case "8001":
                if (ANC.is9505Anc()) {
                    // Must run before startMotionDetackService, because it creates mHandler, which
                    // the Messenger wraps. The queued "8021" then brings the tabs up to date.
                    setAllAncModeDisplay(true);
                    startMotionDetackService();
                    CommandExecutors.getInstance().addCommand("8021");
                } else {
                    setAllAncModeDisplay(false);
                }
                break;
            case "8021":
                // Example: "00" sets mode 0, and updateLeftView then clears the left layout's
                // selection, so no tab ends up highlighted. "01" and "02" leave the left tab
                // selected. "05" selects the centre tab. Any other code changes nothing.
                if (PhilipsAPI.ANC_Mode_Status.equals("00")) {
                    RLog.d(TAG, "ANC Mode Off!");
                    mLeftTabMode = 0;
                    setAmbientTabSelectNoClean(mLayoutAmbientLeft);
                    updateLeftView();
                } else if (PhilipsAPI.ANC_Mode_Status.equals("01")) {
                    RLog.d(TAG, "ANC Mode high On!");
                    mLeftTabMode = 1;
                    setAmbientTabSelectNoClean(mLayoutAmbientLeft);
                    updateLeftView();
                } else if (PhilipsAPI.ANC_Mode_Status.equals("02")) {
                    RLog.d(TAG, "ANC Mode Low On!");
                    mLeftTabMode = 2;
                    setAmbientTabSelectNoClean(mLayoutAmbientLeft);
                    updateLeftView();
                } else if (PhilipsAPI.ANC_Mode_Status.equals("05")) {
                    RLog.d(TAG, "ANC Mode Awareness On!");
                    setAmbientTabSelectNoClean(mLayoutAmbientCenter);
                    updateCenterView();
                }
                break;
        }

    }

    @Override
    void onClick(View view) {
        super.onClick(view);
        // Left tab: if it is already selected, or the remembered mode is off, the popup opens so
        // the user can pick a level. Otherwise the remembered level is reselected and sent.
        switch (view.getId()) {
            case R.id.fl_ambient_left:
                if (view.isSelected()) {
                    showPopupWindow(view);
                } else {
                    if (mLeftTabMode == 0) {
                        showPopupWindow(view);
                    } else {
                        setAmbientTabSelectNoClean(view);
                        updateLeftView();
                        sendCurrentValuesRunnable();
                    }
                }
                break;
            case R.id.fl_ambient_center:
                setAmbientTabSelect(view);
                updateCenterView();
                sendCurrentValuesRunnable();
                break;
            case R.id.fl_ambient_right:
                setAmbientTabSelect(view);
                updateRightView();
                // The send is posted only when the right tab ends up unselected. While it is
                // selected, sends come from motion updates in changeMotionStatus.
                if (!view.isSelected()) {
                    sendCurrentValuesRunnable();
                }
                break;
        }
    }

    /**
     * Creates the popup once and reuses it. The listener maps labels back to modes: off → 0, low →
     * 2, high → 1 (note that low is 2 and high is 1).
     */
    void showPopupWindow(final View anchor) {
        if (mLeftWindow == null) {
            mLeftWindow = new AmbientSoundWindow(getContext(), 0);
            // The listener captures the anchor passed on the first call, because the window and
            // its listener are only ever built once.
            mLeftWindow.setOnItemClickListener(item -> {
                if (getContext().getString(R.string.off).equals(item)) {
                    mLeftTabMode = 0;
                } else if (getContext().getString(R.string.low).equals(item)) {
                    mLeftTabMode = 2;
                } else if (getContext().getString(R.string.high).equals(item)) {
                    mLeftTabMode = 1;
                }
                setAmbientTabSelectNoClean(anchor);
                updateLeftView();
                sendCurrentValuesRunnable();
            });
        }
        // Calling again while the popup is open does nothing, so it cannot be shown twice.
        if (!mLeftWindow.isShowing()) {

            String currentFocus;
            switch (mLeftTabMode) {
                case 0:
                    currentFocus = getContext().getString(R.string.off);
                    break;
                case 1:
                    currentFocus = getContext().getString(R.string.high);
                    break;
                case 2:
                    currentFocus = getContext().getString(R.string.low);
                    break;
                default:
                    currentFocus = "";
            }
            mLeftWindow.setCurrentFocus(currentFocus);
            mLeftWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Leaving adaptive mode: clears the motion result and stops both the detecting animation and
     * job 1. Mode 0 deselects the layout so the tab shows plain ANC, while modes 1 and 2 keep the
     * selection the caller set. The adaptive drop-down is then hidden.
     */
    void updateLeftView() {
        mAdaptiveCurrentType = -1;
        stopAdaptiveAnimate();
        stopJob();
        switch (mLeftTabMode) {
            case 0:
                mIvAmbientLeft.setImageResource(R.drawable.home_btn_anc_selector);
                mTvAmbientLeft.setText(R.string.anc);
                mLayoutAmbientLeft.setSelected(false);
                break;
            case 1:
                mIvAmbientLeft.setImageResource(R.drawable.home_btn_anc_high_selector);
                mTvAmbientLeft.setText(R.string.anc_high);
                break;
            case 2:
                mIvAmbientLeft.setImageResource(R.drawable.home_btn_anc_low_selector);
                mTvAmbientLeft.setText(R.string.anc_low);
                break;
        }
        mLayoutDropDown.setVisibility(View.GONE);
        mIvCollapse.setVisibility(View.GONE);


    }

    void updateCenterView() {
        mAdaptiveCurrentType = -1;
        stopAdaptiveAnimate();
        stopJob();
        mLayoutDropDown.setVisibility(View.GONE);
        mIvCollapse.setVisibility(View.GONE);

    }

    /**
     * When the right tab is selected, shows the drop-down (unless the user collapsed it) with the
     * "detecting" image, hides the other controls, and cancels then reschedules job 1. When it is
     * not selected, hides the drop-down and stops detection.
     */
    void updateRightView() {
        if (mLayoutAmbientRight.isSelected()) {
            if (!isCloseCollapse) {
                mLayoutDropDown.setVisibility(View.VISIBLE);
                mIvCollapse.setImageResource(R.mipmap.ic_collapse);
            }
            mIvCollapse.setVisibility(View.VISIBLE);

            mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_detecting);//默认
            mIvAdaptiveStatus.setVisibility(View.VISIBLE);
            mImgBtnEnhanceVoice.setVisibility(View.GONE);
            mTvEnhanceVoice.setVisibility(View.GONE);
            mIvAdaptiveNow.setVisibility(View.GONE);
            mCLayoutSeekbar.setVisibility(View.GONE);
            mIvNosieControl.setVisibility(View.GONE);
            mTvAmbientNCTip.setVisibility(View.GONE);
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
     * With true, creates a new handler, shows the card and sets the ANC, awareness and adaptive
     * labels, with only the left expand marker visible. With false, hides the card and removes the
     * live-event subscription.
     */
    void setAllAncModeDisplay(boolean isDisplay) {
        if (isDisplay) {
            mHandler = new ServiceHandler(this);
            setVisibility(VISIBLE);
            mIvAmbientLeft.setImageResource(R.drawable.home_btn_anc_selector);
            mTvAmbientLeft.setText(R.string.anc);
            mTvAmbientCenter.setText(R.string.awareness);
            mIvAmbientCenter.setImageResource(R.drawable.home_btn_awareness_selector);

            mTvAmbientRight.setText(R.string.adaptive);
            mIvAmbientRight.setImageResource(R.drawable.home_btn_adaptive_selector);
            mVExpandLeft.setVisibility(View.VISIBLE);
            mVExpandRight.setVisibility(View.GONE);

        } else {
            setVisibility(GONE);
            removeLiveEvent();
        }

    }

    void startAdaptiveAnimate() {
        Animation rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed while motion is being
        // detected.
        rotateAnim.setInterpolator(lin);
        mIvAdaptiveStatus.startAnimation(rotateAnim);

    }

    void stopAdaptiveAnimate() {
        // Skips the call when the image is missing or the activity is already destroyed.
        // getContext() must be an Activity, or the cast throws.
        if (mIvAdaptiveStatus != null && !((Activity) getContext()).isDestroyed()) {
            mIvAdaptiveStatus.clearAnimation();
        }
    }

    /**
     * Each call cancels the pending send and restarts the 700 ms timer. Example: taps at 0 ms and
     * 400 ms produce a single send at 1100 ms, using the state at that moment.
     */
    private void sendCurrentValuesRunnable() {
        mHandler.removeCallbacks(mCurrentValuesRunnable);
        mHandler.postDelayed(mCurrentValuesRunnable, 700);
    }

    /**
     * Reads the tab selection when it runs, not when it was posted. Left sends mLeftTabMode;
     * centre sends 5; right maps static 0 → 1, walking 1 → 2 and running 2 → 5, the same numbers
     * the other tabs use for high, low and awareness. With no tab selected, it sends 0.
     */
    private Runnable mCurrentValuesRunnable = () -> {
        if (mLayoutAmbientLeft.isSelected()) {

            AmbientCommand.sendCommandForMode(mLeftTabMode);
        } else if (mLayoutAmbientCenter.isSelected()) {

            AmbientCommand.sendCommandForMode(5, 1);
        } else if (mLayoutAmbientRight.isSelected()) {
            int adaptiveType;

            // map the detected motion type to the mode sent to the headphone
            switch (mAdaptiveCurrentType) {
                case 0:
                    adaptiveType = 1;
                    break;
                case 1:
                    adaptiveType = 2;
                    break;
                case 2:
                    adaptiveType = 5;
                    break;
                default:
                    // A motion result of -1 (detecting) or 3 (traffic) returns here without
                    // sending anything.
                    return;
            }

            AmbientCommand.sendCommandForMode(adaptiveType, 1);

        } else {
            AmbientCommand.sendCommandForMode(0);
        }


    };

    /**
     * Messages 203 and 201 toggle isServerStoped, and 200 and 204 are only logged. Message 202
     * carries a motion type under the bundle key "messenger", so its bundle must be non-null.
     */
    private void changeMotionStatus(int status, Bundle bundle) {

        switch (status) {
            case 200:
                Log.i(TAG, "开启服务");
                break;
            case 203:
                Log.i(TAG, "启动后台服务线程");
                isServerStoped = false;
                break;

            case 201:
                Log.i(TAG, "关闭后台服务线程");
                isServerStoped = true;
                break;

            case 204:
                Log.i(TAG, "销毁服务");
                break;


            case 202:
                // A missing key reads as 0, which is then treated as "static".
                int status1 = bundle.getInt("messenger");
                Log.i(TAG, "运动状态更新：" + status1);
                switch (status1) {
                    // Detecting: restarts the spinner and clears the type, so any send posted
                    // meanwhile does nothing for the adaptive tab.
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
                        mAdaptiveCurrentType = 3;
                        stopAdaptiveAnimate();
                        mIvAdaptiveStatus.setImageResource(R.mipmap.pic_home_traffic);
                        Log.i(TAG, "traffic");
                        break;
                }
                // Every result except -1 posts a send, including 3 (which the runnable then
                // ignores). An unknown value such as 7 leaves mAdaptiveCurrentType unchanged and
                // re-sends the previous type.
                if (status1 != -1) {
                    sendCurrentValuesRunnable();
                }
                break;
            default:

                break;
        }

    }


    private void startMotionDetackService() {
        startServiceIntent = new Intent(getContext(), MotionDetachJobService.class);
        // The Messenger lets the service deliver messages 200–204 to mHandler. mHandler must
        // already exist at this point.
        Messenger messenger = new Messenger(mHandler);
        startServiceIntent.putExtra("messenger", messenger);
        getContext().startService(startServiceIntent);
    }

    private void startJob() {
        ComponentName componentName = new ComponentName(getContext(), MotionDetachJobService.class);
        // Job id 1 is shared with stopJob. A minimum latency of 0 lets the job run as soon as the
        // scheduler allows.
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
        builder.setMinimumLatency(0);
        JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    private void stopJob() {
        JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);

        jobScheduler.cancel(1);
    }

    /**
     * Drops the queued service messages, stops the service and job 1, releases the handler, and
     * closes the popup if it is open.
     */
    @Override
    public void onActivityDestroyed() {
        for (int i = 0; i < mHandlerManager.length; i++) {
            if (mHandler != null && mHandler.hasMessages(mHandlerManager[i])) {
                mHandler.removeMessages(mHandlerManager[i]);
            }
        }
        if (startServiceIntent != null) {
            getContext().stopService(startServiceIntent);
        }
        stopJob();
        mHandler = null;

        if (mLeftWindow != null) {
            if (mLeftWindow.isShowing()) {
                mLeftWindow.dismiss();
            }
        }
    }

    @Override
    public void onActivityRestarted() {
        // Resumes motion detection after the service reported it had stopped (201), but only while
        // the adaptive tab is selected.
        if (isServerStoped && mLayoutAmbientRight.isSelected()) {
            startJob();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_ambient_sound;
    }
}
