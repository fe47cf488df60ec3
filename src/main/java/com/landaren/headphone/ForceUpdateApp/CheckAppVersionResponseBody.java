/*
 * Version-check payload that Gson fills by field name from the reply's nested body, so each field
 * name must match the server's JSON key, including forced_update with its underscore. The getters
 * expose the fields under camel-case names.
 */
package com.landaren.headphone.ForceUpdateApp;

public class CheckAppVersionResponseBody {
    private String deviceid;
    private String platform;
    private String appname;
    private String downloadurl;
    private String currentappversion;
    private String latestappversion;
    private String forcedappversion;
    private boolean forced_update;

    public String getDeviceId() {
        return deviceid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppName() {
        return appname;
    }

    public String getCurrentAppVersion() {
        return currentappversion;
    }

    public String getLatestAppVersion() {
        return latestappversion;
    }

    public String getForcedAppVersion() {
        return forcedappversion;
    }

    /**
     * Stays false when the key is absent from the JSON, since Gson leaves the primitive at its
     * default.
     */
    public boolean isForcedUpdate() {
        return forced_update;
    }

    /**
     * Returns the downloadurl field, which ForceUpdateAppUtil saves as the APK download address.
     */
    public String getDownloadApkUrl() {
        return downloadurl;
    }

    @Override
    public String toString() {
        return "CheckAppVersionResponseBody{" +
                "deviceid='" + deviceid + '\'' +
                ", platform='" + platform + '\'' +
                ", appname='" + appname + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                ", currentappversion='" + currentappversion + '\'' +
                ", latestappversion=" + latestappversion +
                ", forcedappversion=" + forcedappversion +
                ", forced_update=" + forced_update +
                '}';
    }
}
