/*
 * Java front end to a native pure-tone player. Each public method forwards directly to a matching
 * native method, which holds the frequency, channel, volume and play state. The native library is
 * loaded once, when the class is first initialised, and a failure to load shows up there as an
 * UnsatisfiedLinkError.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

public class PureTonePlayer {
    static {
        System.loadLibrary("rtk-hearing-aid");
    }

    public static final int PLAY_STATE_STOPPED = 0;

    public static final int PLAY_STATE_STARTED = 1;


    public void setFrequency(int frequency) {
        nativeSetFrequency(frequency);
    }

    public void setChannel(int channel) {
        nativeSetChannel(channel);
    }

    public int getVolume() {
        return nativeGetVolume();
    }

    public void setVolume(int volume) {
        nativeSetVolume(volume);
    }

    /**
     * Passes the options object to native code and returns its success flag.
     */
    public boolean startPlay(PureToneOptions options) {
        return nativeStartPlay(options);
    }

    public void stopPlay() {
        nativeStopPlay();
    }

    public int getCurrentPlayState() {
        return nativeGetCurrentPlayState();
    }


    private native void nativeSetFrequency(int frequency);

    private native void nativeSetChannel(int channel);

    private native int nativeGetVolume();

    private native void nativeSetVolume(int volume);

    private native boolean nativeStartPlay(PureToneOptions options);

    private native void nativeStopPlay();

    private native int nativeGetCurrentPlayState();

}
