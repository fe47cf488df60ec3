/*
 * Sets a bearer Authorization header from the stored APP_TOKEN on each request, with no fallback
 * token; whatever the lookup returns is sent as read.
 */
package com.landaren.headphone.downloadUtils;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String tempToken = SharedPreferencesUtils.getStringParam(BaseApplication.getContext(), "APP_TOKEN", "DEFAULT_APP_TOKEN");

        // header() replaces any Authorization header already on the request.
        Request request = chain.request().newBuilder().header("Authorization", "Bearer " + tempToken).build();
        return chain.proceed(request);
    }

}
