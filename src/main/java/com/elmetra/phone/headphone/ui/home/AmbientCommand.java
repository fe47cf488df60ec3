/*
 * Static helpers that turn noise-control and ANC settings into short byte payloads and pass each
 * one, with a four-hex-digit command key, to CommandManager.get().WriteBleData. Slider levels 0~4
 * go through getAmbientValue to the step values 0x04 to 0x14, and getCurrentProgress maps a step
 * value back to a level. The five per-activity level setters remember the last level each one sent
 * in static fields and skip repeats, while the on/off, mode and enhance-voice senders write on
 * every call. Every two-byte payload here ends in a flag byte that is 0x00 when isSave is true and
 * 0x01 otherwise. Two lookups turn the shared equalizer code string into a string resource id.
 */
package com.elmetra.phone.headphone.ui.home;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.util.RLog;

public class AmbientCommand {

    /**
     * Index values for sendCommandForMode; for 0 to 4 the same number is the single byte the
     * matching setAncMode method writes to key "8022", while 5 is routed to the awareness key
     * "8024" instead.
     */
    public static final int ANC_MODE_OFF = 0;
    public static final int ANC_MODE_HIGH = 1;
    public static final int ANC_MODE_LOW = 2;
    public static final int ANC_MODE_HW_ADAPTIVE = 3;
    public static final int ANC_MODE_WIND = 4;
    public static final int ANC_MODE_AWARENESS = 5;

    static final String TAG = "AmbientCommand";

    public static final boolean ADAPTIVE_STAND_DEFAULT_FOCUS_ON_VOICE = true;
    public static final boolean ADAPTIVE_WALKING_DEFAULT_FOCUS_ON_VOICE = false;
    public static final boolean ADAPTIVE_RUNNING_DEFAULT_FOCUS_ON_VOICE = false;
    public static final boolean ADAPTIVE_TRAFFIC_DEFAULT_FOCUS_ON_VOICE = false;

    /**
     * Default levels on the 0~4 slider scale, not raw step values; for example the stand default 4
     * becomes 0x14 through getAmbientValue.
     */
    public static final int ADAPTIVE_STAND_DEFAULT_VALUE = 4;
    public static final int ADAPTIVE_WALKING_DEFAULT_VALUE = 2;
    public static final int ADAPTIVE_RUNNING_DEFAULT_VALUE = 4;
    public static final int ADAPTIVE_TRAFFIC_DEFAULT_VALUE = 0;


    // Ambient noise control ON
    public static void sendAmbientNoiseControlOn() {
        // The ambient on, off and adaptive commands share key "8031" and differ only in the
        // payload constant sent.
        CommandManager.get().WriteBleData("8031", PhilipsAPI.AMBIENT_SOUND_CONTROL_ON);

    }

    // Ambient OFF
    public static void sendAmbientOff() {
        CommandManager.get().WriteBleData("8031", PhilipsAPI.AMBIENT_SOUND_CONTROL_OFF);
    }

    // Ambient Adaptive ON
    public static void sendAmbientAdaptiveOn() {
        CommandManager.get().WriteBleData("8031", PhilipsAPI.ADAPTIVE_VOICE_CONTROL_ON);
    }

    //Ambient level 0~4, skipped if unchanged
    public static void setCurrentAmbientValue(int value) {

        // Each level setter has its own field, so it compares only against the level it last sent.
        if (lastHardwareValue == value) {
            return;
        }

        lastHardwareValue = value;

        // Example: a level of 3 becomes the single byte 0x10 via convertCurrentValue and
        // getAmbientValue.
        CommandManager.get().WriteBleData("8050", convertCurrentValue(value));
    }

    //Still level 0~4, skipped if unchanged
    public static void setCurrentStandValue(int value) {

        // Only these level setters assign the private last-value fields and nothing resets them,
        // so once a level is sent the same level is not resent until a different one has gone out
        // in between.
        if (lastStandValue == value) {
            return;
        }

        lastStandValue = value;

        // Each activity's level key sits two below its enhance-voice key: 8040/8042 stand,
        // 8044/8046 walking, 8048/804a running, 804c/804e traffic, and 8050/8052 for the current
        // level.
        CommandManager.get().WriteBleData("8040", convertCurrentValue(value));
    }

    //Walking level 0~4, skipped if unchanged
    public static void setCurrentWalkingValue(int value) {

        if (lastWalkingValue == value) {
            return;
        }

        lastWalkingValue = value;

        CommandManager.get().WriteBleData("8044", convertCurrentValue(value));
    }

