/*
 * Declares the three POST endpoints, used in this order: register, sign on, then the version
 * check. Only the version check sends a bearer token, and it returns an unparsed body.
 */
package com.landaren.headphone.ForceUpdateApp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    @POST("signon")
    Call<SignOnResponse> signOn(@Body SignOnRequest request);

    @POST("checkappversion")
    Call<ResponseBody> checkAppVersion(@Body CheckAppVersionRequest request, @Header("Authorization") String authorization);

    @POST("registerapp")
    Call<RegistrationResponse> registerApp(@Body RegistrationRequest request);
}
