/*
 * Measures ambient noise by recording from the microphone and sampling the recorder's peak
 * amplitude every 100 ms. startMeasure writes the recording to a scratch AMR file and begins the
 * sampling loop in sampleNoise. Each sample is converted to decibels, stored and sent to the
 * optional callback. stopMeasure releases the recorder, cancels pending samples, deletes the file
 * and returns the integer mean of the samples. The recorder and the sample list are shared state:
 * startMeasure and stopMeasure are synchronized, and sampleNoise runs first from startMeasure and
 * then on the Handler's thread.
 */
package com.realsil.sdk.audioconnect.hearingaid.hearing;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 麦克分贝仪
 */

public class SoundMeter {

    public static final String TAG = "SoundMeter";
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    public static final int MAX_DURATION_MS = 600000;
    public static final int SAMPLE_INTERVAL_MS = 100;

    public File outputFile = null;
    public MediaRecorder recorder;
    public onNoiseValueUpdateCallback noiseValueUpdateCallback;

    public long startTime;
    public List<Integer> noiseValues;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the SoundMeter, and that thread must have a Looper.
     */
    public final Handler handler = new Handler();

    public void setNoiseValueUpdateCallback(onNoiseValueUpdateCallback noiseValueUpdateCallback) {
        this.noiseValueUpdateCallback = noiseValueUpdateCallback;
    }

    public synchronized void startMeasure(Context context) {
        if(context == null) {
            Log.e(TAG, "start fail, input context is null");
            return;
        }

        if (null == recorder) {
            recorder = new MediaRecorder();
        }

        if (null == noiseValues) {
            noiseValues = new ArrayList<>();
        }
        // Clearing the list here limits the average to samples from the current session.
        noiseValues.clear();

        String outputFileName = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "tmp.amr";
        outputFile = new File(outputFileName);
        if (outputFile.exists()) {
            outputFile.delete();
        }

        // The calls follow MediaRecorder's required order: source, format, encoder, output, then
        // prepare and start. On any failure the recorder is released and set to null, so no
        // sampling loop starts and stopMeasure returns 0.
        try {
            recorder.setAudioSource(AUDIO_SOURCE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(outputFileName);
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.prepare();
            recorder.start();

            startTime = System.currentTimeMillis();

            sampleNoise();
        } catch (Exception e) {
            Log.e(TAG, "call start record fail!" + e.getMessage());
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * @return 返回平均分贝的值，单位db
     */
    public synchronized int stopMeasure() {
        if (null == recorder) {
            return 0;
        }

        try {
            // stop throws a RuntimeException when no valid audio was captured, for example right
            // after start; the exception is logged and teardown continues.
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "call stop record fail!" + e.getMessage());
        }
        recorder.reset();
        recorder.release();
        recorder = null;
        System.currentTimeMillis();

        handler.removeCallbacksAndMessages(null);

        if (null != outputFile && outputFile.exists()) {
            outputFile.delete();
        }

        // Integer average: samples 60, 61 and 62 sum to 183 and give 61, while 60 and 61 give 60
        // after truncation.
        if (noiseValues.size() > 0) {
            int dbSum = 0;
            for (Integer db : noiseValues) {
                dbSum += db;
            }
            int dbAvg = dbSum / noiseValues.size();
            Log.i(TAG, "dbAvg: " + dbAvg);
            return dbAvg;
        }else{
            Log.e(TAG, "db value size is 0");
            return 0;
        }
    }

    // Records the current amplitude in dB and reschedules itself while recording
    public final void sampleNoise() {
        if (recorder != null) {
            int vol = (int) (recorder.getMaxAmplitude() / 1);
            int db = 0;
            // Computes 20·log10 of the peak, so a peak of 1000 gives 60; peaks of 0 or 1 are
            // stored as 0, which avoids an undefined or negative value.
            if (vol > 1) {
                db = (int) (20.0 * Math.log10(vol));
            }
            noiseValues.add(db);
            if(null != noiseValueUpdateCallback){
                noiseValueUpdateCallback.onUpdateNoiseValue(db);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sampleNoise();
                }
            }, SAMPLE_INTERVAL_MS);
        }
    }

    public interface onNoiseValueUpdateCallback{
        void onUpdateNoiseValue(int value);
    }

}