    //Running level 0~4, skipped if unchanged
    public static void setCurrentRunningValue(int value) {

        if (lastRunningValue == value) {
            return;
        }

        lastRunningValue = value;

        CommandManager.get().WriteBleData("8048", convertCurrentValue(value));
    }

    //Traffic level 0~4, skipped if unchanged
    public static void setCurrentTrafficValue(int value) {

        if (lastTrafficValue == value) {
            return;
        }

        lastTrafficValue = value;

        CommandManager.get().WriteBleData("804c", convertCurrentValue(value));
    }

    //Enhance Voice,
    public static void setNoiseControlEnhanceVoice(boolean isEnhance) {

        // Unlike the level setters, the enhance-voice setters keep no last value and write on
        // every call.
        byte[] value = isEnhance ? PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_ON : PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_OFF;
        CommandManager.get().WriteBleData("8052", value);
    }

    //Stand Enhance Voice,
    public static void setStandEnhanceVoice(boolean isEnhance) {
        byte[] value = isEnhance ? PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_ON : PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_OFF;
        CommandManager.get().WriteBleData("8042", value);
    }

    //Walking Enhance Voice,
    public static void setWalkingEnhanceVoice(boolean isEnhance) {
        byte[] value = isEnhance ? PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_ON : PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_OFF;
        CommandManager.get().WriteBleData("8046", value);

    }

    //Running Enhance Voice,
    public static void setRunningEnhanceVoice(boolean isEnhance) {
        byte[] value = isEnhance ? PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_ON : PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_OFF;
        CommandManager.get().WriteBleData("804a", value);
    }

    //Traffic Enhance Voice,
    public static void setTrafficEnhanceVoice(boolean isEnhance) {
        byte[] value = isEnhance ? PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_ON : PhilipsAPI.AMBIENT_SOUND_FOCUS_ON_VOICE_OFF;
        CommandManager.get().WriteBleData("804e", value);
    }

    /**
     * @param mode   0~4
     * @param isSave true sends 0x00 as second byte, false sends 0x01
     */
    public static void setHWAmbientValue(int mode, boolean isSave) {
        // Example: mode 3 with isSave false gives {0x10, 0x01}; a mode outside 0~4 falls to
        // getAmbientValue's default and sends 0x14.
        int ambientValue = getAmbientValue(mode);

        RLog.d(TAG, "SET_HW_AMBIENT_VALUE: " + mode + ", isSave: " + isSave);

        byte[] value;

        value = new byte[2];

        value[0] = (byte) (ambientValue & 0xff);
        if (isSave) {
            value[1] = 0x00;
        } else {
            value[1] = 0x01;
        }
        CommandManager.get().WriteBleData("8056", value);
    }

    // Turn on Adaptive ANC feature
    public static void setHWAncValue(boolean isSave) {
        RLog.d(TAG, "SET_HW_ANC_VALUE: " + isSave);
        // One byte only, and its sense is the reverse of the two-byte save flags: isSave true
        // sends 0x01 here.
        byte[] value = isSave ? new byte[]{0x01} : new byte[]{0x00};
        CommandManager.get().WriteBleData("8054", value);
    }

    // Set Concentrate Voice status on ANC
    /**
     * @param isOpen 0x00 – OFF; 0x01 - ON
     * @param isSave true sends 0x00 as second byte, false sends 0x01
     */
    public static void setHWEnhanceVoice(boolean isOpen, boolean isSave) {
        RLog.d(TAG, "SET_HW_FOCUS_ON_VOICE_STATUS: " + isOpen + ", isSave: " + isSave);

        byte[] value = new byte[2];

        value[0] = isOpen ? (byte) 0x01 : (byte) 0x00;

        if (isSave) {
            value[1] = 0x00;
        } else {
            value[1] = 0x01;
        }

        CommandManager.get().WriteBleData("8058", value);
    }


    /**
     * Last level passed to setCurrentAmbientValue. It starts at no valid level, so the first call
     * always sends.
     */
    public static int lastHardwareValue = Integer.MIN_VALUE;

    // Last levels passed to the stand, walking, running and traffic setters.
    private static int lastStandValue = Integer.MIN_VALUE;
    private static int lastWalkingValue = Integer.MIN_VALUE;
    private static int lastRunningValue = Integer.MIN_VALUE;
    private static int lastTrafficValue = Integer.MIN_VALUE;

