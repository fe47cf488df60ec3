package com.elmetra.adaptive.bean;

import com.elmetra.adaptive.util.ChartUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the peak search with an inner strategy and returns the values of the flagged peaks and
 * troughs.
 */
public class PeakStrategy {
    private final IStrategy strategy;

    public PeakStrategy(IStrategy strategy) {
        this.strategy = strategy;
    }

    public List<Float> compute(List<IGValue> values) {
        List<Float> result = new ArrayList<>();
        // Copied, since the search indexes the list and the caller may pass a linked queue.
        for (IGValue peak : ChartUtils.getPeak(new ArrayList<>(values), strategy)) {
            if (peak.getPeakFlag() != 0) {
                result.add(peak.getPeakValue());
            }
        }
        return result;
    }
}
