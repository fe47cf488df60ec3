/*
 * Holds eleven independent capability flags for ANC, awareness and related modes, each a public
 * boolean that starts false. There are no setters, so whoever fills in an instance writes the
 * public fields directly, and each is-method simply reads its field back. toString lists all
 * eleven as label:value lines.
 */
package com.landaren.headphone.model.support;

public class AncSupport {
    /**
     * Starting at false means a fresh instance reports no support for any mode until fields are
     * set; no flag implies or clears another.
     */
    public boolean B_ANC_OFF_SUPPORT = false;
    public boolean B_ANC_HIGH_SUPPORT = false;
    public boolean B_ANC_LOW_SUPPORT = false;
    public boolean B_ANC_ADAPTIVE_SUPPORT = false;
    public boolean B_ANC_WIND_SUPPORT = false;
    public boolean B_AWARENESS_SUPPORT = false;
    public boolean B_ENHANCE_VOICE_SUPPORT = false;
    public boolean B_AWARENESS_SLIDE_SUPPORT = false;
    public boolean B_ANC_SLIDE_SUPPORT = false;
    public boolean B_AWN_HA_SUPPORT = false;
    public boolean B_WIND_DETECT_HA_SUPPORT = false;

    public boolean isAncOffSupport(){
        return B_ANC_OFF_SUPPORT;
    }

    public boolean isAncHighSupport(){
        return B_ANC_HIGH_SUPPORT;
    }

    public boolean isAncLowSupport(){
        return B_ANC_LOW_SUPPORT;
    }

    public boolean isAncAdaptiveSupport(){
        return B_ANC_ADAPTIVE_SUPPORT;
    }

    public boolean isAncWindSupport(){
        return B_ANC_WIND_SUPPORT;
    }

    public boolean isAwarenessSupport(){
        return B_AWARENESS_SUPPORT;
    }

    public boolean isEnHanceVoiceSupport(){
        return B_ENHANCE_VOICE_SUPPORT;
    }

    public boolean isAwarenessSlideSupport(){
        return B_AWARENESS_SLIDE_SUPPORT;
    }

    public boolean isAncSlideSupport(){
        return B_ANC_SLIDE_SUPPORT;
    }

    public boolean isAwnHaSupport(){
        return B_AWN_HA_SUPPORT;
    }

    public boolean isWindDetectHaSupport(){
        return B_WIND_DETECT_HA_SUPPORT;
    }

    @Override
    public String toString() {
        // The text begins with a newline, so the list starts on its own line when appended after
        // other text, and each entry ends in one; with only B_ANC_OFF_SUPPORT set, the result is a
        // newline, then isAncOffSupport:true, then ten more lines ending in false.
        return new StringBuffer("\n")
                .append("isAncOffSupport:"+B_ANC_OFF_SUPPORT+"\n")
                .append("isAncHighSupport:"+B_ANC_HIGH_SUPPORT+"\n")
                .append("isAncLowSupport:"+B_ANC_LOW_SUPPORT+"\n")
                .append("isAncAdaptiveSupport:"+B_ANC_ADAPTIVE_SUPPORT+"\n")
                .append("isAncWindSupport:"+B_ANC_WIND_SUPPORT+"\n")
                .append("isAwarenessSupport:"+B_AWARENESS_SUPPORT+"\n")
                .append("isEnHanceVoiceSupport:"+B_ENHANCE_VOICE_SUPPORT+"\n")
                .append("isAwarenessSlideSupport:"+B_AWARENESS_SLIDE_SUPPORT+"\n")
                .append("isAncSlideSupport:"+B_ANC_SLIDE_SUPPORT+"\n")
                .append("isAwnHaSupport:"+B_AWN_HA_SUPPORT+"\n")
                .append("isWindDetectHaSupport:"+B_WIND_DETECT_HA_SUPPORT+"\n").toString();
    }
}
