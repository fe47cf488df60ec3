/*
 * Home screen of the headphone app. It reads the device's stored state (ambient mode, EQ,
 * playback, battery, codec, heart rate, optional cards) from BaseApplication and Utils storage and
 * draws it. User actions go to the headset through HeadPhoneSdkController. updateMainUi is the
 * central refresh: support flags and isMainReady decide which cards appear, then each part redraws
 * from storage. The static _sInst and mData let static updaters reach the live view and the shared
 * preferences. Commands that users can fire rapidly are debounced on the app Handler: EQTask waits
 * 500 ms, PlayTask 200 ms plus a gap after pause, and AwarenessTask 1000 ms.
 */
package com.landaren.headphone.ui.home;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.HeartRateActivity;
import com.landaren.headphone.activity.KidModActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.blesdk.SdkApi;
import com.landaren.headphone.choice.AwarenessDlg;
import com.landaren.headphone.choice.AwarenessDlgL4;
import com.landaren.headphone.choice.AwarenessDlgT3508;
import com.landaren.headphone.choice.AwarenessDlgT6908;
import com.landaren.headphone.choice.Choice;
import com.landaren.headphone.choice.NoiseControlDlg;
import com.landaren.headphone.choice.NoiseControlDlgT3508;
import com.landaren.headphone.choice.RunningLightDlg;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.SoundType;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.Misc1Support;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.MyMarqueenTextView;

import pl.droidsonroids.gif.GifImageView;

