/*
 * Request body for registration. Its constructor takes platform before app name, unlike the field
 * order here and unlike CheckAppVersionRequest.
 */
package com.landaren.headphone.ForceUpdateApp;

public class RegistrationRequest {
    private String deviceid;
    private String appname;
    private String appversion;
    private String platform;

    public RegistrationRequest(String deviceId, String platform, String appname, String appVersion) {
        this.deviceid = deviceId;
        this.platform = platform;
        this.appname = appname;
        this.appversion = appVersion;
    }
}
