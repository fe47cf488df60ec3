/*
 * Records which functions a device lets be assigned to a key, one boolean per function, each false
 * until the public field is written. There are no setters, so callers assign the fields directly
 * and read them back through the matching is...Support getters. toString renders every flag as one
 * name:value line.
 */
package com.landaren.headphone.model.support;

/**
 * @className KeyConfigureableSupport.java
 * @description 按键设置支持的相关
 */
public class KeyConfigureableSupport {
    /**
     * Each flag defaults to false, so any function the filling code never sets reads as
     * unsupported.
     */
    public boolean bPlayPauseKeySupport = false;
    public boolean bNextSongKeySupport = false;
    public boolean bPreviousSongKeySupport  = false;
    public boolean bGameModeKeySupport  = false;
    public boolean bDynamicBassKeySupport  = false;
    public boolean bVoiceAssistantKeySupport  = false;
    public boolean bVolPlusKeySupport  = false;
    public boolean bVolMinusKeySupport  = false;
    public boolean bANCToggleKeySupport  = false;
    public boolean bQuickAwarnessKeySupport  = false;

    /**
     * The getter names drop the leading "b" of the field they return, so isPlayPauseKeySupport
     * returns bPlayPauseKeySupport.
     */
    public boolean isPlayPauseKeySupport() {
        return bPlayPauseKeySupport;
    }

    public boolean isNextSongKeySupport() {
        return bNextSongKeySupport;
    }

    public boolean isPreviousSongKeySupport() {
        return bPreviousSongKeySupport;
    }

    public boolean isGameModeKeySupport() {
        return bGameModeKeySupport;
    }

    public boolean isDynamicBassKeySupport() {
        return bDynamicBassKeySupport;
    }

    public boolean isVoiceAssistantKeySupport() {
        return bVoiceAssistantKeySupport;
    }

    public boolean isVolPlusKeySupport() {
        return bVolPlusKeySupport;
    }

    public boolean isVolMinusKeySupport() {
        return bVolMinusKeySupport;
    }

    public boolean isANCToggleKeySupport() {
        return bANCToggleKeySupport;
    }

    public boolean isQuickAwarnessKeySupport() {
        return bQuickAwarnessKeySupport;
    }

    @Override
    public String toString() {
        // The buffer starts with a newline, so the dump begins on a fresh line. Ten name:value
        // lines follow, each ending in a newline, for example "bPlayPauseKeySupport:true".
        StringBuffer sb = new StringBuffer("\n");
        sb.append("bPlayPauseKeySupport:" + bPlayPauseKeySupport + "\n");
        sb.append("bNextSongKeySupport:" + bNextSongKeySupport + "\n");
        sb.append("bPreviousSongKeySupport:" + bPreviousSongKeySupport + "\n");
        sb.append("bGameModeKeySupport:" + bGameModeKeySupport + "\n");
        sb.append("bDynamicBassKeySupport:" + bDynamicBassKeySupport + "\n");
        sb.append("bVoiceAssistantKeySupport:" + bVoiceAssistantKeySupport + "\n");
        sb.append("bVolPlusKeySupport:" + bVolPlusKeySupport + "\n");
        sb.append("bVolMinusKeySupport:" + bVolMinusKeySupport + "\n");
        sb.append("bANCToggleKeySupport:" + bANCToggleKeySupport + "\n");
        sb.append("bQuickAwarnessKeySupport:" + bQuickAwarnessKeySupport + "\n");
        return sb.toString();
    }
}