public class MyHome extends Fragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Choice indices for the ambient card. They are stored as the current choice in mData, passed
     * to updateChoiceF, selectAmb and selectAmbChoice, and switched on throughout.
     */
    public static final int AMBIENT_ADAPTIVE = 2;
    public static final int AMBIENT_AWARENESS = 1;
    public static final int AMBIENT_NOISE_CONTROL = 0;
    private static final String TAG = "";

    /**
     * Set in onCreateView and cleared in onDestroyView only when it still points at this instance.
     * Static updaters and PlayTask check it for null before touching views, because between those
     * two calls no bound view exists.
     */
    private static MyHome _sInst;
    /**
     * Recreated on every onCreateView. getData, getSoundType, getPrefs and the custom EQ accessors
     * dereference it without a null check, so they rely on onCreateView having run at least once.
     */
    private static MyData mData;
    /**
     * Last media title written to the title view. Title updaters skip a write when the new text
     * equals it. onStop clears it, so the first title after returning is always applied.
     */
    private static String sBakInfo;
    BroadcastReceiver broadcastReceiver;
    /**
     * Timestamp of the last accepted tap on a classic or L4 ambient choice. Taps within 1000 ms of
     * it are ignored, so a double tap cannot both switch choices and open the settings dialog.
     */
    private long lastClickTimes;
    /**
     * Remembers that custom EQ was the last choice made on the status-byte path. setEQInternal
     * uses it to reset the EQ values once, when one device leaves custom for a preset.
     */
    private String bakName;
    /**
     * Raised by PlayTask right after a pause is sent. While it is set, a following play command
     * waits until the gap has passed. PlayTask clears it once the remaining time goes negative.
     */
    private boolean isGap;
    private boolean mIsGapOver = true;
    /**
     * One reusable instance, so postCommand can cancel a pending send with removeCallbacks before
     * posting the new state.
     */
    private PlayTask mPlayTask = new PlayTask();
    /**
     * The pending EQ runnable. sendEQTask replaces it on each call, so only the last request
     * within the 500 ms window reaches setEQInternal.
     */
    private EQTask mEqTask;
    /**
     * Captures the on flag and the preset name at request time. The delayed run then applies
     * exactly that request, even if newer calls have replaced mEqTask.
     */
    private class EQTask implements Runnable {
        private boolean mIsOn;
        private String mName;

        public EQTask(boolean isOn, String name){
            mIsOn = isOn;
            mName = name;
        }

        @Override
        public void run() {
            TLog.d("", "@ceq@ will real set EQ:" + mName + "" + mIsOn);
            // Runs on the app Handler thread that posted it, and goes through the outer fragment
            // to reach getString and the shared preferences.
            MyHome.this.setEQInternal(mIsOn, mName);
        }
    }

    /**
     * Activity state used by getNewState. It starts at STILL_OK. The shown call passes isNewWay
     * false, so it simply mirrors the last detected activity.
     */
    private int mStateMachine = STILL_OK;
    /**
     * The _OK values are the activity codes that handleUserActivity compares against and
     * updateAdaptiveUi switches on. The _GO values are intermediate states that getNewState
     * reaches only on its isNewWay path, where they require a second matching detection before
     * settling.
     */
    private static final int STILL_OK = 3;
    private static final int WALKING_OK = 7;
    private static final int RUNNING_OK = 8;
    private static final int STILL_GO = 10;
    private static final int WALKING_GO = 11;
    private static final int RUNNING_GO = 12;
    /**
     * Static nested class, so the queued runnable does not keep a fragment alive. It reaches the
     * current view through getInst each time it runs.
     */
    private static class PlayTask implements Runnable {
        /**
         * One-byte playback payload sent to the headset: 1 means playing, 0 means paused.
         */
        private byte[] mData;
        /**
         * Uptime in ms at which the last pause was sent, the start of the gap.
         */
        private long mSaveTime;
        private int gapCommand;

        public PlayTask() {
            mData = new byte[1];
        }

        public void setPlayState(boolean isPlaying) {
            mData[0] = isPlaying ? (byte)1 : (byte)0;
        }

        /**
         * Sends the play state, but keeps a play at least gapCommand ms behind the preceding
         * pause. Example: pause sent at uptime 5000, play tapped at 5400. remain = 1000 - 400 =
         * 600, so the task reposts itself for 6000. Once remain falls below 0, isGap is cleared
         * and it reposts with delay 0. That next run takes the else branch and sends 1.
         */
        @Override
        public void run() {
            BaseApplication myApp = BaseApplication.getContext();
            // Every branch, including the fallback, sets 1000 ms, so the device name does not
            // change the gap length.
            if ("Philips TAH7508".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAT1158".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAT2139".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAH6509".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAH5209".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAH4209".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else if ("Philips TAT3518".equals(myApp.getDeviceName())) {
                gapCommand = 1000;
            } else {
                gapCommand = 1000;
            }
            /* need gap */
            if ((mData[0] == (byte)1) && (getInst() != null) && getInst().isGap) {
                long now = SystemClock.uptimeMillis();
                // Uses SystemClock.uptimeMillis on both sides, so a change of the wall clock
                // cannot stretch or shorten the wait.
                long remain =  gapCommand - (now - mSaveTime);
                TLog.d("", "@PPP@ remain gap:" + remain);
                if (remain < 0) {
                    remain = 0;
                    getInst().isGap = false;
                }
                // getInst is checked again because the fragment view can be destroyed between the
                // earlier check and here.
                if ((getInst() != null) && (getInst().mPlayTask != null)) {
                    myApp.getHandler().postDelayed(getInst().mPlayTask, remain);
                }
            } else {
                TLog.d("", "@PPP@ will setPlayStatus, mData[0]:" + mData[0]);
                // Headsets with NowPlaying2 support get the newer command. Others get the older
                // playback status command with the same one-byte payload.
                if (Device.getInstance().getDeviceSupport().isNowPlaying2Support()) {
                    HeadPhoneSdkController.setNowPlaying2PlaybackStatus(myApp, mData, null);
                } else {
                    HeadPhoneSdkController.setNowPlayingPlaybackStatusValue(myApp, mData, null);
                }
                /* prepare for gap if used */
                if ((mData[0] == (byte)0) && (getInst() != null)) {
                    getInst().isGap = true;
                    mSaveTime = SystemClock.uptimeMillis();
                }
            }
        }
    }

    public static MyHome getInst() {
        return _sInst;
    }

    private Unbinder ub;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them. mFragMgr
     * is then set in onCreateView.
     */
    public MyHome() { ; }

    /**
     * The given manager is overwritten by getChildFragmentManager in onCreateView, so dialogs end
     * up on the child manager either way.
     */
    public MyHome(FragmentManager mgr) {
        mFragMgr = mgr;
    }

    public String getEntryName(int id) {
        return this.getResources().getResourceEntryName(id);
    }

    private void heartRateAnim() {
        Animation anim = AnimationUtils.loadAnimation(BaseApplication.getContext(), R.anim.anim_heart_rate);
        mCvHeartRateIcon.startAnimation(anim);
    }

    /**
     * Mirrors the stored EQUALIZER_VALUE flag (default false) onto the earplug sound mode switch.
     */
    public void updateDance() {
        boolean isOn = Utils.readBoolean("EQUALIZER_VALUE", false);
        Utils.updateSwitchUi(mSwEarplugSoundMode, isOn);
    }

    /**
     * Mirrors the stored BoneMicStatus flag (default false) onto the bone mic switch.
     */
    public void updateBoneMic() {
        boolean isOn = BaseApplication.getContext().readBoolean("BoneMicStatus", false);
        Utils.updateSwitchUi(mSwBoneMic, isOn);
    }

    public void showBoneMic(boolean show) {
        TLog.d("", "showBoneMic:" + show);
        int flag = show ? View.VISIBLE : View.GONE;
        mCvBoneMic.setVisibility(flag);
        // Refreshes the switch even when the card is hidden, so it is correct when shown later.
        updateBoneMic();
    }

    /**
     * For devices in the off-ear or charging lists, decides whether the ambient switch may be
     * used. Off-ear status 3 or charging status 0 re-enables it and redraws from storage. Any
     * other value draws the card as off, greys it to 0.3 alpha and disables the switch, while
     * leaving the card visible. Both checks run in order, so for a device in both lists the
     * charging check decides the final enabled state.
     */
    public void showEar() {
        BaseApplication myApp = BaseApplication.getContext();
        int status;

        /* off ear disables ambient control for devices in the list */
        if (Utils.isIncludeIn(myApp.getDeviceName(), Utils.nameOffEarDisableAmbUI)) {
            // Only value 3 of EAR_DETECTION_CURRENT_VALUE counts as usable. The default 0
            // therefore disables the control until a status arrives.
            status = myApp.readInt("EAR_DETECTION_CURRENT_VALUE", 0);
            TLog.d("", "in showEar, status:" + status);
            if (3 == status) {
                mSwChoice.setEnabled(true);
                mIvChoice.setAlpha(1.0f);
                mTvChoice.setTextColor(getResources().getColor(R.color.setting_home_label_font_color));
                updateAmbientControlUI(myApp);
            } else {
                updateAmbientControlFromStatus(SdkApi.AMB_OFF);
                mSwChoice.setEnabled(false);
                mIvChoice.setAlpha(0.3f);
                mTvChoice.setTextColor(getResources().getColor(R.color.grey));
                showAmbientCtrl(true);
            }
        }

        if (Utils.isIncludeIn(myApp.getDeviceName(), Utils.nameBatteryChargeDisableAmbUI)) {
            status = myApp.readInt("BATTERY_CHARGE_STATUS", 0);
            TLog.d("", "in showEar, status:" + status);
            if (0 == status) {
                mSwChoice.setEnabled(true);
                mIvChoice.setAlpha(1.0f);
                mTvChoice.setTextColor(getResources().getColor(R.color.setting_home_label_font_color));
                updateAmbientControlUI(myApp);
            } else {
                // Unlike the off-ear branch, this one also persists AMB_OFF, so later redraws from
                // AMB_STATUS show the switch off too.
                myApp.saveInt("AMB_STATUS", SdkApi.AMB_OFF);
                updateAmbientControlFromStatus(SdkApi.AMB_OFF);
                mSwChoice.setEnabled(false);
                mIvChoice.setAlpha(0.3f);
                mTvChoice.setTextColor(getResources().getColor(R.color.grey));
                showAmbientCtrl(true);
            }
        }
    }

    /**
     * Maps an SDK EQ status to a SoundType and stores it through setSoundType. The SoundType
     * carries an index, a label, and highlighted and normal icons. The indices 0 to 4 follow the
     * order of the getSoundTypeName array (bass, voice, powerful, treble, custom). Off only
     * changes the label and records the sound effect as disabled. An unrecognised status leaves
     * the sound type alone but still records it as enabled.
     */
    public void updateEqUI(int type) {
        boolean isEqOn = true;
        switch (type) {
            case SdkApi.EQ_STATUS_Powerful: {
                setSoundType(new SoundType(2, getString(R.string.powerful),
                        R.drawable.ic_button_eq_powerful_h,
                        R.drawable.ic_button_eq_powerful_n, true));
            }
            break;
            case SdkApi.EQ_STATUS_Voice: {
                setSoundType(new SoundType(1, getString(R.string.voice),
                        R.drawable.ic_button_eq_voice_h,
                        R.drawable.ic_button_eq_voice_n, true));
            }
            break;
            case SdkApi.EQ_STATUS_Treble: {
                setSoundType(new SoundType(3, getString(R.string.treble),
                        R.drawable.ic_button_eq_crisp_h,
                        R.drawable.ic_button_eq_crisp_n, true));
            }
            break;
            case SdkApi.EQ_STATUS_Bass: {
                setSoundType(new SoundType(0, getString(R.string.bass),
                        R.drawable.ic_button_eq_deep_h,
                        R.drawable.ic_button_eq_deep_n, true));
            }
            break;
            // Custom reuses the bass icons, and its index 4 maps to the custom label in
            // getSoundTypeName.
            case SdkApi.EQ_STATUS_Custom: {
                setSoundType(new SoundType(4, getString(R.string.custom),
                        R.drawable.ic_button_eq_deep_h,
                        R.drawable.ic_button_eq_deep_n, true));
            }
            break;
            case SdkApi.EQ_STATUS_Off: {
                /*update the setting title*/
                mTvSoundEffectValue.setText(getString(R.string.off));
                /*if off so it cant selected*/
                isEqOn = false;
            }
            break;
        }
        // commit writes synchronously, so updateSoundEffect reads the new flag even if it runs
        // immediately afterwards.
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putBoolean("sound_effect_enable", isEqOn);
        edit.commit();
    }

    /**
     * Debounce: cancels the queued EQTask and posts a new one 500 ms later. Three calls 100 ms
     * apart end in a single setEQInternal call with the last arguments.
     */
    private void sendEQTask(boolean isOn, String name) {
        BaseApplication myApp = BaseApplication.getContext();
        Handler mHandler = myApp.getHandler();
        mHandler.removeCallbacks(mEqTask);
        mEqTask = new EQTask(isOn, name);
        mHandler.postDelayed(mEqTask, 500);
    }

    public void setSoundEffect(boolean isOn, String name) {
        TLog.d("", "@ceq@ setSoundEffect isOn:" + isOn + " name:" + name);
        sendEQTask(isOn, name);
    }

    /**
     * Chooses between two command forms. name156x devices with custom EQ support get a float array
     * through setCustomEQEffect(String), whose last element selects the preset. All others get a
     * one-byte equalizer status: bass 1, voice 2, powerful 3, treble 4, anything else or off 0.
     * Custom goes through setCustomEQEffect() with its band values.
     */
    public void setEQInternal(boolean isOn, String name) {
        TLog.d("", "" + isOn + " name:" + name);
        BaseApplication myApp = BaseApplication.getContext();
        String mDeviceName = myApp.getDeviceName();
        /*
         * devices in name156x with custom EQ support set the effect
         * through saveEQValue, others through the equalizer status.
         */
        if (Utils.isIncludeIn(mDeviceName, Utils.name156x) &&
                Device.getInstance().getDeviceSupport().isCustomEqSupport()) {
            if (isOn) {
                setCustomEQEffect(name);
            } else {
                setCustomEQEffect(getString(R.string.off));
            }
        } else {
            if (isOn) {
                if (getString(R.string.custom).equals(name)) {
                    bakName = name;
                    setCustomEQEffect();
                } else {
                    // For one device, switching from custom to any preset first resets the stored
                    // EQ values. bakName then records the new name so the reset happens only once
                    // per switch.
                    if ("Philips TAT8505".equals(mDeviceName) && getString(R.string.custom).equals(bakName)) {
                        bakName = name;
                        HeadPhoneSdkController.resetEQValue();
                    }
                    if (getString(R.string.bass).equals(name)) {
                        TLog.d("", "" + name);
                        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{1}, null);
                    } else if (getString(R.string.voice).equals(name)) {
                        TLog.d("", "" + name);
                        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{2}, null);
                    } else if (getString(R.string.powerful).equals(name)) {
                        TLog.d("", "" + name);
                        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{3}, null);
                    } else if (getString(R.string.treble).equals(name)) {
                        TLog.d("", "" + name);
                        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{4}, null);
                    } else {
                        // An unmatched name while on is sent as status 0, the same value as off.
                        TLog.d("", "@ceq@ invalid name:" + name);
                        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{0}, null);
                    }
                }
            } else {
                HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{0}, null);
            }
        }
    }

    /**
     * set custom EQ effect
     */
    public void setCustomEQEffect() {
        // Sends the custom status value first, then the six band values that go with it.
        HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{63}, null);

        // Band gains come from preference keys genre_seek_bar1 to genre_seek_bar6, and each
        // defaults to 0 when unset.
        int val1 = getCustomEQValue("genre_seek_bar1");
        int val2 = getCustomEQValue("genre_seek_bar2");
        int val3 = getCustomEQValue("genre_seek_bar3");
        int val4 = getCustomEQValue("genre_seek_bar4");
        int val5 = getCustomEQValue("genre_seek_bar5");
        int val6 = getCustomEQValue("genre_seek_bar6");
        TLog.d("", String.format("@ceq@ custom EQ value: %d %d %d %d %d %d",
                val1, val2, val3, val4, val5, val6));

        if (BaseApplication.getContext().isCustEqWithLib()) {
            // The ints widen to floats for the library path. This array has six entries, while the
            // name156x path adds a seventh selector element.
            float[] eqValues = {val1, val2, val3, val4, val5, val6};
            for (int i = 0; i < 6; i++) {
                TLog.d("", "" + i + "]:" + eqValues[i]);
            }
            HeadPhoneSdkController.saveEQValue(eqValues);
        } else {
            // Each band is packed as sign and magnitude in one byte: a negative v becomes |v| +
            // 128, and a positive v is sent as is. Example: -5 becomes 133 (0x85), 7 stays 7. This
            // holds for magnitudes up to 127.
            HeadPhoneSdkController.setCustomizationEqBandValue(new byte[]{
                    (byte) (val1 < 0 ? (StrictMath.abs(val1) + 128) : val1),
                    (byte) (val2 < 0 ? (StrictMath.abs(val2) + 128) : val2),
                    (byte) (val3 < 0 ? (StrictMath.abs(val3) + 128) : val3),
                    (byte) (val4 < 0 ? (StrictMath.abs(val4) + 128) : val4),
                    (byte) (val5 < 0 ? (StrictMath.abs(val5) + 128) : val5),
                    (byte) (val6 < 0 ? (StrictMath.abs(val6) + 128) : val6)
            }, null);
        }
    }

    /**
     * set custom EQ effect
     *
     * @param name EQ name
     */
    public void setCustomEQEffect(String name) {
        // The seventh float selects the preset: custom 101 (with the six stored gains), bass 2,
        // voice 3, powerful 4, treble 5, off or unknown 1. For the presets the six gains are sent
        // as 0.
        if (getString(R.string.custom).equals(name)) {
            int val1 = getCustomEQValue("genre_seek_bar1");
            int val2 = getCustomEQValue("genre_seek_bar2");
            int val3 = getCustomEQValue("genre_seek_bar3");
            int val4 = getCustomEQValue("genre_seek_bar4");
            int val5 = getCustomEQValue("genre_seek_bar5");
            int val6 = getCustomEQValue("genre_seek_bar6");

            TLog.d("", String.format("@ceq@ custom EQ value: %d %d %d %d %d %d",
                    val1, val2, val3, val4, val5, val6));
            HeadPhoneSdkController.saveEQValue(new float[]{val1,val2,val3,val4,val5,val6,101});
        } else if (getString(R.string.bass).equals(name)) {
            HeadPhoneSdkController.saveEQValue(new float[]{0,0,0,0,0,0,2});
        } else if (getString(R.string.voice).equals(name)) {
            HeadPhoneSdkController.saveEQValue(new float[]{0,0,0,0,0,0,3});
        } else if (getString(R.string.powerful).equals(name)) {
            HeadPhoneSdkController.saveEQValue(new float[]{0,0,0,0,0,0,4});
        } else if (getString(R.string.treble).equals(name)) {
            HeadPhoneSdkController.saveEQValue(new float[]{0,0,0,0,0,0,5});
        }else {
            TLog.d("", "@ceq@ invalid name:" + name);
            HeadPhoneSdkController.saveEQValue(new float[]{0,0,0,0,0,0,1});
        }
    }

    /**
     * Sets the switch and redraws the matching layout. No command is sent, so this is used for
     * drawing state reported by the device or loaded from storage.
     */
    public void updateAmbientControl(boolean isOn) {
        mSwChoice.setChecked(isOn);
        updateAmbientUi(isOn);
    }

    /**
     * Playback status from the device is ignored while the flag that postCommand raises through
     * saveBoolean2 is set. This keeps an optimistic icon from flipping back before the user's
     * command has been applied.
     */
    public void updatePlayerStatus(boolean isPlaying) {
        BaseApplication myApp = BaseApplication.getContext();
        if (!myApp.readBoolean2("", false)) {
            TLog.d("", "@PPP@ changed to" + (isPlaying ? " pause " : " play ") + "button as now is " + (isPlaying ? "playing" : "pause"));
            mIvPlay.setImageResource(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play);
        }
    }

    /**
     * Same icon mapping as updatePlayerStatus, but unconditional. Used when redrawing from stored
     * state.
     */
    public void updatePStatus(boolean isPlaying) {
        TLog.d("", "@PPP@ pstatus:" + (isPlaying ? "playing" : "pause") );
        mIvPlay.setImageResource(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play);
    }

    /**
     * Static so callers outside the fragment can push a new title. An empty title or one equal to
     * sBakInfo is skipped, which avoids restarting the marquee text for the same title. The artist
     * view is made visible together with the title.
     */
    public static void updateMediaTitle() {
        if (getInst() != null) {
            BaseApplication myApp = BaseApplication.getContext();
            String curInfo = myApp.readString("", "");
            TLog.d("", "MediaTitle:" + curInfo);
            if (!curInfo.equals(sBakInfo) && !curInfo.equals("")) {
                TLog.d("", "updateMediaTitle:" + curInfo);
                sBakInfo = curInfo;
                getInst().mTvMusicTitle.setText1(curInfo);
                getInst().mTvMusicTitle.setVisibility(View.VISIBLE);
                getInst().mTvArtistName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No dedupe here, unlike the title: the artist text is always rewritten, even with an empty
     * value.
     */
    public static void updateMediaArtist() {
        if (getInst() != null) {
            BaseApplication myApp = BaseApplication.getContext();
            String curInfo = myApp.readString("", "");
            getInst().mTvArtistName.setText1(curInfo);
        }
    }

    /**
     * NowPlaying2 counterpart of updateMediaTitle. It reads a different storage key but shares
     * sBakInfo, so the two sources dedupe against each other.
     */
    public static void updateNowPlaying2MediaTitle() {
        if (getInst() != null) {
            BaseApplication myApp = BaseApplication.getContext();
            String curInfo = myApp.readString("8185", "");
            TLog.d("", "NowPlaying2MediaTitle:" + curInfo);
            if (!curInfo.equals(sBakInfo) && !curInfo.equals("")) {
                TLog.d("", "updateNowPlaying2MediaTitle:" + curInfo);
                sBakInfo = curInfo;
                getInst().mTvMusicTitle.setText1(curInfo);
                getInst().mTvMusicTitle.setVisibility(View.VISIBLE);
                getInst().mTvArtistName.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void updateNowPlaying2MediaArtist() {
        if (getInst() != null) {
            BaseApplication myApp = BaseApplication.getContext();
            String curInfo = myApp.readString("8186", "");
            getInst().mTvArtistName.setText1(curInfo);
        }
    }

    /**
     * Only acts when the stored anc_table is 3 and the L4 label is bound. It hides the classic
     * label and shows the wind reduction text in italics.
     */
    public void updateAncWindNoiseOn() {
        TLog.d("", "@amb@ vv updateAncWindNoiseOn 1");
        if (mTvCurAncL4 != null) {
            int table = Utils.readInt("anc_table",-1);
            if (table == 3) {
                TLog.d("", "@amb@ vv updateAncWindNoiseOn 2");
                mTvNoiseSelected.setVisibility(View.INVISIBLE);
                mTvCurAncL4.setVisibility(View.VISIBLE);
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                mTvCurAncL4.setText(getString(R.string.wind_noise_reduction));
            }
        }
    }

    /**
     * For anc_table 4, shows the stored 0-based anc_seekbar level as 1-based text with a matching
     * icon. Level 5 gets the high icon, levels 3 and 4 the mid icon, lower levels the low icon.
     * Example: stored 2 shows custom 3 with the mid icon. The auto text and wind icon are hidden.
     */
    public void updateAncSlide() {
        int value = BaseApplication.getContext().readInt("anc_seekbar", 0);
        TLog.d("", "" + value);
        if (this.mTvCurAncL4 != null) {
            int table = Utils.readInt("anc_table", -1);
            if (table == 4) {
                // One device keeps the classic noise label visible alongside the L4 label.
                if (!BaseApplication.getContext().getDeviceName().equals("Philips TAH7508")) {
                    mTvNoiseSelected.setVisibility(View.INVISIBLE);
                }
                this.mTvCurAncL4.setVisibility(View.VISIBLE);
                this.mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                this.mTvCurAncL4.setText(getString(R.string.anc_custom) + (value + 1));
                mTvAncAutoT3508.setVisibility(View.GONE);
                mIvAncWindT3508.setVisibility(View.GONE);
                if (value + 1 == 5) {
                    mIvAncT3508.setImageResource(R.drawable.anc_high_n);
                } else if (value + 1 >= 3) {
                    mIvAncT3508.setImageResource(R.drawable.anc_mid_n);
                } else {
                    mIvAncT3508.setImageResource(R.drawable.anc_low_n);
                }
            }
        }
    }

    /**
     * Shows the adaptive ANC level when anc_table is 2. A value of -10 redraws from stored
     * adaptive_status without saving; any other value is saved first. Ranges: below 0 shows the
     * adaptive label (and auto text while noise control is selected), 0 to 7 low, 8 to 14 middle,
     * 15 to 20 high, above 20 windy in red with the wind icon. Example: 12 shows middle with the
     * mid icon. With nothing stored, -10 reads the default -1 and shows adaptive.
     */
    public void updateAncAdaptive(int value) {
        int ancVal;
        int status;
        TLog.d("", "@amb@ vv AncAdaptiveValue:" + value);
        // The classic noise label is hidden whatever anc_table is.
        mTvNoiseSelected.setVisibility(View.GONE);
        BaseApplication myApp = BaseApplication.getContext();
        status = myApp.readInt("adaptive_status", -1);
        /* -10 means use the stored value, so won't save it */
        if(-10 == value) {
            ancVal = status;
        } else {
            ancVal = value;
            myApp.saveInt("adaptive_status", value);
        }
        if (Utils.readInt("anc_table",-1) == 2) {
            mTvCurAncL4.setVisibility(View.VISIBLE);
            // The text colour follows whether noise control is the current choice, matching what
            // updateChoiceF would apply.
            if (mData.getCurrentChoiceIdx() == AMBIENT_NOISE_CONTROL) {
                mTvCurAncL4.setTextColor(getResources().getColor(R.color.group_blue_45));
            } else {
                mTvCurAncL4.setTextColor(getResources().getColor(R.color.more_button_unselected_text_color));
            }
            mIvAncWindT3508.setVisibility(View.INVISIBLE);
            if (ancVal < 0) {
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                mTvCurAncL4.setText(getString(R.string.anc_adaptive));
                if (mData.getCurrentChoiceIdx() == AMBIENT_NOISE_CONTROL) {
                    mTvAncAutoT3508.setVisibility(View.VISIBLE);
                }
            } else if (ancVal <= 7) {
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                mTvCurAncL4.setText(getString(R.string.anc_low));
                mIvAncT3508.setImageResource(R.drawable.anc_low_n);
            } else if (ancVal <= 14) {
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                mTvCurAncL4.setText(getString(R.string.anc_middle));
                mIvAncT3508.setImageResource(R.drawable.anc_mid_n);
            } else if (ancVal <= 20) {
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                mTvCurAncL4.setText(getString(R.string.anc_high));
                mIvAncT3508.setImageResource(R.drawable.anc_high_n);
            } else {
                mTvCurAncL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                // Red overrides the colour chosen above for the windy state only.
                mTvCurAncL4.setTextColor(Color.RED);
                mTvCurAncL4.setText(getString(R.string.anc_windy));
                mIvAncWindT3508.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Persists the windy flag first, so updateSpeechFocus knows not to overwrite the windy label.
     * Turning windy off falls back to the vocal text when ENHANCE_VOICE is set, otherwise hides
     * the label.
     */
    public void updateAwnWindy(boolean isOn) {
        BaseApplication myApp = BaseApplication.getContext();
        myApp.saveBoolean("WINDY_STATUS", isOn);
        if (mTvWindyL4 != null) {
            if (isOn) {
                mTvWindyL4.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
                mTvWindyL4.setVisibility(View.VISIBLE);
                mTvWindyL4.setTextColor(Color.RED);
                mTvWindyL4.setText(getString(R.string.anc_windy));
                mIvAwnWindT3508.setVisibility(View.VISIBLE);
            } else {
                mTvWindyL4.setTextColor(getResources().getColor(R.color.app_second_color));
                mIvAwnWindT3508.setVisibility(View.GONE);
                if(Utils.readBoolean("ENHANCE_VOICE", false)) {
                    mTvWindyL4.setVisibility(View.VISIBLE);
                    mTvWindyL4.setText(getString(R.string.anc_vocal));
                } else {
                    mTvWindyL4.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Redraws the awareness level from stored trans_seekbar (0 to 4). One device shows it on its
     * own seek bar. Others use the text and icon, unless voice enhancement is on without slide
     * support; in that case this leaves the voice mode label set elsewhere untouched.
     */
    public void updateTransparencyAll() {
        int value = Utils.readInt("trans_seekbar", 0);
        String name = BaseApplication.getContext().getDeviceName();
        if ("Philips TAA7306".equals(name)) {
            TLog.d("", "@amb@ A7306, progress:" + value);
            mSbAw7306.setProgress(value);
        } else if (Device.isAncSlideSupport() || !Utils.readBoolean("ENHANCE_VOICE", false)) {
            updateTransparency(value);
        }
    }

    /* update transparency title and icon */
    public void updateTransparency(int value) {
        String awname;
        TLog.d("", "Others, aw:" + value);
        if (4 == value) {
            awname = getString(R.string.aw_full_trans);
        } else {
            awname = getString(R.string.transparency) + " " + (value + 1);
        }
        updateAwareness(awname);
        if (value + 1 == 5) {
            mIvAwnT3508.setImageResource(R.drawable.awn_high_n);
        } else if (value + 1 >= 3) {
            mIvAwnT3508.setImageResource(R.drawable.awn_mid_n);
        } else {
            mIvAwnT3508.setImageResource(R.drawable.awn_low_n);
        }
    }

    /**
     * Turns an AMB_STATUS value into UI state. ANC statuses set the noise title and select noise
     * control, and adaptive ANC redraws from the stored level. Awareness statuses select awareness
     * and redraw its label. AMB_OFF only unchecks the switch and keeps the last choice, so turning
     * it back on restores that choice. Unrecognised statuses just turn the switch on.
     */
    public void updateAmbientControlFromStatus(int status) {
        TLog.d("", "@amb@ Ambient Status:" + status);
        switch (status) {
            case SdkApi.AMB_OFF: {
                updateAmbientControl(false);
            }
            break;
            case SdkApi.AMB_ANC_HIGH: {
                updateNoiseControlTitle(getString(R.string.anc_high));
                mData.setCurrentChoiceIdx(AMBIENT_NOISE_CONTROL);
                updateChoiceF(AMBIENT_NOISE_CONTROL);
                updateAmbientControl(true);
            }
            break;
            case SdkApi.AMB_ANC_LOW: {
                updateNoiseControlTitle(getString(R.string.anc_low));
                mData.setCurrentChoiceIdx(AMBIENT_NOISE_CONTROL);
                updateChoiceF(AMBIENT_NOISE_CONTROL);
                updateAmbientControl(true);
            }
            break;
            case SdkApi.AMB_ANC_ADAPTIVE: {
                // Redraws from the stored level (-10 sentinel) before the highlight. The auto text
                // is then forced visible afterwards, because noise control is selected here.
                updateAncAdaptive(-10);
                mData.setCurrentChoiceIdx(AMBIENT_NOISE_CONTROL);
                updateChoiceF(AMBIENT_NOISE_CONTROL);
                mTvAncAutoT3508.setVisibility(View.VISIBLE);
                updateAmbientControl(true);
            }
            break;
            case SdkApi.AMB_ANC_WIND: {
                updateNoiseControlTitle(getString(R.string.wind_noise_reduction));
                mData.setCurrentChoiceIdx(AMBIENT_NOISE_CONTROL);
                updateChoiceF(AMBIENT_NOISE_CONTROL);
                updateAmbientControl(true);
            }
            break;
            case SdkApi.AMB_AWARENESS_ON:
            case SdkApi.AMB_PSAP_AWARENESS_ON: {
                mData.setCurrentChoiceIdx(AMBIENT_AWARENESS);
                updateChoiceF(AMBIENT_AWARENESS);
                // Slide devices show the speech focus label and numeric transparency. Others show
                // voice mode when voice enhancement is on, otherwise the stored transparency.
                if (Device.isAncSlideSupport()) {
                    updateSpeechFocus();
                    upTransparency();
                } else if(Utils.readBoolean("ENHANCE_VOICE", false)) {
                    getInst().updateAwareness(getString(R.string.voice_mode));
                } else {
                    getInst().updateTransparencyAll();
                }
                updateAmbientControl(true);
            }
            break;
            case SdkApi.AMB_ANC_SLIDE: {
                updateAncSlide();

                mData.setCurrentChoiceIdx(AMBIENT_NOISE_CONTROL);
                updateChoiceF(AMBIENT_NOISE_CONTROL);
                updateAmbientControl(true);
            }
            break;
            default:
                updateAmbientControl(true);
                break;
        }
    }

    /**
     * Turns the displayed noise title back into a command byte: high 1, low 2, wind reduction 4,
     * on 1. Any other text sends nothing, so the label must hold one of these strings for the tap
     * to reach the headset.
     */
    public void cmdNoiseControl(String noiseTitle){
        if (getString(R.string.anc_high).equals(noiseTitle)) {
            HeadPhoneSdkController.setNoiseControl(new byte[]{1}, null);
        } else if (getString(R.string.anc_low).equals(noiseTitle)) {
            HeadPhoneSdkController.setNoiseControl(new byte[]{2}, null);
        } else if (getString(R.string.wind_noise_reduction).equals(noiseTitle)) {
            HeadPhoneSdkController.setNoiseControl(new byte[]{4}, null);
        } else if (getString(R.string.on).equals(noiseTitle)) {
            /* set to high when user set to ON */
            HeadPhoneSdkController.setNoiseControl(new byte[]{1}, null);
        } else {
            TLog.d("", "@amb@ Noise Control, do nothing. mTvNoiseSelected:" + noiseTitle);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TLog.d("", "@ceq@ onCreateView:" + this);
        // Dialogs are shown on the child manager, so they belong to this fragment's lifecycle.
        mFragMgr = getChildFragmentManager();
        // Registered before inflating so static updaters find this instance. The views they touch
        // are bound only after ButterKnife.bind below.
        _sInst = this;
        final View rootView = inflater.inflate(R.layout.home, container, false);
        // A fresh MyData replaces the static one each time the view is created.
        mData = new MyData(getContext());
        ub = ButterKnife.bind(this, rootView);
        final BaseApplication theApp = BaseApplication.getContext();
        String deviceName = theApp.getDeviceName();
        TLog.d("", "first meet [" + deviceName + "] device:" + !Utils.readBoolean(deviceName, false));
        // Must follow ButterKnife.bind, because every update method touches bound views.
        updateMainUi();

        // button play listener
        mIvPlay.setOnTouchListener((view, motionEvent) -> {
            /* when touch only change icon, don't do real command */
            if (theApp.readBoolean("", false)) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIvPlay.setImageResource(R.mipmap.btn_pause_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mIvPlay.setImageResource(R.mipmap.btn_pause);
                        break;
                    default:
                        break;
                }
            } else {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mIvPlay.setImageResource(R.mipmap.btn_play_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mIvPlay.setImageResource(R.mipmap.btn_play);
                        break;
                    default:
                        break;
                }
            }
            return false;
        });

        mIvPrev.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIvPrev.setImageResource(R.mipmap.btn_backward_press);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIvPrev.setImageResource(R.mipmap.btn_backward);
                    break;
                default:
                    break;
            }
            return false;
        });

        mIvNext.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIvNext.setImageResource(R.mipmap.btn_forward_press);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIvNext.setImageResource(R.mipmap.btn_forward);
                    break;
                default:
                    break;
            }
            return false;
        });

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forces the next title update after the screen returns to be written even if the title is
        // unchanged.
        sBakInfo = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the bound view fields for the destroyed view. The handle is nulled so
        // a second call does nothing.
        if (ub != null) {
            ub.unbind();
            ub = null;
        }
        TLog.d("", "onDestroyView:" + this + " _sInst:" + _sInst);
        // Cleared only when it still refers to this instance, so a newer fragment that already
        // registered itself is not wiped out.
        if (_sInst == this) {
            _sInst = null;
        }
    }

    // log touch events on the ambient switch, consume other actions
    @SuppressLint("NonConstantResourceId")
    @OnTouch(R.id.sw_choice)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                TLog.d("", "ACTION_DOWN:" + v);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                TLog.d("", "ACTION_UP:" + v);
                break;
            default:
                return true;
        }
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.sw_choice, R.id.iv_music_previous, R.id.iv_music_play,
            R.id.iv_music_next, R.id.cv_sound_effect, R.id.cv_running_light,
            R.id.rl_noise_control, R.id.rl_awareness, R.id.rl_adaptive,
            R.id.cv_kid_mode, R.id.iv_aw7306_fold, R.id.iv_aw7306_unfold,
            R.id.rl_anc_l4, R.id.rl_awn_l4, R.id.sw_earplug_sound_mode,
            R.id.sw_bone_mic, R.id.iv_bone_mic_info, R.id.rl_anc_t3508,
            R.id.rl_awn_t3508, R.id.iv_anc_t3508_dots3, R.id.iv_awn_t3508_dots3})
    @Override
    public void onClick(View v) {
        final BaseApplication theApp = BaseApplication.getContext();
        switch (v.getId()) {
            case R.id.cv_sound_effect:
                    /* if current use the custom EQ lib, don't jump to EQ page before custom EQ de-init */
                    if (theApp.isCustEqWithLib() && theApp.readBoolean("CUSEQ_INITED", false)) {
                        TLog.d("", "CustEQLib not deInited, do nothing.");
                        return;
                    }

                    // B_DANCE didn't support sound effect
                    if (!Device.isB_DANCE_SUPPORT()) {
                        FragmentManager fmgr = getActivity().getSupportFragmentManager();
                        FragmentTransaction transation = fmgr.beginTransaction();
                        SoundEffectFragment equalizerFragment = new SoundEffectFragment(fmgr, mData.getSoundType());
                        transation.addToBackStack(null);
                        transation.add(R.id.fragment_container, equalizerFragment);
                        transation.commit();
                    }
                break;
            case R.id.cv_running_light:
                    // The dialog starts from the stored RunningLightStatus, defaulting to 0.
                    int lightSta = BaseApplication.getContext().readInt("RunningLightStatus", 0);
                    RunningLightDlg dlg = new RunningLightDlg(lightSta);
                    dlg.show(mFragMgr, dlg.getTag());
                break;
            case R.id.sw_earplug_sound_mode:
                // Saves and redraws before sending status 5 (on) or 0 (off). It then asks for the
                // EQ status 300 ms later so the UI reflects what the headset reports.
                Utils.saveBoolean("EQUALIZER_VALUE", mSwEarplugSoundMode.isChecked());
                updateDance();

                if (mSwEarplugSoundMode.isChecked()) {
                    HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{5}, null);
                } else {
                    HeadPhoneSdkController.setEqualizerStatusValue(new byte[]{0}, null);
                }
                BaseApplication.getContext().sendMsg(BaseApplication.MSG_OBTAIN_EQ_STATUS, 300);
                break;
            case R.id.iv_bone_mic_info:
                Utils.showTips(this.getContext(), R.string.bone_mic, R.string.bone_mic_tips, null);
                break;
            case R.id.iv_music_previous:
                // Skipped while checkFlag reports the previous track flag as set.
                if (!theApp.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_PREV.ordinal())) {
                    TLog.d("", "@PPP@ will play prev.");
                    if (Device.getInstance().getDeviceSupport().isNowPlaying2Support()) {
                        HeadPhoneSdkController.setNowPlaying2PlaybackPrevious(BaseApplication.getContext(), null);
                    } else {
                        HeadPhoneSdkController.setNowPlayingPlaybackPrevious(BaseApplication.getContext(), null);
                    }
                }
                break;
            case R.id.iv_music_play:
                // Optimistic toggle: the stored flag is flipped and the icon updated before the
                // command is sent. Example: stored false gives isPlaying true, the pause icon, and
                // payload 1 sent about 200 ms later. The NowPlaying2 variant keeps its state under
                // a separate key.
                boolean isPlaying;
                if (Device.getInstance().getDeviceSupport().isNowPlaying2Support()) {
                    isPlaying = !theApp.readBoolean("8181", false);
                    theApp.saveBoolean("8181", isPlaying);
                } else {
                    isPlaying = !theApp.readBoolean("", false);
                    theApp.saveBoolean("", isPlaying);
                }
                mIvPlay.setImageResource(isPlaying ? R.mipmap.btn_pause : R.mipmap.btn_play);
                TLog.d("", "@PPP@ current play status:" + !isPlaying + " --> " + isPlaying);
                postCommand(theApp, isPlaying);
                break;
            case R.id.iv_music_next:
                if (!theApp.checkFlag(SdkApi.WF_FLAGS.WF_SET_PLAY_NEXT.ordinal())) {
                    TLog.d("", "@PPP@ will play next.");
                    if (Device.getInstance().getDeviceSupport().isNowPlaying2Support()) {
                        HeadPhoneSdkController.setNowPlaying2PlaybackNext(BaseApplication.getContext(), null);
                    } else {
                        HeadPhoneSdkController.setNowPlayingPlaybackNext(BaseApplication.getContext(), null);
                    }
                }
                break;
            case R.id.sw_choice:
                // isChecked already holds the toggled value when the click arrives.
                handleSwitch(mSwChoice.isChecked());
                break;
            case R.id.sw_bone_mic:
                theApp.saveBoolean("BoneMicStatus", mSwBoneMic.isChecked());
                updateBoneMic();
                // Stores and redraws first, then sends 1 or 0, then asks for the bone mic state
                // back after 300 ms.
                HeadPhoneSdkController.setBoneMicStatus(new byte[]{(byte)(mSwBoneMic.isChecked() ? 1 : 0)}, null);
                theApp.sendMsg(BaseApplication.MSG_OBTAIN_BONE_MIC, 300);
                break;
            case R.id.rl_anc_t3508:
                // With the nameAmbStyleT3508 layout, tapping the card selects immediately without
                // the 1000 ms debounce. Its three-dot view is what opens the dialog when the
                // choice is already selected.
                selectNewAmbChoice(AMBIENT_NOISE_CONTROL);
                mIvAncT3508Dots3.setVisibility(View.VISIBLE);
                mIvAwnT3508Dots3.setVisibility(View.GONE);
                break;
            case R.id.iv_anc_t3508_dots3:
            case R.id.rl_anc_l4:
            case R.id.rl_noise_control:
                // Taps within 1000 ms of the last accepted one are dropped. A second tap on the
                // already-selected choice opens its settings dialog through selectAmbChoice.
                if (System.currentTimeMillis() - lastClickTimes > 1000L) {
                    lastClickTimes = System.currentTimeMillis();
                    selectAmbChoice(AMBIENT_NOISE_CONTROL);
                }
                break;
            case R.id.rl_awn_t3508:
                selectNewAmbChoice(AMBIENT_AWARENESS);
                mTvAncAutoT3508.setVisibility(View.GONE);
                mIvAwnT3508Dots3.setVisibility(View.VISIBLE);
                mIvAncT3508Dots3.setVisibility(View.GONE);
                break;
            case R.id.iv_awn_t3508_dots3:
            case R.id.rl_awareness:
            case R.id.rl_awn_l4:
                {
                    if (System.currentTimeMillis() - lastClickTimes > 1000L) {
                        lastClickTimes = System.currentTimeMillis();
                        selectAmbChoice(AMBIENT_AWARENESS);
                    }
                }
                break;
            case R.id.rl_adaptive:
                // Adaptive has no debounce and no dialog. Tapping it while selected does nothing
                // in selectAmbChoice.
                selectAmbChoice(AMBIENT_ADAPTIVE);
                break;
            // Folds and unfolds the awareness slider area of the single-slider layout.
            case R.id.iv_aw7306_unfold: {
                mIvUnfold.setVisibility(View.GONE);
                mClUnfolded.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_aw7306_fold: {
                mIvUnfold.setVisibility(View.VISIBLE);
                mClUnfolded.setVisibility(View.GONE);
            }
            break;
            case R.id.cv_kid_mode: {
                TLog.d("", "@km@ KidMod clicked.");
                KidModActivity.enterKidModActivity(getActivity());
            }
            break;
            case R.id.cv_heart_rate: {
                cvHeartRateClick();
            }
            break;
            default:
                TLog.d("", "other widget clicked, no action.");
                break;
        }
    }

    /**
     * Raises the flag that makes updatePlayerStatus ignore device reports. It then cancels any
     * queued PlayTask, including one waiting out a gap, and posts the new state 200 ms later. Taps
     * within 200 ms therefore collapse into one command carrying the last state.
     */
    private void postCommand(BaseApplication theApp, boolean isPlaying) {
        if ("Philips TAH7508".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAT1158".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAT2139".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAH6509".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAH5209".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAH4209".equals(theApp.getDeviceName())) {
            /* ignore */
        } else if ("Philips TAT3518".equals(theApp.getDeviceName())) {
            /* ignore */
        } else {
            /* ignore */
        }

        /* set gap flag, if use gap wait set status succ */
        theApp.saveBoolean2("", true);
        theApp.getHandler().removeCallbacks(mPlayTask);
        mPlayTask.setPlayState(isPlaying);
        theApp.getHandler().postDelayed(mPlayTask, 200);
    }

    /**
     * Only detections with confidence above 70 are considered, so exactly 70 is ignored. Only the
     * three _OK values redraw the adaptive UI.
     */
    public void handleUserActivity(int userActivity, int confidence) {
        int activity;
        TLog.d("", "handleUserActivity:" + BaseApplication.getContext().getActivityString(userActivity) + "(" + userActivity + "), Confidence: " + confidence);
        if(confidence > 70) {
            activity = getNewState(userActivity, false);
            TLog.d("", "handleUserActivity0:" + activity);
            if(STILL_OK == activity || WALKING_OK == activity || RUNNING_OK == activity) {
                updateAdaptiveUi(activity, confidence);
            }
        }
    }

    /**
     * With isNewWay false, returns the detected value unchanged. With it true, a change needs
     * confirmation through a _GO state. Example: in WALKING_OK a STILL_OK detection gives
     * STILL_GO, and a second STILL_OK gives STILL_OK. A RUNNING_OK detection from STILL_GO only
     * reaches WALKING_GO, so moving from still to running takes at least three detections.
     */
    private int getNewState(int detectedAct, boolean isNewWay) {
        if (!isNewWay) {
            mStateMachine = detectedAct;
        } else {
            switch (mStateMachine) {
                case WALKING_OK:
                    if (STILL_OK == detectedAct) {
                        mStateMachine = STILL_GO;
                    } else if (RUNNING_OK == detectedAct) {
                        mStateMachine = RUNNING_GO;
                    }
                    break;
                case RUNNING_OK:
                    if ((STILL_OK == detectedAct) || (WALKING_OK == detectedAct)) {
                        mStateMachine = WALKING_GO;
                    }
                    break;
                case STILL_GO:
                    if (STILL_OK == detectedAct) {
                        mStateMachine = STILL_OK;
                    } else if (WALKING_OK == detectedAct) {
                        mStateMachine = WALKING_OK;
                    } else if (RUNNING_OK == detectedAct) {
                        mStateMachine = WALKING_GO;
                    }
                    break;
                case WALKING_GO:
                    if (STILL_OK == detectedAct) {
                        mStateMachine = STILL_GO;
                    } else if (WALKING_OK == detectedAct) {
                        mStateMachine = WALKING_OK;
                    } else if (RUNNING_OK == detectedAct) {
                        mStateMachine = RUNNING_GO;
                    }
                    break;
                case RUNNING_GO:
                    if (STILL_OK == detectedAct) {
                        mStateMachine = WALKING_GO;
                    } else if (WALKING_OK == detectedAct) {
                        mStateMachine = WALKING_GO;
                    } else if (RUNNING_OK == detectedAct) {
                        mStateMachine = RUNNING_OK;
                    }
                    break;
                case STILL_OK:
                default:
                    if ((WALKING_OK == detectedAct) || (RUNNING_OK == detectedAct)) {
                        mStateMachine = WALKING_GO;
                    }
            }
        }
        return mStateMachine;
    }

    /**
     * Stores the activity in the app, shows its name, and sends the matching mode for the device
     * name. Walking sends noise control byte 2 (low in cmdNoiseControl's mapping) or awareness,
     * depending on the name group. Running always sends awareness. Still sends byte 1 (high) or
     * awareness. Names in no group get only the icon change.
     */
    public void updateAdaptiveUi(int userActivity, int confidence) {
        BaseApplication myApp = BaseApplication.getContext();

        myApp.setActivity(userActivity);

        String strAct = myApp.getActivityString(userActivity);
        mTvAdaptiveCurrent.setText(strAct);
        TLog.d("", "ActivityRecognition:" + strAct + "[" + userActivity + "]" + " confidence:" + confidence);
        switch (userActivity) {
            case WALKING_OK:
                // The static icon replaces the animated gif once a real activity is known.
                mGivAdaptive.setVisibility(View.GONE);
                mIvAdaptive.setVisibility(View.VISIBLE);
                mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_walking);
                TLog.d("", "AR_WALKING:" + myApp.getDeviceName());
                switch (myApp.getDeviceName()) {
                    case "Philips T1":
                    case "Philips TAH7508":
                    case "Philips TAH8506":
                    case "Philips TAH8507":
                    case "Philips TAH9505":
                    case "Philips TAT4507":
                    case "Philips TAT5506":
                    case "Philips TAT8506":
                    case "Philips Fidelio T1":
                        HeadPhoneSdkController.setNoiseControl(new byte[]{2}, null);
                        break;
                    case "Philips TAH8856":
                    case "Philips TAT5505":
                    case "Philips TAT5556":
                    case "Philips TAT8505":
                    case "Philips Fidelio L3":
                        // Awareness goes out with an empty payload here, unlike the two-byte level
                        // sent from selectAmb.
                        HeadPhoneSdkController.setAwareness(new byte[]{}, null, false);
                        break;
                    default: break;
                }
                break;
            case RUNNING_OK:
                mGivAdaptive.setVisibility(View.GONE);
                mIvAdaptive.setVisibility(View.VISIBLE);
                mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_running);
                TLog.d("", "AR_RUNNING:" + myApp.getDeviceName());
                HeadPhoneSdkController.setAwareness(new byte[]{}, null, false);
                break;
            case STILL_OK:
                mGivAdaptive.setVisibility(View.GONE);
                mIvAdaptive.setVisibility(View.VISIBLE);
                mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_resting);
                TLog.d("", "AR_STILL:" + myApp.getDeviceName());
                switch (myApp.getDeviceName()) {
                    case "Philips T1":
                    case "Philips TAH7508":
                    case "Philips TAH8506":
                    case "Philips TAH8507":
                    case "Philips TAH8856":
                    case "Philips TAH9505":
                    case "Philips TAT4507":
                    case "Philips TAT5506":
                    case "Philips TAT5556":
                    case "Philips TAT8506":
                    case "Philips Fidelio T1":
                        HeadPhoneSdkController.setNoiseControl(new byte[]{1}, null);
                        break;
                    case "Philips TAT5505":
                    case "Philips TAT8505":
                    case "Philips Fidelio L3":
                        HeadPhoneSdkController.setAwareness(new byte[]{}, null, false);
                        break;
                    default: break;
                }
                break;
            default:
                break;
        }
    }

    public void showRunningLightUI(boolean isShow) {
        if (isShow) {
            mCvRunningLight.setVisibility(View.VISIBLE);
        } else {
            mCvRunningLight.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored status to text: 1 slow blink, 2 fast blink, 3 always on, anything else off.
     * The card is shown as part of the redraw.
     */
    public void updateRunningLightUI() {
        BaseApplication myApp = BaseApplication.getContext();
        int sta = myApp.readInt("RunningLightStatus", 0);
        TLog.d("", "updateRunningLightUI, value:" + sta);
        String staStr;
        switch (sta) {
            case 1: staStr = getString(R.string.slow_blink); break;
            case 2: staStr = getString(R.string.fast_blink); break;
            case 3: staStr = getString(R.string.always_on); break;
            default: staStr = getString(R.string.off); break;
        }
        mCvRunningLight.setVisibility(View.VISIBLE);
        mTvRunningLightValue.setText(staStr);
    }

    /**
     * Redraws first, then saves the switch state. Turning on restores the current choice: adaptive
     * restarts activity recognition and redraws with confidence 100, any other choice resends its
     * command through selectAmb. Turning off sends a zero awareness payload on one device and
     * noise control 0 on all others. In every case the ANC status is requested 3000 ms later to
     * confirm.
     */
    private void handleSwitch(boolean isChecked) {
        TLog.d("", "@amb@ handleSwitch, isChecked:" + isChecked);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateAmbientUi(isChecked);
        }
        mData.saveAmbientControl(isChecked);
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        if ((ds != null) && (ds.isSmartAncUISupport())) {
            updateNoiseControlOn();
        }

        if (isChecked) {
            int selected = mData.getCurrentChoiceIdx();
            if (AMBIENT_ADAPTIVE == selected) {
                TLog.d("", "@amb@ onCheckedChanged, adaptive ON");
                MainActivity.getInst().myStart();
                updateAdaptiveUi(BaseApplication.getContext().getActivity(), 100);
            } else {
                TLog.d("", "@amb@ will select amb, index:" + selected);
                selectAmb(selected);
            }
        } else { // 0 (off)
            TLog.d("", "@amb@ will set ambient OFF.");
            if ("Philips TAA7306".equals(BaseApplication.getContext().getDeviceName())) {
                HeadPhoneSdkController.setAwareness(new byte[]{0, 0}, null, false);
            } else {
                HeadPhoneSdkController.setNoiseControl(new byte[]{0}, null);
            }
        }
        BaseApplication.getContext().sendMsg(BaseApplication.MSG_OBTAIN_ANC_STATUS, 3000);
    }

    /**
     * Used when both phone and device support LE Audio. SOUND_QUALITY maps 5 to LC3, 4 to aptX HD,
     * 3 to LDAC, 2 to aptX, 1 to AAC, and anything else to SBC.
     */
    public void updateCodeTypeUIFromApi(BaseApplication myApp) {
        if (myApp.isMainReady()) {
            mIvCodecType.setVisibility(View.VISIBLE);
            int codec = myApp.readInt("SOUND_QUALITY", 0);
            switch (codec) {
                case 5:
                    mIvCodecType.setImageResource(R.mipmap.lc3);
                    break;
                case 4:
                    mIvCodecType.setImageResource(R.mipmap.aptx_hd);
                    break;
                case 3:
                    mIvCodecType.setImageResource(R.mipmap.ldac);
                    break;
                case 2:
                    mIvCodecType.setImageResource(R.mipmap.aptx);
                    break;
                case 1:
                    mIvCodecType.setImageResource(R.mipmap.aac);
                    break;
                default:
                    mIvCodecType.setImageResource(R.mipmap.sbc);
                    break;
            }
        } else {
            mIvCodecType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uses the app's codec numbering, which differs from SOUND_QUALITY above: 0 SBC, 1 AAC, 2
     * aptX, 3 aptX HD, and any other value LDAC.
     */
    private void updateCodeTypeUI(BaseApplication myApp) {
        if (myApp.isMainReady()) {
            mIvCodecType.setVisibility(View.VISIBLE);
            int codec = myApp.getCodecType();
            switch (codec) {
                case 3:
                    mIvCodecType.setImageResource(R.mipmap.aptx_hd);
                    break;
                case 2:
                    mIvCodecType.setImageResource(R.mipmap.aptx);
                    break;
                case 1:
                    mIvCodecType.setImageResource(R.mipmap.aac);
                    break;
                case 0:
                    mIvCodecType.setImageResource(R.mipmap.sbc);
                    break;
                default:
                    mIvCodecType.setImageResource(R.mipmap.ldac);
                    break;
            }
        } else {
            mIvCodecType.setVisibility(View.INVISIBLE);
        }
    }

    public void updateDevicePic(BaseApplication myApp) {
        int resId = BaseApplication.getContext().getDevPicResId(null);
        mIvDevicePic.setImageResource(resId);
        mIvDevicePic.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the battery layout, then redraws every slot with earNum -1, which takes the default
     * branch of updateBatteryLevel. The smartbox flag adds the charging box slot.
     */
    public void updateBatLevel(BaseApplication myApp) {
        if (myApp.isMainReady()) {
            mLlAllBat.setVisibility(View.VISIBLE);
            if (!myApp.readBoolean("", false)) {
                displayOneBattery();
            } else if (myApp.readBoolean("B_SMARTBOX_SUPPORT", false)) {
                displayThreeBattery();
            } else {
                displayTwoBattery();
            }
            updateBatteryLevel(-1);
        } else {
            mLlAllBat.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With EQ support and a ready device, dance-mode devices show only the earplug switch. Others
     * show the sound effect card with the stored type name, or off when sound_effect_enable is
     * false. Without EQ support both cards are hidden. If no support data exists yet, nothing
     * changes.
     */
    public void updateSoundEffect(BaseApplication myApp) {
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        TLog.d("", "updateSoundEffect");
        if (ds != null) {
            /* this value related to sound effect */
            if (ds.isEqualizerSupport() && (Device.getInstance().getEqualizerSupport() != null)
                    && myApp.isMainReady()) {
                // B_DANCE didn't have sound effect and used earplug sound mode instead.
                if (Device.isB_DANCE_SUPPORT()) {
                    mCvEarplugSoundMode.setVisibility(View.VISIBLE);
                    mCvSoundEffect.setVisibility(View.GONE);
                    updateDance();
                } else {
                    mCvEarplugSoundMode.setVisibility(View.GONE);
                    mCvSoundEffect.setVisibility(View.VISIBLE);
                    // This flag is the one updateEqUI writes, so it reflects the last EQ status
                    // reported by the headset.
                    boolean enable = mData.mPrefs.getBoolean("sound_effect_enable", false);
                    if (enable) {
                        mTvSoundEffectValue.setText(getSoundTypeName());
                    } else {
                        mTvSoundEffectValue.setText(getString(R.string.off));
                    }
                }
            } else {
                mCvSoundEffect.setVisibility(View.GONE);
                mCvEarplugSoundMode.setVisibility(View.GONE);
            }
        }
    }

    /* show media title or now playing2 media title according capability */
    public static void showMediaTitleAndArtist() {
        // The media function source wins over NowPlaying2 when both are supported. With neither,
        // the title and artist views are hidden.
        if (getInst() != null) {
            boolean isMediaFunctionSupport = BaseApplication.getContext().readBoolean("B_MEDIA_FUNCTION_SUPPORT", false);
            boolean isNowPlaying2MediaInfoSupport = BaseApplication.getContext().readBoolean("B_NOWPLAYING2_MEDIA_INFO_SUPPORT", false);
            TLog.d("", "isMediaFunctionSupport:" + isMediaFunctionSupport);
            TLog.d("", "isNowPlaying2MediaInfoSupport:" + isNowPlaying2MediaInfoSupport);
            if (isMediaFunctionSupport) {
                updateMediaTitle();
                updateMediaArtist();
            } else if (isNowPlaying2MediaInfoSupport) {
                updateNowPlaying2MediaTitle();
                updateNowPlaying2MediaArtist();
            } else {
                getInst().mTvMusicTitle.setVisibility(View.GONE);
                getInst().mTvArtistName.setVisibility(View.GONE);
            }
        }
    }

    public void updateVolume() {
        TLog.d("", "updateVolume:" + mSbMusicVolume);
        if (mSbMusicVolume != null) {
            // Fetched lazily because updateVolume can run before updateNowPlaying has fetched the
            // manager.
            if (mAudioMgr == null) {
                mAudioMgr = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            int curVolume = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            mSbMusicVolume.setProgress(curVolume);
        }
    }

    /**
     * Shared with onProgressChanged. It is set before the volume listener is attached in
     * updateNowPlaying, so a drag always finds it non-null.
     */
    private AudioManager mAudioMgr;
    /**
     * Hides the card unless the device supports either now-playing variant and is ready. Otherwise
     * it redraws title, artist and play icon from storage, and sets the volume bar range and
     * position from the music stream. Attaching the listener last means the setProgress calls here
     * cannot reach onProgressChanged.
     */
    private void updateNowPlaying(BaseApplication myApp) {
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        TLog.d("", "will updateNowPlaying");
        if (ds != null) {
            TLog.d("", "@PPP@ isNowPlayingSupport:" + ds.isNowPlayingSupport() +
                    " isNowPlaying2Support:" + ds.isNowPlaying2Support() + " mainReady:" + myApp.isMainReady());
            if ((!ds.isNowPlayingSupport() && !ds.isNowPlaying2Support()) || !myApp.isMainReady()) {
                TLog.e("", "NowPlaying unsupport or main not ready. so NowPlaying invisible.");
                mCvNowPlaying.setVisibility(View.GONE);
            } else {
                mCvNowPlaying.setVisibility(View.VISIBLE);

                showMediaTitleAndArtist();
                boolean isPlaying;
                if (ds.isNowPlaying2Support()) {
                    isPlaying = BaseApplication.getContext().readBoolean("8181", false);
                } else {
                    isPlaying = BaseApplication.getContext().readBoolean("", false);
                }

                TLog.d("", "@PPP@ home updateNowPlaying, isPlaying:" + isPlaying);
                updatePStatus(isPlaying);

                int maxVolume;
                int minVolume = 0;
                int curVolume;

                mAudioMgr = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
                maxVolume = mAudioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                mSbMusicVolume.setMax(maxVolume);
                // A minimum volume can be queried and set on the bar only from API 28. Below that
                // the range starts at 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    minVolume = mAudioMgr.getStreamMinVolume(AudioManager.STREAM_MUSIC);
                    mSbMusicVolume.setMin(minVolume);
                }
                curVolume = mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                mSbMusicVolume.setProgress(curVolume);
                mSbMusicVolume.setOnSeekBarChangeListener(this);
                TLog.d("", "updateNowPlaying, max:" + maxVolume + " min:" + minVolume + " cur:" + curVolume);
            }
        } else {
            TLog.e("", "ds is not ready. so NowPlaying invisible.");
            mCvNowPlaying.setVisibility(View.GONE);
        }
    }

    /**
     * Full redraw. Name and loading state come first, then codec, picture, battery, kid mode,
     * ambient control, sound effect, now playing, running light, bone mic and heart rate. Parts
     * that need a ready device check isMainReady themselves. Safe to call repeatedly, since each
     * part redraws from stored values.
     */
    public void updateMainUi() {
        TLog.d("", "updateMainUi:" + this);
        BaseApplication myApp = BaseApplication.getContext();

        mTvDeviceName.setText(myApp.getDeviceName());

        // The loading dialog stays up until a later call finds the device ready. hideLoadingDialog
        // is only reached from API 26 on.
        if (!myApp.isMainReady()) {
            TLog.d("", "wait for initializing...");
            ((BaseActivity) getActivity()).showLoadingDialog("");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((BaseActivity) getActivity()).hideLoadingDialog("");
            }
            MainActivity.getInst().showLatestFwTips();
            MainActivity.getInst().showAppUpgrade();
        }
        TLog.d("", "updateMainUi, myApp:" + myApp);

        // One device's header gets its special background only while connected, and has it removed
        // otherwise.
        if ("Philips TAK4206".equals(myApp.getDeviceName())) {
            /* don't show kid mode picture if not connect */
            if (myApp.isMainReady()) {
                mLlDevHeader.setBackgroundResource(R.mipmap.kid_home_bg);
            } else {
                mLlDevHeader.setBackground(null);
            }
        }

        if (Utils.isPhoneLeAudioSupport() && Utils.isIncludeIn(BaseApplication.getContext().getDeviceName(), Utils.nameLeAudioSupport)) {
            updateCodeTypeUIFromApi(myApp);
        } else {
            updateCodeTypeUI(myApp);
        }
        updateDevicePic(myApp);
        updateBatLevel(myApp);
        TLog.d("", "updateMainUi2");
        updateKidModUi(myApp);
        /* for off ear */
        if (Utils.isIncludeIn(myApp.getDeviceName(), Utils.nameOffEarDisableAmbUI) ||
                Utils.isIncludeIn(myApp.getDeviceName(), Utils.nameBatteryChargeDisableAmbUI)) {
            if (myApp.isMainReady()) {
                showEar();
            }
        } else {
            updateAmbientControlUI(myApp);
        }

        /* this value related to sound effect */
        updateSoundEffect(myApp);

        updateNowPlaying(myApp);

        Misc1Support ms = Device.getInstance().getMisc1Support();
        if (ms != null) {
            TLog.d("", "running light support:" + ms.isRunningLightSupport());
            if (ms.isRunningLightSupport() && myApp.isMainReady()) {
                showRunningLightUI(true);
                updateRunningLightUI();
            } else {
                showRunningLightUI(false);
            }
        } else {
            showRunningLightUI(false);
        }
        Misc2Support ms2 = Device.getInstance().getMisc2Support();
        // The bone mic card is only touched when Misc2 support data exists. Otherwise its current
        // visibility is kept.
        if (ms2 != null) {
            TLog.d("", "bone mic support:" + ms2.isBoneMicSupport());
            if (ms2.isBoneMicSupport()) {
                showBoneMic(true);
            } else {
                showBoneMic(false);
            }
        }

        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        if ((ds != null) && ds.isHeartRateSupport()) {
            showHeartRateCard(myApp);
        }
    }

    /* refresh kid mode average volume and play time */
    public void updateKmVolumeAndTime() {
        TLog.d("", "@km@ will updateKmVolumeAndTime.");
        tvKidModAvgVolume.setText(String.format("", BaseApplication.getContext().getAvgVolume()));
        tvKidModAvgTime.setText(String.format("", BaseApplication.getContext().getAvgPlayTime()));
    }

    /**
     * The card is shown only when kids mode is supported and the device is ready. Averages are
     * refreshed each time it is shown.
     */
    public void updateKidModUi(BaseApplication myApp) {
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        /* this value related to kid mod */
        if (ds != null) {
            if (ds.isKidsModeSupport()) {
                if (myApp.isMainReady()) {
                    cvKidMod.setVisibility(View.VISIBLE);
                    updateKmVolumeAndTime();
                } else {
                    cvKidMod.setVisibility(View.GONE);
                }
            } else {
                cvKidMod.setVisibility(View.GONE);
            }
        } else {
            cvKidMod.setVisibility(View.GONE);
        }
    }

    /**
     * With ANC or smart ANC UI support and a ready device, redraws all three choices from storage
     * and shows the card. It then restores the active mode: noise control and awareness redraw
     * from stored AMB_STATUS, adaptive restarts recognition. The highlight is applied last.
     * Without support the choices are still redrawn but the card is hidden. If no support data
     * exists, nothing changes.
     */
    public void updateAmbientControlUI(BaseApplication myApp) {
        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        TLog.d("", "@amb@ updateAmbientControlUI");
        /* this value related to ambient control */
        if (ds != null) {
            if ((ds.isAncModeUISupport() || ds.isSmartAncUISupport()) && myApp.isMainReady()) {
                TLog.d("", "@amb@ support Ambient Control.");
                changeStoredChoiceData(AMBIENT_NOISE_CONTROL);
                changeStoredChoiceData(AMBIENT_AWARENESS);
                changeStoredChoiceData(AMBIENT_ADAPTIVE);
                showAmbientCtrl(true);
                if (ds.isSmartAncUISupport()) {
                    updateNoiseControlOn();
                }
                int selected = mData.getCurrentChoiceIdx();
                switch (selected) {
                    case AMBIENT_NOISE_CONTROL:
                    case AMBIENT_AWARENESS:
                        TLog.d("", "");
                        updateAmbientControlFromStatus(BaseApplication.getContext().readInt("AMB_STATUS", 0));
                        break;
                    case AMBIENT_ADAPTIVE:
                        TLog.d("", "@amb@ is in adaptive mode.");
                        updateAmbientControl(true);
                        MainActivity.getInst().myStart();
                        updateAdaptiveUi(BaseApplication.getContext().getActivity(), 100);
                        break;
                    default:
                        break;
                }
                updateChoiceF(mData.getCurrentChoiceIdx());
            } else {
                TLog.d("",  "@amb@ don't support Ambient Control.");
                changeStoredChoiceData(AMBIENT_NOISE_CONTROL);
                changeStoredChoiceData(AMBIENT_AWARENESS);
                changeStoredChoiceData(AMBIENT_ADAPTIVE);
                showAmbientCtrl(false);
            }
        }
    }

    public void updateAwarenessOn() {
        mTvAwarenessSelected.setText(R.string.on);
    }

    public void showAmbientCtrl(boolean isShow) {
        if (isShow) {
            mAmbientCtrl.setVisibility(View.VISIBLE);
        } else {
            mAmbientCtrl.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches this fragment as click listener, which routes card taps to onClick. It then asks
     * the app to resend the latest heart rate data so the card fills in at once.
     */
    public void showHeartRateCard(BaseApplication myApp) {
        TLog.d("", "showHeartRateCard");
        if (mCvHeartRate != null) {
            if (myApp.isMainReady()) {
                mCvHeartRate.setVisibility(View.VISIBLE);
                mCvHeartRate.setOnClickListener(this);
                BaseApplication.getContext().reNotifyHeartRateDataToMyHome();
            } else {
                mCvHeartRate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Status 1 starts checking, shows the live value at full opacity and pulses the icon. Any
     * other status stops checking, dims the card and forces isStartHeartRate false, so max and
     * average show placeholders. The wear tip shows only while measuring.
     */
    public void updateHeartRateCard(int heartRateValue, int heartRateMaxValue, int heartRateAverageValue, int heartRateStatus, boolean isShowCheckWearTips, boolean isStartHeartRate) {
        TLog.d("", "updateHeartRateCard");
        if (mCvHeartRate != null) {
            if (1 == heartRateStatus) {
                BaseApplication.getContext().startHeartRateCheck();
                mCvHeartRateIcon.setImageResource(R.mipmap.heartrate_h);
                mHeartRateBpmTextView.setAlpha(1.0f);
                mHeartRateCurrentValueTextView.setAlpha(1.0f);
                mHeartRateCurrentValueTextView.setText(String.valueOf(heartRateValue));
                mHeartRateCurrentValueTextView.setTextColor(getResources().getColor(R.color.MyHeartRateLine));
                heartRateAnim();
                if (isShowCheckWearTips) {
                    mHeartRatePromptTextView.setVisibility(View.VISIBLE);
                } else {
                    mHeartRatePromptTextView.setVisibility(View.INVISIBLE);
                }
            } else {
                BaseApplication.getContext().stopHeartRateCheck();
                mCvHeartRateIcon.setImageResource(R.mipmap.heartrate_n);
                mHeartRateBpmTextView.setAlpha(0.3f);
                mHeartRateCurrentValueTextView.setAlpha(0.3f);
                mHeartRateCurrentValueTextView.setText("...");
                mHeartRateCurrentValueTextView.setTextColor(getResources().getColor(R.color.myDarkBlue));
                isStartHeartRate = false;
                mHeartRatePromptTextView.setVisibility(View.INVISIBLE);
            }
            if (isStartHeartRate) {
                mCvHeartRateBpmMaxIcon.setImageResource(R.mipmap.bpm_max_h);
                mCvHeartRateBpmAverageIcon.setImageResource(R.mipmap.bpm_average_h);
                mHeartRateMaxValueTextView.setText(String.valueOf(heartRateMaxValue));
                mHeartRateAverageValueTextView.setText(String.valueOf(heartRateAverageValue));
                mHeartRateMaxValueTextView.setAlpha(1.0f);
                mHeartRateAverageValueTextView.setAlpha(1.0f);
            } else {
                mCvHeartRateBpmMaxIcon.setImageResource(R.mipmap.bpm_max_n);
                mCvHeartRateBpmAverageIcon.setImageResource(R.mipmap.bpm_average_n);
                mHeartRateMaxValueTextView.setText("_ _");
                mHeartRateAverageValueTextView.setText("_ _");
                mHeartRateMaxValueTextView.setAlpha(0.3f);
                mHeartRateAverageValueTextView.setAlpha(0.3f);
            }
        }
    }

    /**
     * Status 0 asks the user to enable heart rate first. Any other status opens the detail screen.
     */
    private void cvHeartRateClick() {
        TLog.d("", "cvHeartRateClick");
        if (0 == BaseApplication.getContext().getHeartRateStatus())  {
            TLog.d("", "heart rate status is off!");
            showHeartRateStatusDialog(getContext());
        } else {
            Intent intent = new Intent(getActivity(), HeartRateActivity.class);
            getActivity().startActivity(intent);
        }
    }

    public void showHeartRateStatusDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.enable_heart_rate));

        builder.setNegativeButton(getResources().getString(R.string.cancel),null);

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Status 1 enables heart rate. The app's callback handles the device's reply.
                HeadPhoneSdkController.setHeartRateStatus(new byte[]{1}, BaseApplication.getContext().getCallback());
            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog buttons exist only after the dialog is shown, so the colours are applied
        // after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.myDarkBlue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.myDarkBlue));
    }

    /**
     * The array order must match the indices assigned in updateEqUI. A stored index outside 0 to 4
     * would throw ArrayIndexOutOfBoundsException.
     */
    public String getSoundTypeName() {
        String []typeName={
                getString(R.string.bass),
                getString(R.string.voice),
                getString(R.string.powerful),
                getString(R.string.treble),
                getString(R.string.custom)
        };
        return typeName[mData.getSoundType().index];
    }

    /**
     * Updates the in-memory type, the label, and the persisted JSON copy together, so restarts
     * show the same type.
     */
    public void setSoundType(SoundType type) {
        mData.setSoundType(type);
        mTvSoundEffectValue.setText(type.name);
        TLog.d("", "setSoundType, index:" + type.index + " name:" + type.name + " selected:" + type.isSelect);
        storeSoundType(type);
    }

    private void storeSoundType(SoundType type) {
        SharedPreferences.Editor edit = mData.mPrefs.edit();
        // Gson serialises the whole SoundType under sound_type.
        edit.putString("sound_type", new Gson().toJson(type));
        edit.commit();
    }

    public void showSoundEffectOff() {
        mTvSoundEffectValue.setText(getString(R.string.off));
    }

    /**
     * When on, shows exactly one of four ambient layouts chosen by device name (nameAmbStyleT3508,
     * nameAmbStyleA7507, the single-slider device, or the classic layout with adaptive). The first
     * two then redraw the ANC label by anc_table: 2 adaptive from storage, 3 wind, otherwise the
     * slide level. When off, all four layouts are hidden.
     */
    private void updateAmbientUi(boolean isOn) {
        TLog.d("", "@amb@ updateAmbientUi, isChecked:" + isOn);
        if(isOn) {
            // setTrackTintMode exists on Switch only from API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mSwChoice.setTrackTintMode(PorterDuff.Mode.SRC_OVER);
            }
            String name = BaseApplication.getContext().getDeviceName();
            if (Utils.isIncludeIn(name, Utils.nameAmbStyleT3508)) {
                mLlStyleWithAdaptive.setVisibility(View.GONE);
                mClStyleA7306.setVisibility(View.GONE);
                mLlStyleA7507.setVisibility(View.GONE);
                mLlStyleT3508.setVisibility(View.VISIBLE);
                if (Utils.readInt("anc_table", -1) == 2) {
                    updateAncAdaptive(-10);
                } else if (Utils.readInt("anc_table", -1) == 3) {
                    updateAncWindNoiseOn();
                } else {
                    updateAncSlide();
                }
            } else if (Utils.isIncludeIn(name, Utils.nameAmbStyleA7507)) {
                mLlStyleWithAdaptive.setVisibility(View.GONE);
                mClStyleA7306.setVisibility(View.GONE);
                mLlStyleA7507.setVisibility(View.VISIBLE);
                mLlStyleT3508.setVisibility(View.GONE);
                if (Utils.readInt("anc_table", -1) == 2) {
                    updateAncAdaptive(-10);
                } else if (Utils.readInt("anc_table", -1) == 3) {
                    updateAncWindNoiseOn();
                } else {
                    updateAncSlide();
                }
            } else if("Philips TAA7306".equals(name)) {
                mLlStyleWithAdaptive.setVisibility(View.GONE);
                mClStyleA7306.setVisibility(View.VISIBLE);
                mLlStyleA7507.setVisibility(View.GONE);
                mLlStyleT3508.setVisibility(View.GONE);
                mIvUnfold.setVisibility(View.GONE);
                mClUnfolded.setVisibility(View.VISIBLE);
                // Attached here rather than at creation because this seek bar matters only when
                // the single-slider layout is shown.
                mSbAw7306.setOnSeekBarChangeListener(this);
            } else {
                mLlStyleWithAdaptive.setVisibility(View.VISIBLE);
                mClStyleA7306.setVisibility(View.GONE);
                mLlStyleA7507.setVisibility(View.GONE);
                mLlStyleT3508.setVisibility(View.GONE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mSwChoice.setTrackTintMode(PorterDuff.Mode.SRC_IN);
            }
            mLlStyleWithAdaptive.setVisibility(View.GONE);
            mClStyleA7306.setVisibility(View.GONE);
            mLlStyleA7507.setVisibility(View.GONE);
            mLlStyleT3508.setVisibility(View.GONE);
        }
    }

    public void updateNoiseControlOn() {
        mIvNoise.setImageResource(R.mipmap.ic_noise_control);
        mTvNoiseSelected.setText(getString(R.string.on));
    }

    /**
     * Writes the title to the L4 label and, unless smart ANC UI shows a plain on, to the classic
     * label. Every recognised title uses the same icon.
     */
    public void updateNoiseControlTitle(String noiseTitle) {
        TLog.d("", "@amb@ updateNoiseControlTitle, title:" + noiseTitle);
        mTvNoiseSelected.setVisibility(View.VISIBLE);
        mTvCurAncL4.setText(noiseTitle);

        DeviceSupport ds = Device.getInstance().getDeviceSupport();
        if ((ds != null) && (ds.isSmartAncUISupport())) {
            TLog.d("", "");
            mTvNoiseSelected.setText(getString(R.string.on));
        } else {
            TLog.d("", "anc title:" + noiseTitle);
            mTvNoiseSelected.setText(noiseTitle);
        }

        if (getString(R.string.anc_high).equals(noiseTitle)) {
            mIvNoise.setImageResource(R.mipmap.ic_noise_control);
        } else if (getString(R.string.anc_low).equals(noiseTitle)) {
            mIvNoise.setImageResource(R.mipmap.ic_noise_control);
        } else if (getString(R.string.wind_noise_reduction).equals(noiseTitle)) {
            mIvNoise.setImageResource(R.mipmap.ic_noise_control);
        }
    }

    /**
     * Leaves the shared label alone while windy is active, so the red windy text from
     * updateAwnWindy is not replaced by the vocal text.
     */
    public void updateSpeechFocus() {
        if(!BaseApplication.getContext().readBoolean("WINDY_STATUS", false)) {
            if (Utils.readBoolean("ENHANCE_VOICE", false)) {
                mTvWindyL4.setTextColor(getResources().getColor(R.color.app_second_color));
                mTvWindyL4.setVisibility(View.VISIBLE);
                mTvWindyL4.setText(getString(R.string.anc_vocal));
            } else {
                mTvWindyL4.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateAncSlideWudy() {

    }

    /* update AwarenessOn or Title */
    public void updateAwareness(String title) {
        // Slide-capable devices show awareness text on the L4 label; others on the classic label.
        if (Device.isAncSlideSupport()) {
            TLog.d("", "A7507/L4, title:" + title);
            mTvCurAwnL4.setText(title);
        } else {
            TLog.d("", "others, title:" + title);
            mTvAwarenessSelected.setText(title);
        }
    }

    public void updateChoiceFWudy(int adaptive_status) {

    }

    /**
     * Resets every choice view in all layouts to unselected, then highlights the chosen index, so
     * one call keeps every layout consistent whichever is visible. The high icon is set before
     * updateAncSlide and updateTransparencyAll, so a stored level can replace it. An invalid index
     * leaves everything unselected.
     */
    public void updateChoiceF(int chooserIndex) {
        int color_unselected = getResources().getColor(R.color.choice_fix_unselect_color);

        mRlNoise.setBackgroundColor(color_unselected);
        mRlAncL4.setBackgroundColor(color_unselected);
        mRlAwareness.setBackgroundColor(color_unselected);
        mRlAwnL4.setBackgroundColor(color_unselected);
        mRlAdaptive.setBackgroundColor(color_unselected);
        int color_text_unselected = getResources().getColor(R.color.more_button_unselected_text_color);
        mTvNoiseSelected.setTextColor(color_text_unselected);
        mTvCurAncL4.setTextColor(color_text_unselected);
        mTvAwarenessSelected.setTextColor(color_text_unselected);
        mTvCurAwnL4.setTextColor(color_text_unselected);
        mTvAdaptiveCurrent.setTextColor(color_text_unselected);
        mRlAncT3508.setBackgroundColor(getResources().getColor(R.color.blue_amb_unselected));
        mRlAwnT3508.setBackgroundColor(getResources().getColor(R.color.blue_amb_unselected));
        mIvAncT3508.setImageResource(R.drawable.anc_high_h);
        mIvAncT3508.setAlpha(0.45f);
        mIvAwnT3508.setImageResource(R.drawable.awn_high_h);
        mIvAwnT3508.setAlpha(0.45f);

        TLog.d("", "@amb@ updateChoiceF:" + chooserIndex);
        switch (chooserIndex) {
            case AMBIENT_NOISE_CONTROL: {
                mTvAdaptiveCurrent.setText("");
                mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_default);
                int color_selected = getResources().getColor(R.color.choice_fix_select_color);
                mRlNoise.setBackgroundColor(color_selected);
                mRlAncL4.setBackgroundColor(color_selected);
                int color_selected_text = getResources().getColor(R.color.group_blue_45);
                mTvNoiseSelected.setTextColor(color_selected_text);
                mTvCurAncL4.setTextColor(color_selected_text);
                mRlAncT3508.setBackgroundColor(getResources().getColor(R.color.blue_amb_selected));
                mIvAncT3508.setImageResource(R.drawable.anc_high_n);

                updateAncSlide();

                mIvAncT3508.setAlpha(1.0f);
                mIvAncT3508Dots3.setVisibility(View.VISIBLE);
            }
            break;
            case AMBIENT_AWARENESS: {
                mTvAdaptiveCurrent.setText("");
                mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_default);
                int color_selected = getResources().getColor(R.color.choice_fix_select_color);
                mRlAwareness.setBackgroundColor(color_selected);
                mRlAwnL4.setBackgroundColor(color_selected);
                int color_selected_text = getResources().getColor(R.color.group_blue_45);
                mTvAwarenessSelected.setTextColor(color_selected_text);
                mTvCurAwnL4.setTextColor(color_selected_text);

                mRlAwnT3508.setBackgroundColor(getResources().getColor(R.color.blue_amb_selected));
                mIvAwnT3508.setImageResource(R.drawable.awn_high_n);

                updateTransparencyAll();

                mIvAwnT3508.setAlpha(1.0f);
                mIvAwnT3508Dots3.setVisibility(View.VISIBLE);
                // Auto belongs to adaptive ANC, so it is hidden when awareness is chosen.
                mTvAncAutoT3508.setVisibility(View.GONE);
            }
            break;
            case AMBIENT_ADAPTIVE: {
                mRlAdaptive.setBackgroundColor(getResources().getColor(R.color.choice_fix_select_color));
                mTvAdaptiveCurrent.setTextColor(getResources().getColor(R.color.group_blue_45));
            }
            break;
            default: {
                TLog.e("", "@amb@ 1 invalid index:" + chooserIndex);
            }
            break;
        }
    }

    public boolean checkNotifySetting(Context ctx) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(ctx);
        return manager.areNotificationsEnabled();
    }

    private void showNotifictionIcon(Context context) {
        boolean isEnable = checkNotifySetting(context);
        TLog.d("", "will showNotifictionIcon:" + isEnable);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName());
        builder.setPriority(4)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.philips_headphones))
                .setContentText(getString(R.string.adaptive_opened));
        // Notification channels exist from API 26. The channel is created there, using the package
        // name as its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        builder.setChannelId(context.getPackageName());
    }

    private void hideNotification(Context context, int notiId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Stores and highlights the new choice. Adaptive shows the animated gif and starts activity
     * recognition, without sending a mode command; the command follows from recognised activity in
     * updateAdaptiveUi. Any other choice stops recognition and sends its command through
     * selectAmb.
     */
    private void selectNewAmbChoice(int index) {
        TLog.d("", "@amb@ selectNewAmbChoice:" + index);
        if (mData != null) {
            mData.setCurrentChoiceIdx(index);
        }
        updateChoiceF(index);
        if (AMBIENT_ADAPTIVE == index) {
            showNotifictionIcon(this.getContext());
            mGivAdaptive.setVisibility(View.VISIBLE);
            mIvAdaptive.setVisibility(View.GONE);
            MainActivity.getInst().myStart();
        } else {
            hideNotification(this.getContext(), 0);
            mGivAdaptive.setVisibility(View.GONE);
            mIvAdaptive.setVisibility(View.VISIBLE);
            MainActivity.getInst().myStop();
            selectAmb(index);
        }
    }

    /**
     * Sends the command for the given choice. Noise control on slide devices goes by anc_table: 2
     * stores -1 (adaptive label) and sends 3, 3 sends 4, anything else redraws the slide level and
     * sends 6. Other devices resend the title currently shown. Awareness depends on PSAP support
     * and voice enhancement, as the branches below show.
     */
    private void selectAmb(int index) {
        TLog.d("", "" + index);
        if (AMBIENT_NOISE_CONTROL == index) {
            if (Device.isAncSlideSupport()) {
                int selected = Utils.readInt("anc_table", -1);
                TLog.d("", "" + selected);
                if (selected == 2) {
                    TLog.d("", "@amb@ will set AncAdaptive.");
                    updateAncAdaptive(-1);
                    HeadPhoneSdkController.setNoiseControl(new byte[]{3}, null);
                } else if (selected == 3) {
                    HeadPhoneSdkController.setNoiseControl(new byte[]{4}, null);
                } else {
                    updateAncSlide();
                    HeadPhoneSdkController.setNoiseControl(new byte[]{6}, null);
                }
            } else {
                cmdNoiseControl(mTvNoiseSelected.getText().toString());
            }
        } else if (AMBIENT_AWARENESS == index) {
            BaseApplication myApp = BaseApplication.getContext();
            if (Device.isAncSlideSupport()) {
                if (Device.getInstance().getDeviceSupport().isRtkPsapSupport()) {
                    int presetValue = myApp.readInt("PsapPresetValue", -1);
                    // With no stored preset only the status is saved and nothing is sent, so the
                    // headset keeps its current mode.
                    if (-1 == presetValue) {
                        TLog.e("", "get psap preset value wrong!");
                        /* set Transparency 1st.*/
                        myApp.saveInt("AMB_STATUS", SdkApi.AMB_AWARENESS_ON);
                    } else if (0 == presetValue) {
                        HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{0},
                                BaseApplication.getContext().getCallback());
                        HeadPhoneSdkController.SetPsapPresetValue(new byte[]{0},
                                BaseApplication.getContext().getCallback());
                        myApp.saveInt("AMB_STATUS", SdkApi.AMB_AWARENESS_ON);
                    } else {
                        // Any nonzero preset enters mode 1 and sends that preset, then records the
                        // PSAP awareness status.
                        HeadPhoneSdkController.SetPsapEnterHaMode(new byte[]{1},
                                BaseApplication.getContext().getCallback());
                        HeadPhoneSdkController.SetPsapPresetValue(new byte[]{(byte)presetValue},
                                BaseApplication.getContext().getCallback());
                        myApp.saveInt("AMB_STATUS", SdkApi.AMB_PSAP_AWARENESS_ON);
                    }
                } else {
                    TLog.d("", "@amb@ will set Awareness:" + getAwareValue() + " EnhanceVoice:" +
                            Utils.readBoolean("ENHANCE_VOICE", false) +
                            " autoWindR:" + Utils.readBoolean("", false));

                    /* set awareness first, then enhance voice and wind switch later */
                    HeadPhoneSdkController.setAwareness(new byte[]{getAwareValue(), 0}, null, false);
                    myApp.getHandler().postDelayed(() -> HeadPhoneSdkController.setEnhanceVoiceOnly(null, Utils.readBoolean("ENHANCE_VOICE", false)), 1000);
                    myApp.getHandler().postDelayed(() -> HeadPhoneSdkController.setAwnWindSw(null, Utils.readBoolean("", false)), 2000);
                }
            } else {
                /* only send EnhanceVoice to earbuds, Awareness not send */
                if (Utils.readBoolean("ENHANCE_VOICE", false)) {
                    TLog.d("", "@amb@ will set EnhanceVoice:" + Utils.readBoolean("ENHANCE_VOICE", false));
                    HeadPhoneSdkController.setEnhanceVoiceOnly(null, true);
                } else { /* send Awareness to earbuds */
                    TLog.d("", "@amb@ will set Awareness:" + getAwareValue());
                    if ("Philips TAA7306".equals(myApp.getDeviceName())) {
                        HeadPhoneSdkController.setAwareness(new byte[]{getAwareValue(), 0}, null, false);
                    } else {
                        // On other devices the last flag is true when the awareness label
                        // currently reads voice mode.
                        HeadPhoneSdkController.setAwareness(new byte[]{getAwareValue(), 0}, null, getString(R.string.voice_mode).equals(mTvAwarenessSelected.getText().toString()));
                    }
                    // Reads the awareness value back after 1 s so the UI reflects what the headset
                    // applied.
                    myApp.sendMsg(BaseApplication.MSG_OBTAIN_AWN_VALUE, 1000);
                }
            }
        } else {
            TLog.e("", "2 invalid index:" +index);
        }
    }

    /**
     * Converts the 0-based transparency level into the awareness byte: (level + 1) * 4, so 0 gives
     * 4 and 4 gives 20.
     */
    private byte getAwareValue(){
        return (byte) ((mData.getTransSeekValue() + 1) * 4);
    }

    /**
     * A tap on the already-selected choice opens its settings dialog; a tap on another choice
     * switches to it. For awareness the dialog depends on PSAP support and layout, and one device
     * gets no dialog. For noise control a dialog opens only with ANC mode UI support and starts
     * from the currently shown title. Adaptive has no dialog.
     */
    private void selectAmbChoice(int chooserIndex) {
        TLog.d("", "choiceFixOnClick, index:" + chooserIndex + " curIdx:" + mData.getCurrentChoiceIdx());
        String name = BaseApplication.getContext().getDeviceName();
        if (chooserIndex == mData.getCurrentChoiceIdx()) {
            if (chooserIndex == AMBIENT_AWARENESS) {
                DeviceSupport ds = Device.getInstance().getDeviceSupport();
                Device.getInstance().getAncSupport();
                if (ds != null) {
                    if (Device.isAncSlideSupport()) {
                        if (ds.isRtkPsapSupport()) {
                            AwarenessDlgT6908 awnDialog = new AwarenessDlgT6908();
                            awnDialog.show(mFragMgr, awnDialog.getTag());
                        } else {
                            if (Utils.isIncludeIn(name, Utils.nameAmbStyleT3508)) {
                                AwarenessDlgT3508 awnDialog = new AwarenessDlgT3508();
                                awnDialog.show(mFragMgr, awnDialog.getTag());
                            } else {
                                AwarenessDlgL4 awnDialog = new AwarenessDlgL4();
                                awnDialog.show(mFragMgr, awnDialog.getTag());
                            }
                        }
                    } else if ("Philips TAH9505".equals(BaseApplication.getContext().getDeviceName())) {
                        TLog.e("", "TAH9505 dont need show this dialog");
                    } else {
                        AwarenessDlg awnDialog=new AwarenessDlg(chooserIndex,mTvAwarenessSelected.getText().toString());
                        awnDialog.show(mFragMgr, awnDialog.getTag());
                    }
                }
            }else if (chooserIndex == AMBIENT_NOISE_CONTROL) {
                DeviceSupport ds = Device.getInstance().getDeviceSupport();
                if (ds.isAncModeUISupport()) {
                    String title;
                    if (Device.isAncSlideSupport()) {
                        title = mTvCurAncL4.getText().toString();
                    } else {
                        title = mTvNoiseSelected.getText().toString();
                    }
                    if (Utils.isIncludeIn(name, Utils.nameAmbStyleT3508)) {
                        mNoiseControlDialogT3508 = new NoiseControlDlgT3508(chooserIndex, title);
                        mNoiseControlDialogT3508.show(mFragMgr, mNoiseControlDialogT3508.getTag());
                    } else {
                        mNoiseControlDialog = new NoiseControlDlg(chooserIndex, title);
                        mNoiseControlDialog.show(mFragMgr, mNoiseControlDialog.getTag());
                    }
                }
            }
        } else {
            selectNewAmbChoice(chooserIndex);
        }
    }

    /**
     * show a single battery
     */
    @SuppressLint("SetTextI18n")
    public void displayOneBattery() {
        TLog.d("", "displayOneBattery");
        mLlMiddle.setVisibility(View.VISIBLE);
        mIvMiddle.setVisibility(View.GONE);
        mLlLeft.setVisibility(View.GONE);
        mLlRight.setVisibility(View.GONE);
    }

    /**
     * for earbud mode show only left and right battery
     */
    @SuppressLint("SetTextI18n")
    public void displayTwoBattery() {
        TLog.d("", "displayTwoBattery");
        mLlLeft.setVisibility(View.VISIBLE);
        mLlMiddle.setVisibility(View.VISIBLE);
        mLlRight.setVisibility(View.GONE);
    }

    /**
     * for smartbox mode show left, middle and right battery
     */
    @SuppressLint("SetTextI18n")
    public void displayThreeBattery() {
        mLlLeft.setVisibility(View.VISIBLE);
        mLlMiddle.setVisibility(View.VISIBLE);
        mLlRight.setVisibility(View.VISIBLE);
    }

    /**
     * apply the stored choice data to the UI
     *
     * @param chooserIndex
     */
    public void changeStoredChoiceData(int chooserIndex) {
        //get data then replace selected data
        Choice currentChoice = mData.getChoiceFromIndex(chooserIndex);
        if (currentChoice != null) {
            switch (chooserIndex) {
                case AMBIENT_NOISE_CONTROL:
                    {
                        mIvNoise.setImageResource(R.mipmap.ic_noise_control);
                        if (Device.isAncSlideSupport()) {
                            updateAncSlide();
                        } else {
                            updateNoiseControlTitle(currentChoice.title);
                        }
                    }
                    break;
                case AMBIENT_AWARENESS: {
                    mIvAwareness.setImageResource(R.mipmap.ic_awareness);
                    if(Utils.readBoolean("ENHANCE_VOICE", false)) {
                        mTvAwarenessSelected.setText(getString(R.string.voice_mode));
                    } else {
                        upTransparency();
                    }
                }
                    break;
                case AMBIENT_ADAPTIVE: {
                    mIvAdaptive.setImageResource(currentChoice.imageUrl);
                    mTvAdaptiveCurrent.setText("");
                }
                    break;
                default:
                    break;
            }
        } else {
            switch (chooserIndex) {
                case AMBIENT_NOISE_CONTROL:
                {
                    if ("Philips TAT6908".equals(BaseApplication.getContext().getDeviceName())) {
                        updateNoiseControlTitle(getString(R.string.wind_noise_reduction));
                    } else {
                        updateNoiseControlTitle(getString(R.string.anc_high));
                    }
                }
                break;
                case AMBIENT_AWARENESS:
                {
                    mIvAwareness.setImageResource(R.mipmap.ic_awareness);
                    upTransparency();
                }
                break;
                case AMBIENT_ADAPTIVE:
                    {
                        TLog.d("", "mIvAdaptive default2");
                        mIvAdaptive.setImageResource(R.mipmap.ic_new_anc_default);
                        mTvAdaptiveCurrent.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Redraws awareness text and icon from the transparency level stored in mData.
     */
    public void upTransparency(){
        int curValue = mData.getTransSeekValue();
        TLog.d("", "up curValue:" + curValue);
        updateTransparency(curValue);
    }

    /**
     * Picks the L4 or classic label and writes the level text. If needDelay is set, it also asks
     * the app to send the awareness value (level + 1) * 4 after 1500 ms. Unlike the one-argument
     * overload, it leaves the icon alone.
     */
    public void updateTransparency(int curValue, boolean needDelay) {
        TextView show;
        if (Device.isAncSlideSupport()) {
            show = mTvCurAwnL4;
        } else {
            show = mTvAwarenessSelected;
        }
        if (4 == curValue) {
            show.setText(getString(R.string.aw_full_trans));
        } else {
            show.setText(getString(R.string.transparency) + " " + (curValue + 1));
        }
        if (needDelay) {
            BaseApplication.getContext().sendMsg(BaseApplication.MSG_SET_AWN_SLIDE_VALUE, new Integer((curValue + 1) * 4), 1500);
        }
    }

    /**
     * Static runnable carrying one awareness byte. It sends the byte with a trailing 0, then reads
     * the value back 1 s later.
     */
    private static class AwarenessTask implements Runnable {
        private byte mValue;
        public AwarenessTask(byte awValue) {
            mValue = awValue;
        }

        @Override
        public void run() {
            TLog.d("", "@amb@ will real set Awareness:" + mValue);
            HeadPhoneSdkController.setAwareness(new byte[]{mValue, 0}, null, false);
            BaseApplication.getContext().sendMsg(BaseApplication.MSG_OBTAIN_AWN_VALUE, 1000);
        }
    }

    private AwarenessTask mTask;
    /**
     * Only user drags send anything. The level is saved before the send is scheduled, so storage
     * is current even if this task is later replaced. Drags within 1000 ms collapse into one
     * command. Example: progress 2 sends 12.
     */
    private void sendTask(boolean fromUser, int curValue) {
        if (fromUser) {
            BaseApplication myApp = BaseApplication.getContext();
            Handler mHandler = myApp.getHandler();
            mHandler.removeCallbacks(mTask);
            /* save 1st to protect */
            Utils.saveInt("trans_seekbar", curValue);
            /* progress 0..4 maps to awareness value (progress + 1) * 4 */
            mTask = new AwarenessTask((byte) ((curValue + 1) * 4));
            mHandler.postDelayed(mTask, 1000);
        }
    }

    /**
     * The single-slider awareness bar goes through the debounced sendTask. The volume bar sets the
     * music stream directly with no flags, and only for user drags, so programmatic setProgress
     * calls do not feed back into the stream.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_aw7306: {
                TLog.d("", "TAA7306, progress:" + progress);
                int mdValue = progress;
                sendTask(fromUser, mdValue);
                break;
            }
            case R.id.sb_music_volume:{
                TLog.d("", "volume, progress:" + progress);
                if (fromUser) {
                    mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }
            break;
        }
    }

    public void startTracking() { ; }
    public void stopTracking() { ; }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void saveSoundType(boolean isSet, String typeName) {
    }

    /**
     * Level is in tenths. Zero or below leaves the icon as it was; above 10 is clamped to 10. The
     * icon index is the level: 1 and 2 show 25, 3 and 4 show 55, 5 to 7 show 75, 8 to 10 show 100.
     * Example: 6 shows the 75 icon and 60%. While charging, the empty icon is shown and the
     * percentage is hidden.
     */
    private static void updateBatIcon(int level, ImageView ivLeft, TextView tvLeft, boolean isCharging) {
        int []image={
                R.mipmap.battery25,
                R.mipmap.battery25,
                R.mipmap.battery25,
                R.mipmap.battery55,
                R.mipmap.battery55,
                R.mipmap.battery75,
                R.mipmap.battery75,
                R.mipmap.battery75,
                R.mipmap.battery100,
                R.mipmap.battery100,
                R.mipmap.battery100
        };

        if (level <= 0) return;

        if (level > 10) {
            level = 10;
        }
        if (!isCharging) {
            ivLeft.setBackgroundResource(image[level]);
            tvLeft.setText(level * 10 + "%");
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setBackgroundResource(R.mipmap.battery_empty);
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * earNum 0 redraws the left slot, 1 the right earbud in the middle slot, 2 the charging box in
     * the right slot, and any other value all three. BATTERY_CHARGE_STATUS bit 0x01 marks the left
     * side charging. Charging is shown only while the connected flag is set. The box is never
     * drawn as charging, and a box level of 0 is skipped.
     */
    public static void updateBatteryLevel(int earNum) {
        if (getInst() != null) {
            BaseApplication myApp = BaseApplication.getContext();
            int level, status;
            /* don't show charge status on if disconnect */
            boolean isConnect = myApp.readBoolean("", false);
            switch (earNum) {
                case 0:
                    level = myApp.readInt("LEFTEAR_BATTERY_LEVEL_VALUE", 0);
                    status = myApp.readInt("BATTERY_CHARGE_STATUS", 0);
                    TLog.d("", "updateLeftBattery:" + level + " status:" + status);
                    updateBatIcon(level, getInst().mIvLeftBat, getInst().mTvLeftEnergy, ((status & 0x01) == 0x01) && isConnect);
                    break;
                case 1:
                    level = myApp.readInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 0);
                    status = myApp.readInt("BATTERY_CHARGE_STATUS", 0);
                    TLog.d("", "updateRightBattery:" + level + " status:" + status);
                    /* bit 0x02 or 0x04 marks the right side charging */
                    updateBatIcon(level, getInst().mIvMiddleBat, getInst().mTvMiddleEnergy, (((status & 0x02) == 0x02) || ((status & 0x04) == 0x04)) && isConnect);
                    break;
                case 2:
                    level = myApp.readInt("CHARGEBOX_BATTERY_LEVEL_VALUE", 0);
                    TLog.d("", "updateChargeBox case 2:" + level);
                    if (0 != level) {
                        updateBatIcon(level, getInst().mIvRightBat, getInst().mTvRightEnergy, false);
                    }
                    break;
                default:
                    level = myApp.readInt("LEFTEAR_BATTERY_LEVEL_VALUE", 0);
                    status = myApp.readInt("BATTERY_CHARGE_STATUS", 0);
                    updateBatIcon(level, getInst().mIvLeftBat, getInst().mTvLeftEnergy, ((status & 0x01) == 0x01) && isConnect);
                    level = myApp.readInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 0);
                    status = myApp.readInt("BATTERY_CHARGE_STATUS", 0);
                    updateBatIcon(level, getInst().mIvMiddleBat, getInst().mTvMiddleEnergy, (((status & 0x02) == 0x02) || ((status & 0x04) == 0x04)) && isConnect);
                    level = myApp.readInt("CHARGEBOX_BATTERY_LEVEL_VALUE", 0);
                    TLog.d("", "updateChargeBox default:" + level);
                    if (0 != level) {
                        updateBatIcon(level, getInst().mIvRightBat, getInst().mTvRightEnergy, false);
                    }
                    break;
            }
        }
    }

    public static MyData getData() {
        return mData;
    }

    public static SoundType getSoundType() {
        return mData.getSoundType();
    }

    public static SharedPreferences getPrefs() {
        return mData.mPrefs;
    }

    /**
     * Band gains default to 0 when unset.
     */
    public static int getCustomEQValue(String title) {
        return getPrefs().getInt(title, 0);
    }

    /**
     * commit writes synchronously, so a following setCustomEQEffect reads the new value.
     */
    public static void setCustomEQValue(String title,int value) {
        SharedPreferences.Editor edit = getPrefs().edit();
        edit.putInt(title, value);
        edit.commit();
    }

    public void setRunningLightValue(String title) {
        mTvRunningLightValue.setText(title);
    }

    public void exitNoiseDialog() {
        /* only the dialog style used by this device has been created */
        if (mNoiseControlDialog != null) {
            mNoiseControlDialog.dismiss();
        }
        if (mNoiseControlDialogT3508 != null) {
            mNoiseControlDialogT3508.dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_style_t3508)
    LinearLayout mLlStyleT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_anc_t3508)
    ImageView mIvAncT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_anc_t3508_dots3)
    ImageView mIvAncT3508Dots3;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_anc_wind_t3508)
    ImageView mIvAncWindT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_awn_t3508)
    ImageView mIvAwnT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_awn_t3508_dots3)
    ImageView mIvAwnT3508Dots3;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_awn_wind_t3508)
    ImageView mIvAwnWindT3508;
    /**
     * Shared label for the windy warning and the vocal text. updateAwnWindy and updateSpeechFocus
     * both write it.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_windy_l4)
    TextView mTvWindyL4;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_anc_auto_t3508)
    TextView mTvAncAutoT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_anc_t3508)
    RelativeLayout mRlAncT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_awn_t3508)
    RelativeLayout mRlAwnT3508;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_running_light)
    CardView mCvRunningLight;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_running_light_value)
    TextView mTvRunningLightValue;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_kid_mode)
    CardView cvKidMod;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_km_avg_time)
    TextView tvKidModAvgTime;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_km_avg_vol)
    TextView tvKidModAvgVolume;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_bone_mic)
    CardView mCvBoneMic;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.sw_bone_mic)
    Switch mSwBoneMic;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate)
    CardView mCvHeartRate;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_icon)
    ImageView mCvHeartRateIcon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_bpm_max_icon)
    ImageView mCvHeartRateBpmMaxIcon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_bpm_average_icon)
    ImageView mCvHeartRateBpmAverageIcon;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_current_value)
    TextView mHeartRateCurrentValueTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_bpm)
    TextView mHeartRateBpmTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_max_value)
    TextView mHeartRateMaxValueTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_average_value)
    TextView mHeartRateAverageValueTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_heart_rate_prompt)
    TextView mHeartRatePromptTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.sb_aw7306)
    AppCompatSeekBar mSbAw7306;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_aw7306_unfold)
    ImageView mIvUnfold;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_dev_header)
    LinearLayout mLlDevHeader;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_anc_l4)
    ImageView mIvAncL4;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_awn_l4)
    ImageView mIvAwnL4;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.rl_anc_l4)
    RelativeLayout mRlAncL4;
    /**
     * Shared L4 label for the slide level, adaptive level, wind reduction and noise titles.
     * Several updaters write it, so the last call decides its text.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_anc_current_l4)
    TextView mTvCurAncL4;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_awn_current_l4)
    TextView mTvCurAwnL4;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_middle)
    ImageView mIvMiddle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_left)
    LinearLayout mLlLeft;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_middle)
    LinearLayout mLlMiddle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_sound_effect)
    CardView mCvSoundEffect;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_sound_effect_value)
    TextView mTvSoundEffectValue;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cv_earplug_sound_mode)
    CardView mCvEarplugSoundMode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.sw_earplug_sound_mode)
    Switch mSwEarplugSoundMode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cl_aw7306_unfolded)
    ConstraintLayout mClUnfolded;
    @SuppressLint({"LocalSuppress", "NonConstantResourceId"})
    @BindView(R.id.cl_style_a7306)
    ConstraintLayout mClStyleA7306;
    @BindView(R.id.cv_now_playing)
    CardView mCvNowPlaying;
    @BindView(R.id.tv_music_title)
    MyMarqueenTextView mTvMusicTitle;
    @BindView(R.id.tv_artist_name)
    MyMarqueenTextView mTvArtistName;
    @BindView(R.id.sb_music_volume)
    AppCompatSeekBar mSbMusicVolume;
    @BindView(R.id.iv_music_previous)
    ImageView mIvPrev;
    @BindView(R.id.iv_music_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_music_next)
    ImageView mIvNext;
    @BindView(R.id.cv_ambient_control)
    CardView mAmbientCtrl;

    /* for awn or transparency */
	@BindView(R.id.rl_awareness)
	RelativeLayout mRlAwareness;
    @BindView(R.id.iv_awareness)
    ImageView mIvAwareness;
    @BindView(R.id.tv_awareness_selected)
    TextView mTvAwarenessSelected;

    /* for adaptive */
	@BindView(R.id.rl_adaptive)
	RelativeLayout mRlAdaptive;
    @BindView(R.id.iv_adaptive)
    ImageView mIvAdaptive;
	@BindView(R.id.tv_adaptive_current)
	TextView mTvAdaptiveCurrent;
	@BindView(R.id.giv_adaptive)
	GifImageView mGivAdaptive;
    @BindView(R.id.ll_style_a7507)
    LinearLayout mLlStyleA7507;
	@BindView(R.id.ll_style_with_adaptive)
	LinearLayout mLlStyleWithAdaptive;

    /* for noise control */
    @BindView(R.id.rl_noise_control)
    RelativeLayout mRlNoise;
    @BindView(R.id.iv_noise_control)
    ImageView mIvNoise;

    // top
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_codec_type)
    ImageView mIvCodecType;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_device_pic)
    ImageView mIvDevicePic;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_all_bat)
    LinearLayout mLlAllBat;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_right)
    LinearLayout mLlRight;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_left_bat)
    ImageView mIvLeftBat;
    /**
     * Holds the right earbud level, not a third device.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_middle_bat)
    ImageView mIvMiddleBat;
    /**
     * Holds the charging box level.
     */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.iv_right_bat)
    ImageView mIvRightBat;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_left_energy)
    TextView mTvLeftEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_middle_energy)
    TextView mTvMiddleEnergy;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_right_energy)
    TextView mTvRightEnergy;

    /* for choice */
    @BindView(R.id.rl_awn_l4)
    RelativeLayout mRlAwnL4;
    /* for choice */
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_noise_selected)
    TextView mTvNoiseSelected;

    private NoiseControlDlg mNoiseControlDialog;

    /* for T3508 style noise control */
    private NoiseControlDlgT3508 mNoiseControlDialogT3508;

    /* for choice */
    @BindView(R.id.sw_choice)
    Switch mSwChoice;
    @BindView(R.id.tv_choice)
    TextView mTvChoice;
    @BindView(R.id.iv_choice)
    ImageView mIvChoice;

    /**
     * Used to show the ambient and running light dialogs. onCreateView replaces it with the child
     * fragment manager.
     */
    private FragmentManager mFragMgr;
}
