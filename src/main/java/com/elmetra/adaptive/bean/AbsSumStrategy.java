package com.elmetra.adaptive.bean;

/**
 * The absolute value of the sample's axis sum.
 */
public class AbsSumStrategy implements IStrategy {

    @Override
    public float compute(IGValue value) {
        return Math.abs(value.getSum());
    }
}
