package com.elmetra.adaptive.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered rules from window figures to a mode; the first rule that holds decides, none gives
 * Unknow. Each rule bounds (inclusive) the mean vector magnitude, the wave count and the mean
 * peak height.
 */
public class ModeSelectionConfig {
    private final List<float[]> rules = new ArrayList<>();
    private final List<Mode> modes = new ArrayList<>();

    /**
     * Bands after the earlier amplitude classifier (PeakStrategyModeDistinguish_back, its
     * x100 values scaled back): stand 0-0.25, traffic 0.30-1.10, walk 1.15-6.00, run 6.01-25;
     * many high peaks (count >= 20, peak > 10) mean running even in the walk band.
     */
    public static ModeSelectionConfig createConfigForPeakStrategy() {
        ModeSelectionConfig config = new ModeSelectionConfig();
        config.add(Mode.Run, 1.15f, 25f, 20, 49, 10f, Float.MAX_VALUE);
        config.add(Mode.Run, 6.01f, 25f, 11, 49, 0f, Float.MAX_VALUE);
        config.add(Mode.Walk, 1.15f, 25f, 6, 49, 0f, Float.MAX_VALUE);
        config.add(Mode.Stand, 0f, 0.25f, 0, 99, 0f, 1f);
        config.add(Mode.Traffic, 0.30f, 1.10f, 11, 49, 0f, 1.5f);
        return config;
    }

    private void add(Mode mode, float minV, float maxV, int minCount, int maxCount, float minPeak, float maxPeak) {
        modes.add(mode);
        rules.add(new float[]{minV, maxV, minCount, maxCount, minPeak, maxPeak});
    }

    public Mode getMode(WaveformChartInfo info) {
        float[] vectorAve = info.getVectorAve();
        float v = vectorAve == null || vectorAve.length == 0 ? 0f : vectorAve[0];
        float count = info.getWaveformCount();
        float peak = info.getPeakAve();
        for (int i = 0; i < rules.size(); i++) {
            float[] r = rules.get(i);
            if (v >= r[0] && v <= r[1] && count >= r[2] && count <= r[3] && peak >= r[4] && peak <= r[5]) {
                return modes.get(i);
            }
        }
        return Mode.Unknow;
    }
}
