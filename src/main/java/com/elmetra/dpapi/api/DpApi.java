package com.elmetra.dpapi.api;

import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Lookup calls, relative to ConfigUtil.getBaseUrl. The backend's real paths and the names of the
 * unnamed parameters are not known in this tree: the plain paths "service" and "component" and the
 * query names below were chosen here. Parameters are passed as DpRepository gives them.
 */
public interface DpApi {

    @GET("service")
    Observable<BaseResponse<List<Service>>> getService(@Query("brandid") String brandId,
                                                       @Query("profileid") String dpValue,
                                                       @Query("mac") String mac,
                                                       @Query("extra") String extra,
                                                       @Query("country") String country,
                                                       @Query("language") String language,
                                                       @Query("extra2") String extra2,
                                                       @Query("extra3") String extra3);

    @GET("component")
    Observable<BaseResponse<List<Component>>> getComponent(@Query("brandid") String brandId,
                                                           @Query("profileid") String dpValue,
                                                           @Query("mac") String mac,
                                                           @Query("view") String view,
                                                           @Query("flag") String flag,
                                                           @Query("country") String country,
                                                           @Query("language") String language,
                                                           @Query("extra2") String extra2,
                                                           @Query("extra3") String extra3);
}
