/*
 * Mutable record of version and path strings for one model: an APK, a model icon, a user manual, a
 * software version and nineteen numbered swUrl slots. Each slot is paired with a Path field. Every
 * field except count is a String, and each accessor reads or writes its field directly with no
 * checks, so null or empty values pass through unchanged. The SW_URL constants hold the nineteen
 * slot field names as strings.
 */
package com.landaren.headphone.service;

public class DbServiceDeviceInfo {

    /**
     * Each constant's value is exactly the name of the matching swUrlN field, so SW_URL1 is
     * "swUrl1". It also matches the bean property name derived from getSwUrl1.
     */
    public static final String SW_URL1 = "swUrl1";
    public static final String SW_URL2 = "swUrl2";
    public static final String SW_URL3 = "swUrl3";
    public static final String SW_URL4 = "swUrl4";
    public static final String SW_URL5 = "swUrl5";
    public static final String SW_URL6 = "swUrl6";
    public static final String SW_URL7 = "swUrl7";
    public static final String SW_URL8 = "swUrl8";
    public static final String SW_URL9 = "swUrl9";
    public static final String SW_URL10 = "swUrl10";
    public static final String SW_URL11 = "swUrl11";
    public static final String SW_URL12 = "swUrl12";
    public static final String SW_URL13 = "swUrl13";
    public static final String SW_URL14 = "swUrl14";
    public static final String SW_URL15 = "swUrl15";
    public static final String SW_URL16 = "swUrl16";
    public static final String SW_URL17 = "swUrl17";
    public static final String SW_URL18 = "swUrl18";
    /**
     * The constants stop at nineteen, matching swUrl19, the last slot. A twentieth slot would need
     * a new constant, a field pair and its accessors.
     */
    public static final String SW_URL19 = "swUrl19";

    /**
     * Stays null until setModelName is called, like every String field here.
     */
    private String modelName;
    /**
     * apkVersion and apkVersionPath are set independently, so either can be present while the
     * other is null.
     */
    private String apkVersion;

    private String apkVersionPath;
    /**
     * The icon version and icon path are likewise separate fields that nothing keeps in step.
     */
    private String modelIconVersion;

    private String modelIconPath;


    /**
     * The spelling userManumal carries into the accessor names. Any code that resolves properties
     * by name must use it as written.
     */
    private String userManumalLanguage;

    /**
     * The manual version, language and path are three independent values, and any of them may be
     * null.
     */
    private String userManumalVersion;

    private String userManumalPath;

    /**
     * A single version string covers all nineteen slots. Nothing in this class ties it to any one
     * swUrlN.
     */
    private String swVersion;

    /**
     * As a primitive int, count reads 0 rather than null before setCount. This class never
     * compares it with how many slots hold values.
     */
    private int count;

    /**
     * Each slot N has two fields, swUrlN and swUrlNPath, written by separate setters. Nothing
     * keeps them in step, so readers should check both before using a slot.
     */
    private String swUrl1;

    /**
     * Path half of slot 1. It is set only through setSwUrl1Path, never as a side effect of
     * setSwUrl1.
     */
    private String swUrl1Path;

    private String swUrl2;

    private String swUrl2Path;

    private String swUrl3;

    private String swUrl3Path;

    private String swUrl4;

    private String swUrl4Path;

    private String swUrl5;

    private String swUrl5Path;

    private String swUrl6;

    private String swUrl6Path;

    private String swUrl7;

    private String swUrl7Path;

    private String swUrl8;

    private String swUrl8Path;

    private String swUrl9;

    private String swUrl9Path;

    private String swUrl10;

    /**
     * Slot numbers run 1 to 19 with no slot 0, so an index taken from a zero-based loop must be
     * shifted by one to reach the right field.
     */
    private String swUrl10Path;

    private String swUrl11;

    private String swUrl11Path;

    private String swUrl12;

    private String swUrl12Path;

    private String swUrl13;

    private String swUrl13Path;

    private String swUrl14;

    private String swUrl14Path;

    private String swUrl15;

    private String swUrl15Path;

    private String swUrl16;

    private String swUrl16Path;

    private String swUrl17;

    private String swUrl17Path;

    private String swUrl18;

    private String swUrl18Path;

    private String swUrl19;

    /**
     * Path half of the last slot. Slots beyond nineteen do not exist in this record.
     */
    private String swUrl19Path;

