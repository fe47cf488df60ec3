/*
 * Converts cumulative step readings into increments: updateStep stores the difference from the
 * previous reading, then keeps the new one.
 */
package com.elmetra.adaptive.step;

/**
 * 计步器计步
 */
public class StepCount {
    private int step;
    private int preStep;

    public StepCount(int preStep) {
        this.preStep = preStep;
    }

    public void updateStep(int lastStep) {
        step = lastStep - preStep;
        preStep = lastStep;
    }

    public int getStep() {
        return step;
    }

}
