/*
 * Older classifier over the same 300-sample window: each distinguish call runs a PeakStrategy over
 * the window, appends its values to a history queue built with size 100, and checks that history
 * for consistency. When the history is consistent, its mean, scaled by 100, is tested against
 * fixed amplitude bands together with the SwingChecker's peak count and peak average to pick a
 * Mode. That Mode is then voted on in lookMode. Helpers expose the raw history and a histogram of
 * it.
 */
package com.elmetra.adaptive.distinguish;

import android.util.SparseArray;

import com.elmetra.adaptive.bean.AbsSumStrategy;
import com.elmetra.adaptive.bean.GValue;
import com.elmetra.adaptive.bean.IGValue;
import com.elmetra.adaptive.bean.Mode;
import com.elmetra.adaptive.bean.PeakStrategy;
import com.elmetra.adaptive.bean.WaveformChartInfo;
import com.elmetra.adaptive.bean.ZQueue;
import com.elmetra.adaptive.util.ChartUtils;
import com.elmetra.adaptive.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PeakStrategyModeDistinguish_back implements ModeDistinguish<WaveformChartInfo> {
    private ZQueue<Float> usedStrategyValue = new ZQueue<>(100);
    private ZQueue<IGValue> values = new ZQueue<>(300);
    private ZQueue<Mode> modes = new ZQueue<>(80);
    private PeakStrategy strategy = new PeakStrategy(new AbsSumStrategy());
    private SwingChecker swingChecker = new SwingChecker();
    private WaveformChartInfo waveformChartInfo;

    /**
     * The LIMIT pairs equal the avg band edges that getMode tests as literals.
     */
    private static final int STAND_LIMIT_MIN_VALUE = 0;
    private static final int STAND_LIMIT_MAX_VALUE = 25;
    private static final int STAND_SWING_MIN_VALUE = 0;
    private static final int STAND_SWING_MAX_VALUE = 100;

    private static final int TRAFFIC_LIMIT_MIN_VALUE = 30;
    private static final int TRAFFIC_LIMIT_MAX_VALUE = 110;
    private static final int TRAFFIC_SWING_MIN_VALUE = 10;
    private static final int TRAFFIC_SWING_MAX_VALUE = 50;

    private static final int RUN_LIMIT_MIN_VALUE = 601;
    private static final int RUN_LIMIT_MAX_VALUE = 2500;
    private static final int RUN_SWING_MIN_VALUE = 10;
    private static final int RUN_SWING_MAX_VALUE = 50;

    private static final int WALK_LIMIT_MIN_VALUE = 115;
    private static final int WALK_LIMIT_MAX_VALUE = 600;
    private static final int WALK_SWING_MIN_VALUE = 5;
    private static final int WALK_SWING_MAX_VALUE = 50;


    @Override
    public void addXYZ(float x, float y, float z) {
        IGValue gValue = new GValue(x, y, z);
        swingChecker.addGValue(gValue);
        IGValue removeItem = values.zOffer(gValue);
        if (removeItem != null) {
            swingChecker.onOutOfValue(removeItem);
        }
    }

    @Override
    public Mode distinguish(int modeCounter) {
        if (values.size() < 300) return Mode.Unknow;

        List<Float> value = strategy.compute(values);
        // An empty result still records 0, so every call adds at least one entry.
        if (value.size() == 0) {
            usedStrategyValue.zOffer(0f);
        } else {
            for (Float v : value) {
                usedStrategyValue.zOffer(v);
            }
        }

        if (validValues()) {
            Mode mode = getMode();

            Logger.print("返回结果最终" + mode);

            return mode;
        } else {
            return Mode.Unknow;
        }
    }

    private boolean validValues() {
        List<Float> aveValues = new ArrayList<>();

        int counter = 0;
        float count = 0;
        for (Float value : usedStrategyValue) {
            count += value;
            // counter++ == 10 tests the value before the increment, so a group closes after 11
            // values; for example, 100 values give 9 sums of 11 and the last value is left out.
            // The second test closes groups early only when the history is short.
            if (counter++ == 10 || counter >= usedStrategyValue.size() - 1) {
                counter = 0;
                aveValues.add(count);
                count = 0;
            }
        }

        float aveValue = ChartUtils.getAve(aveValues);

        int filters = 0;

        for (Float v : aveValues) {
            // A sum counts as bad when it lies more than half the average away from that average.
            if (Math.abs(aveValue - v) > aveValue / 2) {
                filters++;
            }
        }

        // Example: 3 bad sums out of 9 give 33, which fails; 2 give 22, which passes.
        int rate = (int) (filters * 100f / aveValues.size());

        Logger.print(String.format("不合格率%d", rate));

        return rate < 30;
    }

    private Mode getMode() {
        if (usedStrategyValue.size() == 0) {
            return Mode.Stand;
        }

        float count = 0;
        for (Float v : usedStrategyValue) {
            count += v;
        }

        // Scaling by 100 puts the mean on the band scale below; a mean of 4.5 gives 450.
        float avg = (count / usedStrategyValue.size()) * 100;

        // Near-zero motion returns Stand at once, with no vote and no peak info refresh.
        if (avg < 0.3) return Mode.Stand;

        waveformChartInfo = swingChecker.getPeakInfo();

        Logger.print(
                "振幅绝对平均值：" + avg +
                "，波峰数：" + waveformChartInfo.getWaveformCount() +
                        "，波峰平均值：" + waveformChartInfo.getPeakAve() +
                        "波峰宽比高平均值：" + waveformChartInfo.getWidthDivideByHeightAve());

        // Gaps between bands, such as 25 to 30 or above 2500, and failed peak checks leave the
        // result as Unknow.
        Mode mode = Mode.Unknow;
        // Band 601 to 2500: 11 to 49 peaks mean Run, 6 to 10 peaks mean Walk, and other counts
        // leave Unknow.
        if (avg >= 601f && avg <= 2500f) {
            if (waveformChartInfo.getWaveformCount() > 10 && waveformChartInfo.getWaveformCount() < 50) {
                // many low peaks at high amplitude are taken as walking, without being recorded in modes
                if (avg > 700f && waveformChartInfo.getWaveformCount() > 35 && waveformChartInfo.getPeakAve() < 10f) {
                    return Mode.Walk;
                }
                mode = Mode.Run;
            } else if (waveformChartInfo.getWaveformCount() > 5 && waveformChartInfo.getWaveformCount() < 50) {
                mode = Mode.Walk;
            }
        } else if (avg >= 115f && avg <= 600f) {
            if (avg > 300f && waveformChartInfo.getWaveformCount() >= 20 && waveformChartInfo.getPeakAve() > 10f) {
                mode = Mode.Run;
            } else if (waveformChartInfo.getWaveformCount() > 5 && waveformChartInfo.getWaveformCount() < 50) {
                mode = Mode.Walk;
            }
        } else if (avg >= 0f && avg <= 25f && waveformChartInfo.getWaveformCount() > 0
                && waveformChartInfo.getWaveformCount() < 100 && waveformChartInfo.getPeakAve() < 1f) {
            mode = Mode.Stand;
        } else if (avg >= 30f && avg <= 110f && waveformChartInfo.getWaveformCount() > 10
                && waveformChartInfo.getWaveformCount() < 50 && waveformChartInfo.getPeakAve() < 1.5) {
            mode = Mode.Traffic;
        }

        // Unknow is voted too, so a single Unknow in the history blocks agreement.
        modes.offer(mode);

        return lookMode();
    }

    private Mode lookMode() {
        int standCount = 0;
        int walkCount = 0;
        int runCount = 0;
        int trafficCount = 0;

        for (Mode mode : modes) {
            switch (mode) {
                case Stand:
                    standCount++;
                    break;
                case Walk:
                    walkCount++;
                    break;
                case Run:
                    runCount++;
                    break;
                case Traffic:
                    trafficCount++;
                    break;
            }
        }

        int max = Math.max(Math.max(standCount, trafficCount), Math.max(runCount, walkCount));

        // The counts reach the history size only when all entries share one mode; there is no
        // minimum size here, so a single entry can decide.
        if (max >= modes.size()) {
            if (max == standCount) {
                return Mode.Stand;
            } else if (max == walkCount) {
                return Mode.Walk;
            } else if (max == runCount) {
                return Mode.Run;
            } else if (max == trafficCount) {
                return Mode.Traffic;
            }
        }
        return Mode.Unknow;
    }

    public SparseArray<Integer> getValuesDistributed() {
        SparseArray<Integer> result = new SparseArray<>();

        for (Float value : usedStrategyValue) {
            // Integer division buckets each value by its whole part times 100: 3.47 becomes 347,
            // then 3, then 300.
            int i = (int) (value * 100) / 100 * 100;
            int index = result.indexOfKey(i);
            if (index < 0) {
                result.put(i, 1);
            } else {
                result.put(i, result.get(i) + 1);
            }
        }

        return result;
    }

    /**
     * The strategy-value history survives a reset, so the validity check and averages still
     * reflect earlier samples.
     */
    @Override
    public void reset() {
        values.clear();
        modes.clear();
        swingChecker.restart();
    }

    @Override
    public WaveformChartInfo getOutput() {
        return waveformChartInfo;
    }

    /**
     * Returns the queue itself, so later additions show through.
     */
    public Collection<Float> getUsedStrategyValue() {
        return usedStrategyValue;
    }
}
