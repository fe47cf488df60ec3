/*
 * Sign-on body holding only the device ID, in a camel-case field, deviceId, unlike the other
 * requests.
 */
package com.landaren.headphone.ForceUpdateApp;

public class SignOnRequest {
    private String deviceId;

    public SignOnRequest(String deviceId) {
        this.deviceId = deviceId;
    }
}
