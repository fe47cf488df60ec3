/*
 * Holds six more device feature flags, each false until its public field is assigned. They are
 * read back through is...Support getters, and toString writes one name:value line per flag.
 */
package com.landaren.headphone.model.support;

/**
 * @className Misc2Support.java
 * @description Misc2 支持的相关
 */
public class Misc2Support {
    public boolean LdacSupport = false;
    public boolean TalkMicLedSupport = false;
    public boolean BoneMicSupport = false;
    public boolean SpatialAudioSupport = false;
    public boolean CisSupport = false;
    public boolean DynamicBassSupport = false;

    /**
     * Its name adds "Control" that the field lacks: it returns LdacSupport, and
     * isTalkMicLedControlSupport below returns TalkMicLedSupport.
     */
    public boolean isLdacControlSupport() {
        return LdacSupport;
    }

    public boolean isTalkMicLedControlSupport() {
        return TalkMicLedSupport;
    }

    public boolean isBoneMicSupport() {
        return BoneMicSupport;
    }

    public boolean isSpatialAudioSupport() {
        return SpatialAudioSupport;
    }

    public boolean isCisSupport() {
        return CisSupport;
    }

    public boolean isDynamicBassSupport() {
        return DynamicBassSupport;
    }

    @Override
    public String toString() {
        // Starts with a newline, then writes six lines such as "LdacSupport:true".
        StringBuffer sb = new StringBuffer("\n");
        sb.append("LdacSupport:" + LdacSupport + "\n");
        sb.append("TalkMicLedSupport:" + TalkMicLedSupport + "\n");
        sb.append("BoneMicSupport:" + BoneMicSupport + "\n");
        sb.append("SpatialAudioSupport:" + SpatialAudioSupport + "\n");
        sb.append("CisSupport:" + CisSupport + "\n");
        sb.append("DynamicBassSupport:" + DynamicBassSupport + "\n");
        return sb.toString();
    }
}
