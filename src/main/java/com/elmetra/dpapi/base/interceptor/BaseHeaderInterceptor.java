/*
 * Provides a template for interceptors that add headers. intercept asks the subclass for a header
 * map computed from the request's URL, method and body. It appends each entry to the existing
 * headers and proceeds with the rebuilt request.
 */
package com.elmetra.dpapi.base.interceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Headers.Builder builder = request.headers().newBuilder();

        HashMap<String, String> headerMap = getHeaderMap(request.url(), request.method(), request.body());

        for (String key : headerMap.keySet()) {
            // add appends rather than replaces, so an existing header with the same name is kept
            // alongside the new one. A null value in the map throws NullPointerException and fails
            // the call.
            builder.add(key, Objects.requireNonNull(headerMap.get(key)));
        }

        Headers headers = builder.build();
        Request authorised = request.newBuilder().headers(headers).build();
        return chain.proceed(authorised);
    }

    /**
     * An empty map leaves the request's headers unchanged.
     */
    public abstract HashMap<String, String> getHeaderMap(HttpUrl url, String method, RequestBody body);

}
