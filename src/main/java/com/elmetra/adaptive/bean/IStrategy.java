package com.elmetra.adaptive.bean;

/**
 * Maps one acceleration sample to the value the peak search works on.
 */
public interface IStrategy {
    float compute(IGValue value);
}
