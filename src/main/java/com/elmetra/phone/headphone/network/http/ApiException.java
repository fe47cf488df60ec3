/*
 * Checked exception that BaseObserver raises when the server reply carries a non-zero errorCode.
 */
package com.elmetra.phone.headphone.network.http;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
