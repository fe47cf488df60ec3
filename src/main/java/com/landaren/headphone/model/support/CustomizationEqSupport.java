/*
 * Records six numbered flags, B_BRAND0_SUPPORT to B_BRAND5_SUPPORT, each false until set. The
 * flags are public and also have bean-style is and set accessors, so an instance can be changed
 * either way with the same effect.
 */
package com.landaren.headphone.model.support;

public class CustomizationEqSupport{

    /**
     * The flags are independent: setting one does not clear the others, so several can be true at
     * once. The class has no toString override, so printing it shows the default Object form
     * rather than the values.
     */
    public boolean B_BRAND0_SUPPORT = false;
    public boolean B_BRAND1_SUPPORT = false;
    public boolean B_BRAND2_SUPPORT = false;
    public boolean B_BRAND3_SUPPORT = false;
    public boolean B_BRAND4_SUPPORT = false;
    public boolean B_BRAND5_SUPPORT = false;

    public boolean isB_BRAND0_SUPPORT() {
        return B_BRAND0_SUPPORT;
    }

    public void setB_BRAND0_SUPPORT(boolean b_BRAND0_SUPPORT) {
        B_BRAND0_SUPPORT = b_BRAND0_SUPPORT;
    }

    public boolean isB_BRAND1_SUPPORT() {
        return B_BRAND1_SUPPORT;
    }

    public void setB_BRAND1_SUPPORT(boolean b_BRAND1_SUPPORT) {
        B_BRAND1_SUPPORT = b_BRAND1_SUPPORT;
    }

    public boolean isB_BRAND2_SUPPORT() {
        return B_BRAND2_SUPPORT;
    }

    public void setB_BRAND2_SUPPORT(boolean b_BRAND2_SUPPORT) {
        B_BRAND2_SUPPORT = b_BRAND2_SUPPORT;
    }

    public boolean isB_BRAND3_SUPPORT() {
        return B_BRAND3_SUPPORT;
    }

    public void setB_BRAND3_SUPPORT(boolean b_BRAND3_SUPPORT) {
        B_BRAND3_SUPPORT = b_BRAND3_SUPPORT;
    }

    public boolean isB_BRAND4_SUPPORT() {
        return B_BRAND4_SUPPORT;
    }

    public void setB_BRAND4_SUPPORT(boolean b_BRAND4_SUPPORT) {
        B_BRAND4_SUPPORT = b_BRAND4_SUPPORT;
    }

    public boolean isB_BRAND5_SUPPORT() {
        return B_BRAND5_SUPPORT;
    }

    public void setB_BRAND5_SUPPORT(boolean b_BRAND5_SUPPORT) {
        B_BRAND5_SUPPORT = b_BRAND5_SUPPORT;
    }
}
