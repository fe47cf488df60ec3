package com.landaren.headphone.ForceUpdateApp;

/**
 * Reply of signon: the body key holds a JSON string, parsed by the caller as SignOnResponseBody.
 */
public class SignOnResponse {
    private String body;

    public String getBody() {
        return body;
    }
}
