/*
 * Lists the setting entries and maps an integer back to the constant with that ordinal.
 */
package com.elmetra.phone.headphone.ui.setting;

public enum SettingType {
    VolumeLimit,
    PlaytimeLimit,
    ProductInformation,
    Guide,
    Software,
    UserManual,
    About,
    RecordHeart,
    Touchpad,
    WearSensor,
    DataReset,
    ;

    /**
     * Searches linearly by ordinal: get(2) gives ProductInformation, and any value outside 0 to 10
     * returns null. Reordering the constants changes every mapping.
     */
    public static SettingType get(int value) {
        for (SettingType k : values()) {
            if (k.ordinal() == value) {
                return k;
            }
        }
        return null;
    }
}
