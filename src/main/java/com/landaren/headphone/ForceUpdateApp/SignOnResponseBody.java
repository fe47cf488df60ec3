package com.landaren.headphone.ForceUpdateApp;

/**
 * Filled by Gson from the sign-on body text. A missing key leaves null, or false for success.
 */
public class SignOnResponseBody {
    private boolean success;
    private String message;
    private String token;
    private String expiresIn;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getExpiresIn() {
        return expiresIn;
    }
}