    /**
     * Returns whatever was last set, or null; no default is substituted.
     */
    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getApkVersionPath() {
        return apkVersionPath;
    }

    public void setApkVersionPath(String apkVersionPath) {
        this.apkVersionPath = apkVersionPath;
    }

    public String getModelIconVersion() {
        return modelIconVersion;
    }

    public void setModelIconVersion(String modelIconVersion) {
        this.modelIconVersion = modelIconVersion;
    }

    public String getModelIconPath() {
        return modelIconPath;
    }

    public void setModelIconPath(String modelIconPath) {
        this.modelIconPath = modelIconPath;
    }


    public String getUserManumalLanguage() {
        return userManumalLanguage;
    }

    public void setUserManumalLanguage(String userManumalLanguage) {
        this.userManumalLanguage = userManumalLanguage;
    }

    public String getUserManumalVersion() {
        return userManumalVersion;
    }

    public void setUserManumalVersion(String userManumalVersion) {
        this.userManumalVersion = userManumalVersion;
    }

    public String getUserManumalPath() {
        return userManumalPath;
    }

    public void setUserManumalPath(String userManumalPath) {
        this.userManumalPath = userManumalPath;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit setCount(0).
     */
    public int getCount() {
        return count;
    }

    /**
     * Accepts any int, including negative values; no range is enforced.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns null until setSwUrl1 runs. An empty string set earlier is returned as is, not turned
     * into null.
     */
    public String getSwUrl1() {
        return swUrl1;
    }

    public void setSwUrl1(String swUrl1) {
        this.swUrl1 = swUrl1;
    }

    public String getSwUrl1Path() {
        return swUrl1Path;
    }

    /**
     * Overwrites any earlier path without touching swUrl1, so the pair can end up mismatched if
     * only one half is updated.
     */
    public void setSwUrl1Path(String swUrl1Path) {
        this.swUrl1Path = swUrl1Path;
    }

    public String getSwUrl2() {
        return swUrl2;
    }

    public void setSwUrl2(String swUrl2) {
        this.swUrl2 = swUrl2;
    }

    public String getSwUrl2Path() {
        return swUrl2Path;
    }

    public void setSwUrl2Path(String swUrl2Path) {
        this.swUrl2Path = swUrl2Path;
    }

    public String getSwUrl3() {
        return swUrl3;
    }

    public void setSwUrl3(String swUrl3) {
        this.swUrl3 = swUrl3;
    }

    public String getSwUrl3Path() {
        return swUrl3Path;
    }

    public void setSwUrl3Path(String swUrl3Path) {
        this.swUrl3Path = swUrl3Path;
    }

    public String getSwUrl4() {
        return swUrl4;
    }

    public void setSwUrl4(String swUrl4) {
        this.swUrl4 = swUrl4;
    }

    public String getSwUrl4Path() {
        return swUrl4Path;
    }

    public void setSwUrl4Path(String swUrl4Path) {
        this.swUrl4Path = swUrl4Path;
    }

    public String getSwUrl5() {
        return swUrl5;
    }

    public void setSwUrl5(String swUrl5) {
        this.swUrl5 = swUrl5;
    }

    public String getSwUrl5Path() {
        return swUrl5Path;
    }

    public void setSwUrl5Path(String swUrl5Path) {
        this.swUrl5Path = swUrl5Path;
    }

    public String getSwUrl6() {
        return swUrl6;
    }

    public void setSwUrl6(String swUrl6) {
        this.swUrl6 = swUrl6;
    }

    public String getSwUrl6Path() {
        return swUrl6Path;
    }

    public void setSwUrl6Path(String swUrl6Path) {
        this.swUrl6Path = swUrl6Path;
    }

    public String getSwUrl7() {
        return swUrl7;
    }

    public void setSwUrl7(String swUrl7) {
        this.swUrl7 = swUrl7;
    }

    public String getSwUrl7Path() {
        return swUrl7Path;
    }

    public void setSwUrl7Path(String swUrl7Path) {
        this.swUrl7Path = swUrl7Path;
    }

    public String getSwUrl8() {
        return swUrl8;
    }

    public void setSwUrl8(String swUrl8) {
        this.swUrl8 = swUrl8;
    }

    public String getSwUrl8Path() {
        return swUrl8Path;
    }

    public void setSwUrl8Path(String swUrl8Path) {
        this.swUrl8Path = swUrl8Path;
    }

    public String getSwUrl9() {
        return swUrl9;
    }

    public void setSwUrl9(String swUrl9) {
        this.swUrl9 = swUrl9;
    }

    public String getSwUrl9Path() {
        return swUrl9Path;
    }

    public void setSwUrl9Path(String swUrl9Path) {
        this.swUrl9Path = swUrl9Path;
    }

    /**
     * Slot accessors from here on follow the same pattern as slot 1: a direct read or write of the
     * matching field.
     */
    public String getSwUrl10() {
        return swUrl10;
    }

    public void setSwUrl10(String swUrl10) {
        this.swUrl10 = swUrl10;
    }

    public String getSwUrl10Path() {
        return swUrl10Path;
    }

    public void setSwUrl10Path(String swUrl10Path) {
        this.swUrl10Path = swUrl10Path;
    }

    public String getSwUrl11() {
        return swUrl11;
    }

    public void setSwUrl11(String swUrl11) {
        this.swUrl11 = swUrl11;
    }

    public String getSwUrl11Path() {
        return swUrl11Path;
    }

    public void setSwUrl11Path(String swUrl11Path) {
        this.swUrl11Path = swUrl11Path;
    }

    public String getSwUrl12() {
        return swUrl12;
    }

    public void setSwUrl12(String swUrl12) {
        this.swUrl12 = swUrl12;
    }

    public String getSwUrl12Path() {
        return swUrl12Path;
    }

    public void setSwUrl12Path(String swUrl12Path) {
        this.swUrl12Path = swUrl12Path;
    }

    public String getSwUrl13() {
        return swUrl13;
    }

    public void setSwUrl13(String swUrl13) {
        this.swUrl13 = swUrl13;
    }

    public String getSwUrl13Path() {
        return swUrl13Path;
    }

    public void setSwUrl13Path(String swUrl13Path) {
        this.swUrl13Path = swUrl13Path;
    }

    public String getSwUrl14() {
        return swUrl14;
    }

    public void setSwUrl14(String swUrl14) {
        this.swUrl14 = swUrl14;
    }

    public String getSwUrl14Path() {
        return swUrl14Path;
    }

    public void setSwUrl14Path(String swUrl14Path) {
        this.swUrl14Path = swUrl14Path;
    }

    public String getSwUrl15() {
        return swUrl15;
    }

    public void setSwUrl15(String swUrl15) {
        this.swUrl15 = swUrl15;
    }

    public String getSwUrl15Path() {
        return swUrl15Path;
    }

    public void setSwUrl15Path(String swUrl15Path) {
        this.swUrl15Path = swUrl15Path;
    }

    public String getSwUrl16() {
        return swUrl16;
    }

    public void setSwUrl16(String swUrl16) {
        this.swUrl16 = swUrl16;
    }

    public String getSwUrl16Path() {
        return swUrl16Path;
    }

    public void setSwUrl16Path(String swUrl16Path) {
        this.swUrl16Path = swUrl16Path;
    }

    public String getSwUrl17() {
        return swUrl17;
    }

    public void setSwUrl17(String swUrl17) {
        this.swUrl17 = swUrl17;
    }

    public String getSwUrl17Path() {
        return swUrl17Path;
    }

    public void setSwUrl17Path(String swUrl17Path) {
        this.swUrl17Path = swUrl17Path;
    }

    public String getSwUrl18() {
        return swUrl18;
    }

    public void setSwUrl18(String swUrl18) {
        this.swUrl18 = swUrl18;
    }

    public String getSwUrl18Path() {
        return swUrl18Path;
    }

    public void setSwUrl18Path(String swUrl18Path) {
        this.swUrl18Path = swUrl18Path;
    }

    public String getSwUrl19() {
        return swUrl19;
    }

    public void setSwUrl19(String swUrl19) {
        this.swUrl19 = swUrl19;
    }

    /**
     * The last getter in the class; together with getSwUrl19 it covers the highest slot.
     */
    public String getSwUrl19Path() {
        return swUrl19Path;
    }

    /**
     * Stores the value without checks, like every setter here, so callers own any validation of
     * the path.
     */
    public void setSwUrl19Path(String swUrl19Path) {
        this.swUrl19Path = swUrl19Path;
    }
}
