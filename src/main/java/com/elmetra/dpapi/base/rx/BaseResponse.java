package com.elmetra.dpapi.base.rx;

/**
 * Reply envelope: the payload and the data version it belongs to.
 */
public class BaseResponse<T> {
    private T data;
    private String version;

    public T getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }
}
