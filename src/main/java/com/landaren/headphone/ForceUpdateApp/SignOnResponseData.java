/*
 * Same shape as CheckAppVersionResponseData: a status code plus a CheckAppVersionResponseBody.
 */
package com.landaren.headphone.ForceUpdateApp;

public class SignOnResponseData {
    private int statusCode;

    private CheckAppVersionResponseBody body;

    public int getStatusCode() {
        return statusCode;
    }

    public CheckAppVersionResponseBody getBody() {
        return body;
    }
}
