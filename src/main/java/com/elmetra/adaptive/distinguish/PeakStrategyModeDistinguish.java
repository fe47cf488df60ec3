/*
 * Classifies motion from a sliding window of 300 samples: addXYZ keeps the window and the
 * SwingChecker in step, and distinguish uses the checker's bad rate to decide whether the window
 * is usable. A usable window is turned into peak statistics and mapped to a Mode by a
 * ModeSelectionConfig. The per-call results are voted on, so a Mode is reported only once the
 * history agrees. getOutput exposes the last peak statistics.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.GValue;
import com.elmetra.adaptive.bean.IGValue;
import com.elmetra.adaptive.bean.Mode;
import com.elmetra.adaptive.bean.ModeSelectionConfig;
import com.elmetra.adaptive.bean.WaveformChartInfo;
import com.elmetra.adaptive.bean.ZQueue;
import com.elmetra.adaptive.util.Logger;

public class PeakStrategyModeDistinguish implements ModeDistinguish<WaveformChartInfo>
{
    private ZQueue<IGValue> values = new ZQueue<>(300);
    private ZQueue<Mode> modes = new ZQueue<>(80);
    private SwingChecker swingChecker = new SwingChecker();
    private WaveformChartInfo waveformChartInfo;

    private ModeSelectionConfig modeSelectionConfig = ModeSelectionConfig.createConfigForPeakStrategy();
    private ZQueue<Integer> badRateQueue = new ZQueue<>(100);

    private VectorAve vectorAve;

    public PeakStrategyModeDistinguish()
    {
        vectorAve = new VectorAve(values);
    }

    @Override
    public void addXYZ(float x, float y, float z)
    {
        GValue gValue = new GValue(x, y, z);
        gValue.filterNearZero();
        swingChecker.addGValue(gValue);
        IGValue removeItem = values.zOffer(gValue);
        // The evicted sample is passed to the checker so it can drop the sample that left the
        // window.
        if (removeItem != null)
        {
            swingChecker.onOutOfValue(removeItem);
        }
    }

    @Override
    public Mode distinguish(int modeCounter)
    {
        if (values.size() < 300) return Mode.Unknow;

        int badRate = swingChecker.computeBadRate();

        // Rates above 50 are tallied; once the tally reaches 100, the window and checker are
        // cleared, so 300 new samples are needed before a result.
        if (badRate > 50)
        {
            badRateQueue.zOffer(badRate);
            if (badRateQueue.size() >= 100)
            {
                values.clear();
                swingChecker.restart();
                badRateQueue.clear();
            }
        } else if (badRate == 0)
        {
            badRateQueue.clear();
        }

        float[] vectorAve = this.vectorAve.getAve();

        Logger.print(String.format("不合格率%d", badRate));

        // Rates of 30 and above still refresh the peak statistics for getOutput but return Unknow.
        if (badRate < 30)
        {
            Mode mode = getMode(vectorAve);
            Logger.print("返回结果最终" + mode);
            return mode;
        } else
        {
            waveformChartInfo = swingChecker.getPeakInfo();
            waveformChartInfo.setVectorAve(vectorAve);
            return Mode.Unknow;
        }
    }

    private Mode getMode(float[] vectorAve)
    {
        waveformChartInfo = swingChecker.getPeakInfo();
        waveformChartInfo.setVectorAve(vectorAve);
        Logger.print(
                "波峰数：" + waveformChartInfo.getWaveformCount() +
                        "，波峰平均值：" + waveformChartInfo.getPeakAve() +
                        "波峰宽比高平均值：" + waveformChartInfo.getWidthDivideByHeightAve());

        Mode mode = modeSelectionConfig.getMode(waveformChartInfo);

        Logger.print("得到配置Mode:" + Mode.getModeName(mode.name()));

        // Unknow is not voted, so it never blocks agreement.
        if (mode != Mode.Unknow)
        {
            modes.offer(mode);
            return lookMode();
        } else
        {
            return Mode.Unknow;
        }
    }

    private Mode lookMode()
    {
        int standCount = 0;
        int walkCount = 0;
        int runCount = 0;
        int trafficCount = 0;

        for (Mode mode : modes)
        {
            switch (mode)
            {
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

        // The counts add up to the history size, so max reaching it means every entry is the same
        // mode; at least 80 entries are also required.
        if (max >= modes.size() && modes.size() >= 80)
        {
            if (max == standCount)
            {
                return Mode.Stand;
            } else if (max == walkCount)
            {
                return Mode.Walk;
            } else if (max == runCount)
            {
                return Mode.Run;
            } else if (max == trafficCount)
            {
                return Mode.Traffic;
            }
        }
        return Mode.Unknow;
    }

    /**
     * Clears the samples, the vote history and the checker; the bad-rate tally is left as it is.
     */
    @Override
    public void reset()
    {
        values.clear();
        modes.clear();
        swingChecker.restart();
    }

    @Override
    public WaveformChartInfo getOutput()
    {
        return waveformChartInfo;
    }
}
