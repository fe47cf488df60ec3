package com.landaren.headphone.ForceUpdateApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app-update backend (ApiService), with the Gson converter, built once. The tree
 * names no URL for this backend, so the base URL is read from the system property
 * landaren.update.base, with a plain placeholder as default. Retrofit needs it to end with "/".
 */
public class RetrofitClient {
    public static final String DEFAULT_BASE_URL = "https://update.vendor.example/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("landaren.update.base", DEFAULT_BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
