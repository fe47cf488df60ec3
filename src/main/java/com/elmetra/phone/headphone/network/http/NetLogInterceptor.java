package com.elmetra.phone.headphone.network.http;

import com.elmetra.phone.headphone.util.RLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and reply through RLog, as much as the level says. OkHttp's logging
 * interceptor does the work.
 */
public class NetLogInterceptor implements Interceptor {

    /**
     * NONE nothing, BASIC the request and status lines, HEADERS also the headers, BODY also the
     * bodies.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor mLogger = new HttpLoggingInterceptor(message -> RLog.d("NetLog", message));

    public void setLevel(Level level) {
        mLogger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return mLogger.intercept(chain);
    }
}