    /**
     * Maps the shared equalizer code, compared exactly against lowercase two-digit hex strings, to
     * a string resource: null gives normal, and any code not listed, an uppercase form such as
     * "0A" included, leaves the initial off.
     */
    public static int getCurrentEqNameRes() {

        if (PhilipsAPI.Equalizer_value == null) {
            return R.string.normal;
        }

        int nameRes = R.string.off;
        switch (PhilipsAPI.Equalizer_value) {
            case "00":
                nameRes = R.string.off;
                break;

            case "01":
                nameRes = R.string.bass_booster;
                break;

            case "02":
                nameRes = R.string.classical;
                break;

            case "03":
                nameRes = R.string.jazz;
                break;

            case "04":
                nameRes = R.string.hip_hop;
                break;

            case "05":
                nameRes = R.string.dance;
                break;

            case "06":
                nameRes = R.string.pop;
                break;

            case "07":
                nameRes = R.string.electronic;
                break;

            case "08":
                nameRes = R.string.treble_booster;
                break;

            case "09":
                nameRes = R.string.acoustic;
                break;

            case "0a":
                nameRes = R.string.bass_reducer;
                break;

            case "0b":
                nameRes = R.string.latin;
                break;

            case "0c":
                nameRes = R.string.loudness;
                break;

            case "0d":
                nameRes = R.string.lounge;
                break;

            case "0e":
                nameRes = R.string.piano;
                break;

            case "0f":
                nameRes = R.string.deep;
                break;

            case "10":
                nameRes = R.string.r_b;
                break;

            case "11":
                nameRes = R.string.small_speakers;
                break;

            case "12":
                nameRes = R.string.spoken_word;
                break;

            case "13":
                nameRes = R.string.flat;
                break;

            case "14":
                nameRes = R.string.treble_reducer;
                break;

            case "15":
                nameRes = R.string.bocal_booster;
                break;

            case "3f":
                nameRes = R.string.custom;
                break;
        }
        return nameRes;
    }

    /**
     * Same lookup over a shorter preset table; codes 01 to 04 name different presets than in
     * getCurrentEqNameRes, while null, unlisted codes and "3f" give the same results.
     */
    public static int getCurrentNewEqNameRes() {

        if (PhilipsAPI.Equalizer_value == null) {
            return R.string.normal;
        }

        int nameRes = R.string.off;
        switch (PhilipsAPI.Equalizer_value) {
            case "00":
                nameRes = R.string.off;
                break;

            case "01":
                nameRes = R.string.bass;
                break;

            case "02":
                nameRes = R.string.voice;
                break;

            case "03":
                nameRes = R.string.powerful;
                break;

            case "04":
                nameRes = R.string.treble;
                break;

            case "3f":
                nameRes = R.string.custom;
                break;
        }
        return nameRes;
    }

    public static void setAncModeOff() {
        byte[] value = new byte[]{0x00};
        CommandManager.get().WriteBleData("8022", value);
    }

    public static void setAncModeHigh() {
        byte[] value = new byte[]{0x01};
        CommandManager.get().WriteBleData("8022", value);
    }

    public static void setAncModeLow() {
        byte[] value = new byte[]{0x02};
        CommandManager.get().WriteBleData("8022", value);
    }

    public static void setAncModeHWAdaptive() {
        byte[] value = new byte[]{0x03};
        CommandManager.get().WriteBleData("8022", value);

    }

    public static void setAncModeWind() {
        byte[] value = new byte[]{0x04};
        CommandManager.get().WriteBleData("8022", value);
    }

    /****
     *  ANC 模式切换
     *
     * @param index 0: off, 1: High, 2: Low, 3: Adaptive, 4: Wind, 5: Awareness
     * @param params optional awareness level, used for Awareness mode
     */
    public static void sendCommandForMode(int index, int... params) {

        // Stays 0 when params is omitted or null, so awareness mode without a level sends level 0,
        // which getAmbientValue turns into 0x04.
        int value = 0;
        if (params != null && params.length > 0) {
            value = params[0];
        }

        // An index outside 0 to 5 matches no case and sends nothing.
        switch (index) {

            case ANC_MODE_OFF:
                setAncModeOff();
                break;

            case ANC_MODE_HIGH:
                setAncModeHigh();

                break;

            case ANC_MODE_LOW:
                setAncModeLow();
                break;

            case ANC_MODE_AWARENESS:
                // Awareness always goes out with isSave true, so its flag byte is 0x00, and
                // through the overload that maps the level.
                setAwarenessValue(value, true);
                break;

            case ANC_MODE_HW_ADAPTIVE:
                setAncModeHWAdaptive();
                break;

            case ANC_MODE_WIND:
                setAncModeWind();
                break;
        }
    }

