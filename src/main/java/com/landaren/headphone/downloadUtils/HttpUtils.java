/*
 * Builds Retrofit instances for the service API and chooses, per request type, which OkHttp client
 * they use. Register and both sign-on types get Retrofit's default client with no added header.
 * The tou/privacy check gets a client with TempTokenHeaderInterceptor, and every other type gets
 * one with TokenHeaderInterceptor. Every call builds a new Retrofit, stores it in the shared
 * static field and returns it.
 */
package com.landaren.headphone.downloadUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {
    /**
     * Retrofit requires the base URL to end with "/". The relative paths in LoadDataService
     * resolve against it. The system property landaren.device.base, if set, takes its place.
     */
    public final static String HTTP_URL = "https://api.vendor.example/";
    public final static int ACCESS_INTERFACE_TYPE = 1;

    public final static int ACCESS_INTERFACE_REGISTER = 1;
    public final static int ACCESS_INTERFACE_SIGNON1 = 2;
    public final static int ACCESS_INTERFACE_LATEST_FIRMWARE = 3;
    public final static int ACCESS_INTERFACE_SERVICE_MODEL_INFO = 4;
    public final static int ACCESS_INTERFACE_CHECK_TOU_VERSION_PRIVACY = 5;
    public final static int ACCESS_INTERFACE_SIGNON2 = 6;
    private static Retrofit retrofit;

    public static Retrofit getRetrofit(int accessInterface) {
        String baseUrl = System.getProperty("landaren.device.base", HTTP_URL);

        // These three request types skip the custom client, so they carry no Authorization header
        // and no 15-second connect timeout.
        if (accessInterface == ACCESS_INTERFACE_REGISTER ||
                accessInterface == ACCESS_INTERFACE_SIGNON1 ||
                accessInterface == ACCESS_INTERFACE_SIGNON2) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } else{
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(accessInterface).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Returns the builder rather than a built client so callers can still change settings. As
     * network interceptors, the header interceptors run on each network request OkHttp makes,
     * including redirects.
     */
    public static OkHttpClient.Builder getClient(int accessInterface) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.connectTimeout(15, TimeUnit.SECONDS);
        if (accessInterface == ACCESS_INTERFACE_CHECK_TOU_VERSION_PRIVACY)
            client.addNetworkInterceptor(new TempTokenHeaderInterceptor());
        else
            client.addNetworkInterceptor(new TokenHeaderInterceptor());
        return client;
    }

    public static LoadDataService getLoadDataService(int accessInterface) {
        return getRetrofit(accessInterface).create(LoadDataService.class);
    }
}
