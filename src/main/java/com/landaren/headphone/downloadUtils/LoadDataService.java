package com.landaren.headphone.downloadUtils;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoadDataService {
    //retrofit2.0的 POST 中 ，
//     @Body适合添加一个实体类对象作为请求参数，
//     @Field适合添加普通的健值对作为参数
//     @FieldMap适合添加一个<key,value>作为参数
    //Field和 FieldMap 要在方法上标注@FormUrlEncoded，
    // Part和 PartMap 要标注@Multipart,
    // Body不需要标注，
    // 他们之间相对应，否则会抛出异常IllegalArgumentException: @Body parameters cannot be used with form or multi-part encoding. (parameter #2)

    @POST("signon")
    Call<ResultResponse> signon1(@Body RequestBody body);

    @POST("signon")
    Call<ResultResponse> signon2(@Query("token") String token);

    @POST("register")
    Call<JsonElement> register(@Body RequestBody body);

    @POST("latestfirmware")
    Call<ResultResponse> getLatestFirmWare(@Body RequestBody body);

    @POST("modelinfo")
    Call<ResultResponse> getDeviceInfo(@Query("modelname") String modelName);
    @POST("modelinfo")
    Call<ResultResponse> getDeviceInfoExtra(@Query("modelname") String modelName, @Query("lang") String lang);

    @POST("checktouversion")
    Call<ResultResponse> getPrivacyStatement(@Query("project") String modelName);

}
