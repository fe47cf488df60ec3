/*
 * Request body for the version check, carrying device ID, app name, current version name and
 * platform. Retrofit serializes the fields through the client's converter, so renaming a field may
 * change the key the server receives.
 */
package com.landaren.headphone.ForceUpdateApp;

public class CheckAppVersionRequest {
    private String deviceid;
    private String appname;
    private String currentappversion;
    private String platform;

    /**
     * Argument order is device, app name, version, platform, which differs from
     * RegistrationRequest's constructor.
     */
    public CheckAppVersionRequest(String deviceId, String appname, String currentappversion, String platform) {
        this.deviceid = deviceId;
        this.appname = appname;
        this.currentappversion = currentappversion;
        this.platform = platform;
    }

    @Override
    public String toString() {
        return "CheckAppVersionRequest{" +
                "deviceid='" + deviceid + '\'' +
                ", appname='" + appname + '\'' +
                ", currentappversion='" + currentappversion + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
