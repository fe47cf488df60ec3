/*
 * Generic reply envelope; errorCode 0 means success and data holds the payload.
 */
package com.elmetra.phone.headphone.network.base;

public class BaseResponse<T> {
    public int errorCode;
    public String errorMsg;
    public long timestamp;
    public T data;
}
