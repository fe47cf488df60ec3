/*
 * Pairs a step count with the wall-clock milliseconds at construction, which TimeStepQueue uses to
 * throttle and window samples.
 */
package com.elmetra.adaptive.step;

public class StepTimestamp {
    int step;
    long timestamp; //创建时的当前时间戳

    public StepTimestamp(int step) {
        this.step = step;
        this.timestamp = System.currentTimeMillis();
    }

    public int getStep() {
        return step;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
