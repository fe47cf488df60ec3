/*
 * Wraps one OkHttp client in a Retrofit instance that uses a Gson converter and an RxJava2 call
 * adapter. The client has 30-second timeouts, retries on connection failure, the given cookie jar
 * and the given application interceptors. getApi creates a proxy for a service interface and
 * caches it by class name.
 */
package com.elmetra.dpapi.base;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private final HashMap<String, Object> serviceMap = new HashMap<>();

    /**
     * Applies, in seconds, to the connect, write and read timeouts alike.
     */
    private static final long DEFAULT_TIMEOUT = 30L;

    private final Retrofit retrofit;

    public RetrofitClient(boolean logDebug, String baseUrl, List<Interceptor> interceptors, CookieJar cookieJar) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The logging interceptor is always installed. When logDebug is false it keeps OkHttp's
        // default level NONE and logs nothing.
        if (logDebug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(cookieJar)
                .addNetworkInterceptor(loggingInterceptor);

        // These are application interceptors, added in list order. They run before OkHttp attaches
        // the cookie jar's cookies, and before the network logging interceptor, which therefore
        // logs the final request.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        OkHttpClient client = builder.build();

        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

    }


    public <S> S getApi(Class<S> service) {
        if (retrofit == null) {
            return null;
        }
        // Repeated calls for the same interface class return the same proxy instance.
        if (serviceMap.containsKey(service.getName())) {
            return (S) serviceMap.get(service.getName());
        }
        S mServiceInstance = retrofit.create(service);
        serviceMap.put(service.getName(), mServiceInstance);
        return mServiceInstance;

    }

}
