/*
 * Shows six gain sliders for one equalizer preset, described by the EqualizerInfo passed in, and
 * maps each slider's integer progress to a gain from -10 to 10 in steps of 0.1. A locked preset
 * gets greyed, disabled sliders filled from a fixed gain table, and nothing else runs. An editable
 * preset takes its gains from the activity's BaseCustomEq callback. User moves set a volatile
 * dirty flag, a scheduled task polls that flag every 300 ms to push the current gains, and a
 * Handler saves them 2 s after the last push. Tearing down the view stops the polling executor.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.EqualizerInfo;
import com.elmetra.phone.headphone.ui.base.BaseFragment;
import com.elmetra.phone.headphone.ui.home.equalizer.oldcommon.BaseCustomEq;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EqualizerFragment extends BaseFragment {
       private static final String TAG = "EqualizerFragment";

    @BindView(R.id._100Hz_)
    AppCompatSeekBar _100Hz;
    @BindView(R.id._400Hz_)
    AppCompatSeekBar _400Hz;
    @BindView(R.id._1kHz_)
    AppCompatSeekBar _1kHz;
    @BindView(R.id._2_5kHz_)
    AppCompatSeekBar _2_5kHz;
    @BindView(R.id._6_3kHz_)
    AppCompatSeekBar _6_3kHz;
    @BindView(R.id._15_6kHz_)
    AppCompatSeekBar _15_6kHz;

    /**
     * Set by slider listeners on the main thread and read and cleared on the executor thread,
     * hence volatile; true means the sliders hold gains not yet sent.
     */
    volatile boolean g_update_PEQ = false;
   public static final long DELAY_TIME = 2 * 1000;
   public static final long INTERVAL = 300;
    private final EqualizerInfo mEqualizerInfo;
    private BaseCustomEq mBaseCustomEq;
    /**
     * Progress units per one unit of gain, so one slider step is 0.1.
     */
    private final int PROGRESS_STEP = 10;
    private final int MAX_GAIN = 10;
    private final int MIN_GAIN = -10;

    public EqualizerFragment(EqualizerInfo equalizerInfo) {
        mEqualizerInfo = equalizerInfo;
    }
    AppCompatSeekBar[] mAppCompatSeekBar;

    @Override
    public int getLayoutResID() {
        return R.layout.equalizer_detail_layout;
    }

    @Override
    public void initView(View view) {

        mAppCompatSeekBar = new AppCompatSeekBar[]{
                _100Hz,
                _400Hz,
                _1kHz,
                _2_5kHz,
                _6_3kHz,
                _15_6kHz,
        };
        for (int i = 0; i < mAppCompatSeekBar.length; i++) {
            // Sliders are enabled only for editable presets.
            mAppCompatSeekBar[i].setEnabled(mEqualizerInfo.isEnalbe());
            if (!mEqualizerInfo.isEnalbe()) {
                mAppCompatSeekBar[i].setAlpha(0.6f);
                mAppCompatSeekBar[i].setProgressDrawable(getResources().getDrawable(R.drawable.eq_seekbar_fixed));
            }
            // Max is 200, and starting at 100 puts every slider at gain 0 until real values
            // arrive.
            mAppCompatSeekBar[i].setMax(getGainProgressMax());
            mAppCompatSeekBar[i].setProgress(getGainProgressMax() / 2);
        }
        // For a locked preset, codes "01" to "04" pick a fixed table and any other code falls back
        // to the flat one; for example, the bass table's 2.5 becomes progress 125.
        if (!mEqualizerInfo.isEnalbe()) {
            String equalizType = mEqualizerInfo.getEqualizType();
            float[] currentGain = null;
            switch (equalizType) {
                case "01":
                    currentGain = mBassBoosterGain;
                    break;
                case "02":
                    currentGain = mClassicaGain;
                    break;
                case "03":
                    currentGain = mJazzGain;
                    break;
                case "04":
                    currentGain = mHipHopGain;
                    break;
                default:
                    currentGain = mNormalGain;
                    break;
            }
            for (int i = 0; i < mAppCompatSeekBar.length; i++) {
                mAppCompatSeekBar[i].setProgress(covertToProgress(currentGain[i]));
            }
            // Returning here leaves mSingleThread, mHandler and mBaseCustomEq null, which is why
            // onDestroyView checks for null.
            return;
        }

        mSingleThread = Executors.newSingleThreadScheduledExecutor();
        mHandler = new Handler();
        //设置定时任务,延迟2秒后每隔300毫秒执行一次
        mSingleThread.scheduleAtFixedRate(new ScheduledTask(), DELAY_TIME, INTERVAL, TimeUnit.MILLISECONDS);

            // Requires the hosting activity to be an EqualizerActivity; any other host makes this
            // cast throw ClassCastException.
            mBaseCustomEq = ((EqualizerActivity) getActivity()).getBaseCustomEq();
           // Each callback sets every slider from gains, which must hold six values, then attaches
           // a listener. The flag can only become true through these listeners, so the scheduled
           // task never reaches mBaseCustomEq before it is assigned.
           mBaseCustomEq.setEqCallback(gains -> {
                   for (int i = 0; i < mAppCompatSeekBar.length; i++) {
                       mAppCompatSeekBar[i].setProgress(covertToProgress(gains[i]));
                       mAppCompatSeekBar[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                           @Override
                           public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                               g_update_PEQ = true;
                           }

                           @Override
                           public void onStartTrackingTouch(SeekBar seekBar) {

                           }

                           @Override
                           public void onStopTrackingTouch(SeekBar seekBar) {

                           }
                       });
                   }
           });



    }
    /**
     * Preset gain tables with one value per slider, from lowest band to highest; each must hold
     * six entries because initView indexes them per slider.
     */
    float[] mNormalGain = new float[]{0f, 0f, 0f, 0f, 0f, 0f};
    float[] mBassBoosterGain = new float[]{6f, 5f, 2.5f, 0f, 0f, 0f};
    float[] mClassicaGain = new float[]{0f, 3f, 3f, 3f, 0f, 0f};
    float[] mJazzGain = new float[]{6f, 4f, 2f, 2f, 4f, 6f};
    float[] mHipHopGain = new float[]{0f, 0f, 0f, 4f, 6f, 8f};

    /**
     * Called from the scheduled task, so it reads slider progress off the main thread; the count 6
     * must match mAppCompatSeekBar.
     */
    private float[] getEqGain() {
        float[] gain = new float[6];
        for (int i = 0; i < 6; i++) {
            gain[i] = convertToGain(mAppCompatSeekBar[i].getProgress());
        }
        return gain;
    }

    /**
     * The inverse of covertToProgress: progress 125 gives 12.5 - 10 = 2.5.
     */
    private float convertToGain(int progress) {
        return progress / (float) PROGRESS_STEP + MIN_GAIN;
    }

    /**
     * Shifts the gain up by 10, scales it by 10 and truncates toward zero; gain -3.45 gives 65.5,
     * stored as 65, which reads back as -3.5.
     */
    private int covertToProgress(float gain) {
        return (int) ((gain - MIN_GAIN) * (float) PROGRESS_STEP);
    }

    /**
     * (10 - (-10)) * 10 = 200.
     */
    private int getGainProgressMax() {
        return (MAX_GAIN - MIN_GAIN) * PROGRESS_STEP;
    }

    @Override
    public void onDestroyView() {
        if (mSingleThread != null) {
            mSingleThread.shutdownNow();
        }
        super.onDestroyView();
    }

    ScheduledExecutorService mSingleThread;
    Handler mHandler;
    /**
     * Runs on the single executor thread, not the main thread.
     */
    private class ScheduledTask implements Runnable {
        //每隔300毫秒在线程池中取出此线程执行
        @Override
        public void run() {
            if (g_update_PEQ) {
                // The flag is cleared before sending, so a move made during the send is picked up
                // on the next run.
                g_update_PEQ = false;
                mBaseCustomEq.changeCustomEq(getEqGain());

                // Removing the pending save first restarts the 2 s wait, so saveCustomEq runs once
                // after the changes stop rather than after every push.
                mHandler.removeCallbacks(mSaveRunnable);
                mHandler.postDelayed(mSaveRunnable, 2000);

            }
        }
    }
  /**
   * Runs through mHandler, which initView created, so it executes on that thread's looper.
   */
  Runnable mSaveRunnable = new Runnable() {
      @Override
      public void run() {
          mBaseCustomEq.saveCustomEq();
      }
  };
}
