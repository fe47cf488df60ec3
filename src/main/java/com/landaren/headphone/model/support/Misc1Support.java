/*
 * Holds six miscellaneous device feature flags, each false until its public field is assigned.
 * Getters return them unchanged, and toString lists each as a name:value line.
 */
package com.landaren.headphone.model.support;

/**
 * @className Misc1Support.java
 * @description Misc1 支持的相关
 */
public class Misc1Support {
    public boolean SiriBistoSpecialKey = false;
    public boolean TouchLock = false;
    public boolean RunningLight = false;
    public boolean SideTone = false;
    public boolean LowLatency = false;
    public boolean VibrationControl = false;

    /**
     * Its name does not match the field: it returns SiriBistoSpecialKey.
     */
    public boolean isSiriBistoSKSupport() {
        return SiriBistoSpecialKey;
    }

    public boolean isTouchLockSupport() {
        return TouchLock;
    }

    public boolean isRunningLightSupport() {
        return RunningLight;
    }

    public boolean isSideToneSupport() {
        return SideTone;
    }

    public boolean isLowLatencySupport() {
        return LowLatency;
    }

    public boolean isVibrationControlSupport() {
        return VibrationControl;
    }

    @Override
    public String toString() {
        // Starts with a newline, then writes six lines such as "TouchLock:false".
        StringBuffer sb = new StringBuffer("\n");
        sb.append("SiriBistoSpecialKey:" + SiriBistoSpecialKey + "\n");
        sb.append("TouchLock:" + TouchLock + "\n");
        sb.append("RunningLight:" + RunningLight + "\n");
        sb.append("SideTone:" + SideTone + "\n");
        sb.append("LowLatency:" + LowLatency + "\n");
        sb.append("VibrationControl:" + VibrationControl + "\n");
        return sb.toString();
    }
}
