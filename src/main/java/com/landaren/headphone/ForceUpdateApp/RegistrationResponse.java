package com.landaren.headphone.ForceUpdateApp;

/**
 * Reply of registerapp, filled by Gson; only logged by the caller.
 */
public class RegistrationResponse {
    private boolean success;
    private String message;

    @Override
    public String toString() {
        return "RegistrationResponse{success=" + success + ", message='" + message + "'}";
    }
}
