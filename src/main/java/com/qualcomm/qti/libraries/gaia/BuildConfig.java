package com.qualcomm.qti.libraries.gaia;

/**
 * Automatic build configuration data.
 */

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.qualcomm.qti.libraries.gaia";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "3.2.2.2";
}
