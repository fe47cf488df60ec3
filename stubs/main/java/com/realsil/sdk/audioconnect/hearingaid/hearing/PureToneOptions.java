// Stand-in for the Realtek (Realsil) hearing-aid SDK: pure tone parameters, read by the native
// PureTonePlayer in stubs/native/rtk_hearing_aid.c (not the vendor's code).
package com.realsil.sdk.audioconnect.hearingaid.hearing;

public class PureToneOptions {
    private final int mChannelType;
    private final int mDuration;
    private final int mFrequency;
    private final int mPlayInterval;
    private final int mSampleRate;
    private final int mVolume;

    private PureToneOptions(Builder builder) {
        mChannelType = builder.channelType;
        mDuration = builder.duration;
        mFrequency = builder.frequency;
        mPlayInterval = builder.playInterval;
        mSampleRate = builder.sampleRate;
        mVolume = builder.volume;
    }

    /**
     * Unset values: both channels, 100 ms tones 100 ms apart, 1000 Hz at 44100 Hz, volume 0 dB.
     */
    public static class Builder {
        private int channelType = 2;
        private int duration = 100;
        private int frequency = 1000;
        private int playInterval = 100;
        private int sampleRate = 44100;
        private int volume;

        public Builder setChannelType(int channelType) {
            this.channelType = channelType;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setPlayInterval(int playInterval) {
            this.playInterval = playInterval;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        public PureToneOptions build() {
            return new PureToneOptions(this);
        }
    }
}
