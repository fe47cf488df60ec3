/*
 * Shows the headphone's heart rate on a home-screen card and reacts to headphone command replies,
 * reading their results from static fields on PhilipsAPI. commandCallback dispatches on a command
 * code: the support reply shows or hides the card and registers it with HeartMgr, the status reply
 * starts or stops HeartMgr and closes the heart screens, and change notifications trigger a fresh
 * status read. HeartMgr then calls notifyUpdateHeartUi, which redraws the current, max and average
 * values and keeps the heartbeat animation running. Tapping the card opens the live heart screen
 * when the status is "01", or else offers to enable it.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartCallback;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartHistoryActivity;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartMgr;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartRateActivity;
import com.elmetra.phone.headphone.util.RLog;

public class HomeHeartRateView extends BaseCardView implements HeartCallback {
    @BindView(R.id.tv_last_value) CustomTextView mTvLastHeartValue;
    @BindView(R.id.tv_heart_max) CustomTextView mTvHeartMax;
    @BindView(R.id.iv_heart_max) ImageView mIvHeartMax;
    @BindView(R.id.tv_heart_avg) CustomTextView mTvHeartAvg;
    @BindView(R.id.iv_heart_avg) ImageView mIvHeartAvg;
    @BindView(R.id.animation_view) LottieAnimationView mAnimationView;
    @BindView(R.id.tv_no_wearing) CustomTextView mTvNoWearing;

    /**
     * Per-instance log tag taken from the runtime class, so a subclass logs under its own simple
     * name.
     */
    String TAG = getClass().getSimpleName();

    public HomeHeartRateView(Context context) {
        this(context, null);
    }

    public HomeHeartRateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_info_heartrate_layout;
    }

    /**
     * Only the exact string "01" counts as on; null or any other value shows the enable dialog.
     * Confirming writes the request but changes nothing locally; the card updates only after 80c0
     * is read again.
     */
    @OnClick void onClick() { // 点击事件
        // 心率开关开启时进入心率页面，关闭时提示【enable heart rate】
        if ("01".equals(PhilipsAPI.Heart_Rate_Status)) {
            startActivity(HeartRateActivity.class);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.HAlertDialog);
            builder.setTitle(R.string.enable_heart_rate);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                // Single payload byte 0x01 sent with the 80c1 command as the enable request.
                byte[] bytes = {0x01};
                CommandManager.get().WriteBleData("80c1", bytes);
            });
            builder.create().show();
        }
    }

    @Override
    protected void commandCallback(String command) {
        switch (command) {
            /** 获取心率实时值 */
            case "80c2":
                if (!TextUtils.isEmpty(PhilipsAPI.Heart_Rate_Current_Value)) {
                    // The value arrives as hex text, so "48" parses to 72; a string that is not
                    // valid hex would make Integer.parseInt throw NumberFormatException.
                    int heartRateValue = Integer.parseInt(PhilipsAPI.Heart_Rate_Current_Value, 16);
                    RLog.d(TAG, "GET_HEART_RATE_CURRENT_VALUE = " + heartRateValue);
                    HeartMgr.getInstance().setCurrentValue(heartRateValue);
                }
                break;
            /** 获取心率功能开关状态 */
            case "80c0":
                if ("01".equals(PhilipsAPI.Heart_Rate_Status)) { // 开关开启时开始获取心率实时值
                    RLog.d(TAG, "GET_HEART_RATE_STATUS, Heart Rate Status On!");
                    HeartMgr.getInstance().sendCommand();
                } else {
                    RLog.d(TAG, "GET_HEART_RATE_STATUS, Heart Rate Status Off!");
                    // Status off: stop HeartMgr, reset the card, and finish any open history or
                    // live heart screen so none stays open while the feature is disabled.
                    HeartMgr.getInstance().stopCommand();
                    closeHeart();

                    if (AppManager.getAppManager().isActivityExist(HeartHistoryActivity.class)) {
                        AppManager.getAppManager().finishActivity(HeartHistoryActivity.class);
                    }
                    if (AppManager.getAppManager().isActivityExist(HeartRateActivity.class)) {
                        AppManager.getAppManager().finishActivity(HeartRateActivity.class);
                    }
                }
                break;
            /** 获取耳机端是否支持心率功能, 若支持, 需要监听心率开关状态变化 */
            case "8001":
                // Registration with HeartMgr happens only when the headphone reports support;
                // otherwise the card hides itself and calls removeLiveEvent.
                if (PhilipsAPI.b_HEART_RATE_SUPPORT) {
                    // 获取心率功能开关状态
                    CommandExecutors.getInstance().addCommand("80c0");

                    setVisibility(View.VISIBLE);
                    HeartMgr.getInstance().addHeartCallback(this);
                } else {
                    setVisibility(View.GONE);
                    removeLiveEvent();
                }
                break;
            /** 耳机端心率开关状态发生变化时收到，需要重新获取一遍开关状态 */
            case "80c5":
                // The flag is dereferenced directly, so it must be non-null whenever an 80c5
                // callback arrives.
                if (PhilipsAPI.Heart_OnOff_Change_Flag.equals("01")) {
                    RLog.d(TAG, "NOTIFICATION_HEAT_RATE_ONOFF_CHANGE");
                    // Unlike the 8001 branch, this writes 80c0 straight to CommandManager instead
                    // of queueing it on CommandExecutors.
                    CommandManager.get().WriteBleData("80c0", null);
                }
                break;
            /** 设置开关状态时收到, 需要重新获取开关状态一遍 */
            case "80c1":
                RLog.d(TAG, "SET_HEART_RATE_STATUS_VALUE");
                // Re-reads the status 300 ms later; posting through a view runs the write on the
                // UI thread, and mTvHeartAvg serves only as the handler here.
                mTvHeartAvg.postDelayed(() -> CommandManager.get().WriteBleData("80c0", null), 300);
                break;
        }
    }

    /** 心率变化时更新UI */
    @Override
    public void notifyUpdateHeartUi() {
        updateHeartInfo();
    }

    /**
     * A value above zero is shown as a number; zero or below shows "_ _" plus the no-wearing
     * label. Max and average text changes only while isMeasure is true; otherwise the previous
     * text stays and only the activated state is cleared.
     */
    private void updateHeartInfo() {
        // 当前心率值
        if (HeartMgr.getInstance().getHeartValue() > 0) {
            mTvLastHeartValue.setText("" + HeartMgr.getInstance().getHeartValue());
            mTvNoWearing.setVisibility(View.GONE);
            mTvNoWearing.setSelected(false);
            mTvLastHeartValue.setActivated(true);
        } else {
            mTvLastHeartValue.setText("_ _");
            mTvNoWearing.setVisibility(View.VISIBLE);
            mTvNoWearing.setSelected(true);
            mTvLastHeartValue.setActivated(false);
        }

        // 最大平均心率
        if (HeartMgr.getInstance().isMeasure()) {
            mTvHeartMax.setText("" + HeartMgr.getInstance().maxValue());
            mTvHeartAvg.setText("" + HeartMgr.getInstance().avgValue());

            mTvHeartMax.setActivated(true);
            mTvHeartAvg.setActivated(true);
            mIvHeartMax.setActivated(true);
            mIvHeartAvg.setActivated(true);
        } else {
            mTvHeartMax.setActivated(false);
            mTvHeartAvg.setActivated(false);
            mIvHeartMax.setActivated(false);
            mIvHeartAvg.setActivated(false);
        }

        // 启动心跳图标
        if (!mAnimationView.isAnimating()) setHeartAnimate(true);
    }

    /** 关闭心率显示，心跳动画图标恢复为正常 */
    private void closeHeart() {
        mTvLastHeartValue.setActivated(false);
        setHeartAnimate(false);

        mTvHeartMax.setActivated(false);
        mTvHeartAvg.setActivated(false);
        mIvHeartMax.setActivated(false);
        mIvHeartAvg.setActivated(false);

        mTvNoWearing.setVisibility(View.GONE);
        mTvNoWearing.setSelected(false);
    }

    /**
     * Unregisters this card first, then calls destroy on the shared HeartMgr instance.
     */
    @Override public void onActivityDestroyed() {
        HeartMgr.getInstance().removeHeartCallback(this);
        HeartMgr.getInstance().destroy();
    }

    /** 开启或停止心跳动画 */
    private void setHeartAnimate(boolean beating) {
        if (beating) {
            mAnimationView.setAnimation("Headphone_home_heartbeat.json");
            mAnimationView.setRepeatCount(LottieDrawable.INFINITE); // 常量为-1
            mAnimationView.playAnimation();
        } else {
            mAnimationView.pauseAnimation();
            mAnimationView.setImageResource(R.mipmap.ic_heart_for_number_n);
        }
    }
}
