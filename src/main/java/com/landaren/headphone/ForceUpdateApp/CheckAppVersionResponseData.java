/*
 * Outer object Gson parses from the version-check reply: a status code inside the payload and the
 * nested body.
 */
package com.landaren.headphone.ForceUpdateApp;

public class CheckAppVersionResponseData {
    private int statusCode;
    private CheckAppVersionResponseBody body;

    public int getStatusCode() {
        return statusCode;
    }

    public CheckAppVersionResponseBody getBody() {
        return body;
    }
}
