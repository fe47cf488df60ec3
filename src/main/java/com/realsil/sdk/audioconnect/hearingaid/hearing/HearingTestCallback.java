package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.util.SparseIntArray;

/**
 * Hearing Threshold test interface Callback
 * <p>
 * Used to return respective events
 */
public interface HearingTestCallback {

    /**
     * Callback for when the hearing threshold test begins
     */
    void onHearingTestStarted();

    /**
     * Callback when changing the tested ear
     *
     * @param orientation {@link HearingTestExecutor#LEFT_EAR} or {@link HearingTestExecutor#RIGHT_EAR}
     */
    void onTestOrientationChanged(int orientation);

    /**
     * Callback when changing the test frequency
     *
     * @param ear       {@link HearingTestExecutor#LEFT_EAR} or {@link HearingTestExecutor#RIGHT_EAR}
     * @param frequency test frequency in Hz
     */
    void onTestFrequencyChanged(int ear, int frequency);

    /**
     * Callback when changing volume
     *
     * @param volume current test volume
     */
    void onTestVolumeChanged(int volume);

    /**
     * Complete a single frequency test
     *
     * @param frequency The Frequency which has completed the test
     */
    void onSingleFrequencyTestCompleted(int frequency);

    /**
     * Hearing specific ear threshold test completed
     *
     * @param leftEar  Calculate hearing loss of left ear, unit dB
     * @param rightEar Calculate hearing loss of right ear, unit dB
     * @param left     Detailed left ear attenuation threshold configuration table
     * @param right    Detailed right ear attenuation threshold configuration table
     */
    void onHearingTestCompleted(int leftEar, int rightEar, SparseIntArray left, SparseIntArray right);

    /**
     * Callback when hearing threshold test is cancelled
     */
    void onHearingTestCanceled();

    /**
     * Detect that the user has become inactive, make sure user is still in the test mode
     * <p>
     * While the user is in an inactive state, the volume stops changing until {@link HearingTestExecutor#updateInteractionalState} is called
     */
    void onDetectUserInActive();
}
