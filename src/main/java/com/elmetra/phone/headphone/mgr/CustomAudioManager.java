/*
 * Controls music playback and the music-stream volume through the system AudioManager. Media keys
 * are injected as single key events, and the volume is stepped, set or read on STREAM_MUSIC. A
 * receiver for the volume-changed broadcast passes the current music volume to one listener.
 * registerVolumeReceiver and unRegisterVolumeReceiver must be paired on the same instance.
 */
package com.elmetra.phone.headphone.mgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

public class CustomAudioManager {
    private AudioManager mAudioManager;
    private Context mContext;
    private VolumeChangeListener mVolumeChangeListener;

    public CustomAudioManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only an ACTION_DOWN event is dispatched, with no matching ACTION_UP; the other three
     * media-key methods work the same way.
     */
    public void pauseMusic() {
        KeyEvent eventPause = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
        mAudioManager.dispatchMediaKeyEvent(eventPause);
    }

    public void playMusic() {
        KeyEvent eventPlay = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
        mAudioManager.dispatchMediaKeyEvent(eventPlay);
    }

    public void lastMusic() {
        KeyEvent eventLast = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        mAudioManager.dispatchMediaKeyEvent(eventLast);
    }

    public void nextMusic() {
        KeyEvent eventNext = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
        mAudioManager.dispatchMediaKeyEvent(eventNext);
    }

    public void lowerVolume() {
        // Moves the music stream down one step, and FLAG_SHOW_UI shows the system volume panel;
        // raiseVolume moves it up the same way.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void raiseVolume() {
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * get MaxVoulme
     * @return max voulme
     */
    public int getMaxVolume() {
        // setVolume takes an index on this same scale, and getCurrentVolume reports on it too.
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Get Current Voulme
     * @return Current Voulme
     */
    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * set voulme
     * @param voulme voulme
     */
    public void setVolume(int voulme) {
        // Flag 0 changes the level without showing the system volume panel, unlike the two step
        // methods.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voulme, 0);
    }

    /**
     * playmode or not
     * @return  true if playmode
     */
    public boolean isPlay() {
        // Reports whether any app is playing music, not only this one.
        return mAudioManager.isMusicActive();
    }


    /**
     * register volumn receiver
     */
    public void registerVolumeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mContext.registerReceiver(mVolumeReceiver, filter);
    }

    /**
     * unregister volumn receiver
     */
    public void unRegisterVolumeReceiver() {
        // Must follow registerVolumeReceiver on this instance; unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        mContext.unregisterReceiver(mVolumeReceiver);
    }


    private BroadcastReceiver mVolumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No stream type is checked, so the listener receives the music-stream volume for
            // every volume-changed broadcast, whichever stream changed.
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                if (mVolumeChangeListener != null) {
                    mVolumeChangeListener.onChanged(getCurrentVolume());
                }
            }
        }
    };

    /**
     * voulme change cllback
     * @param volumeChangeListener callback
     */
    public void setVolumeChangeListener(VolumeChangeListener volumeChangeListener) {
        // Holds one listener at a time. Setting null stops the reports but leaves the receiver
        // registered.
        mVolumeChangeListener = volumeChangeListener;
    }

    /**
     * callback
     */
    public interface VolumeChangeListener {
        /**
         * fired when volume is changed.
         * @param currentVolume currentVolume
         */
        void onChanged(int currentVolume);
    }
}