    public static void setAwarenessValue(int value, boolean isSave) {
        setAwarenessValue(value, isSave, true);
    }

    public static void setAwarenessValue(int value) {
        // Chains to isSave false and isOverLay true, so setAwarenessValue(2) sends {0x0c, 0x01}.
        setAwarenessValue(value, false);
    }

    // isOverLay: value is a level 0~4 to be converted, otherwise the raw byte is sent
    public static void setAwarenessValue(int value, boolean isSave, boolean isOverLay) {

        RLog.d(TAG, "SET_AWARENESS_VALUE: " + value + ", isSave: " + isSave);

        byte[] bytes = new byte[2];
        if (isOverLay) {
            bytes[0] = (byte) (getAmbientValue(value) & 0xff);
        } else {
            // The raw path keeps only the low eight bits, so 0x110 would go out as 0x10.
            bytes[0] = (byte) (value & 0xff);
        }

        if (isSave) {
            bytes[1] = 0x00;
        } else {
            bytes[1] = 0x01;
        }
        CommandManager.get().WriteBleData("8024", bytes);
    }


    ////Awareness-close
    public static void closeAwareness(boolean isSave) {

        RLog.d(TAG, "SET_AWARENESS_CLOSE, isSave: " + isSave);

        byte[] bytes = new byte[2];
        // 0x00 is below every step value getAmbientValue produces, so this byte cannot come from
        // the mapped path of setAwarenessValue.
        bytes[0] = 0x00;

        if (isSave) {
            bytes[1] = 0x00;
        } else {
            bytes[1] = 0x01;
        }
        CommandManager.get().WriteBleData("8024", bytes);
    }


    /***
     * ANC mode enhance voice on/off
     * @param isOpen
     * @param isSave
     */
    public static void setAncModeEnhanceVoice(boolean isOpen, boolean isSave) {
        byte[] bytes = new byte[2];

        if (isOpen) {
            bytes[0] = 0x01;
        } else {
            bytes[0] = 0x00;
        }

        if (isSave) {
            bytes[1] = 0x00;
        } else {
            bytes[1] = 0x01;
        }
        CommandManager.get().WriteBleData("8026", bytes);
    }

    ///ANC mode--Enhance Voice
    public static void setAncModeEnhanceVoice(boolean isOpen) {
        // Defaults isSave to false, so the flag byte is 0x01.
        setAncModeEnhanceVoice(isOpen, false);
    }

    /**
     * Package-private one-byte payload builder shared by the five level setters.
     */
    static byte[] convertCurrentValue(int current) {

        int ambientValue = AmbientCommand.getAmbientValue(current);

        byte[] value = new byte[1];
        value[0] = (byte) (ambientValue & 0xff);

        return value;
    }

    /**
     * Levels 0 to 3 map to 4*(level+1), for example 2 gives 0x0c; every other int, negatives and
     * values above 4 included, takes the default 0x14.
     */
    public static int getAmbientValue(int mode) {
        int ambientValue = 0x00;

        switch (mode) {
            case 0:
                ambientValue = 0x04;
                break;

            case 1:
                ambientValue = 0x08;
                break;

            case 2:
                ambientValue = 0x0c;
                break;

            case 3:
                ambientValue = 0x10;
                break;

            default:  //4
                ambientValue = 0x14;
                break;
        }
        return ambientValue;
    }

    /**
     * Inverse of getAmbientValue for the slider: each step value maps back to its level, a value
     * between two steps rounds up to the higher level, anything at or below 0x04 gives 0 and
     * anything above 0x10 gives 4; for example 0x0a gives 2.
     */
    public static int getCurrentProgress(int ambientValue) {

        int progress = 0;
        if (ambientValue <= 0x04) {

            progress = 0;

        } else if (ambientValue <= 0x08) {

            progress = 1;

        } else if (ambientValue <= 0x0c) {

            progress = 2;

        } else if (ambientValue <= 0x10) {

            progress = 3;

        } else {

            progress = 4;
        }
        return progress;
    }
}
