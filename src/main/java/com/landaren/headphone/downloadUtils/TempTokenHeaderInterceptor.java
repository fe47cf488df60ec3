/*
 * Adds a bearer Authorization header to each request, preferring the stored APP_TOKEN and
 * otherwise using APP_AUTH_TOKEN.
 */
package com.landaren.headphone.downloadUtils;

import android.text.TextUtils;

import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.SharedPreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TempTokenHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String tempToken = SharedPreferencesUtils.getStringParam(BaseApplication.getContext(), "APP_TOKEN", "DEFAULT_APP_TOKEN");
        String tempAuthToken = SharedPreferencesUtils.getStringParam(BaseApplication.getContext(), "APP_AUTH_TOKEN", "DEFAULT_APP_AUTH_TOKEN");
        String finalToken = tempToken;
        // Falls back when APP_TOKEN reads back empty or as the same text passed as its default;
        // the fallback value is sent as read and is not checked.
        if (TextUtils.isEmpty(tempToken) || TextUtils.equals(tempToken,"DEFAULT_APP_TOKEN")) {
            finalToken = tempAuthToken;
        }

        // header() replaces any Authorization header the request already carries.
        Request request = chain.request().newBuilder().header("Authorization", "Bearer " + finalToken).build();
        return chain.proceed(request);
    }

}
