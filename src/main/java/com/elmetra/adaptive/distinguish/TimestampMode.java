/*
 * Pairs a timestamp with a Mode through package-visible fields.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.Mode;

public class TimestampMode {
    long timestamp;
    Mode mode;

    public TimestampMode(long timestamp, Mode mode) {
        this.timestamp = timestamp;
        this.mode = mode;
    }
}
