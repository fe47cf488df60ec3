package com.elmetra.phone.headphone.network.http;

import com.elmetra.phone.headphone.network.base.BaseResponse;
import com.elmetra.phone.headphone.network.bean.BootstrapDetailBean;
import com.elmetra.phone.headphone.network.bean.DeviceDetailBean;
import com.elmetra.phone.headphone.network.bean.GuideDetailBean;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Declares the Retrofit endpoints of the headphone content server: guide details, per-device
 * service details, the supported-device list, its last-update timestamp, usage statistics,
 * launch-screen data and the user-manual link. Each call returns an RxJava Observable of a
 * BaseResponse envelope, and nothing is sent until it is subscribed. HttpMethod builds the
 * implementation and fills in language and area codes from the default locale.
 */
public interface ApiService {
    /**
     * Prefixed to every path so all endpoints resolve under headphone-cms/ on the base URL; its
     * trailing slash separates it from api/v1. Some query names differ from parameter names, for
     * instance statistic sends dName as deviceName and dType as deviceType.
     */
    String PROJECT_NAME = "headphone-cms/";

    /**
     * 通过设备名称获取使用指南信息（用户手册、快速入门）
     * @param deviceName
     * @param langCode
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/guide/detail")
    Observable<BaseResponse<GuideDetailBean>> guideDetail(@Query("deviceName") String deviceName, @Query("langCode") String langCode);

    /**
     * 通过设备名称获取设备支持服务的信息
     * @param deviceName
     * @param MAC
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/device/detail")
    Observable<BaseResponse<DeviceDetailBean>> deviceDetail(@Query("deviceName") String deviceName, @Query("mac") String MAC);

    /**
     * 获取所有支持的设备列表
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/device/supportlist")
    Observable<BaseResponse<List<SupportlistBean>>> supportlist();

    /**
     * 获取设备数据最后一次更新的时间戳
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/device/lastTimestamp")
    Observable<BaseResponse<Long>> lastTimestamp();

    /**
     * 收集设备使用统计
     * @param deviceMac
     * @param areaCode
     * @param langCode
     * @param dName
     * @param dType
     * @param productId
     * @return
     */
    @POST(PROJECT_NAME + "api/v1/app/device/statistic")
    Observable<BaseResponse> statistic(@Query("deviceMac") String deviceMac, @Query("areaCode") String areaCode,
                                       @Query("langCode") String langCode, @Query("deviceName") String dName,
                                       @Query("deviceType") String dType, @Query("productId") String productId);

    /**
     * 获取启动页信息
     * @param langCode
     * @param areaCode
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/bootstrap/detail")
    Observable<BaseResponse<BootstrapDetailBean>> bootstrapDetail(@Query("langCode") String langCode, @Query("areaCode") String areaCode);

    /**
     * 获取用户手册url
     * @param mac
     * @param deviceName
     * @param langCode
     * @return
     */
    @GET(PROJECT_NAME + "api/v1/app/device/usermanual/url")
    Observable<BaseResponse<String>> userManual(@Query("mac") String mac, @Query("deviceName") String deviceName, @Query("langCode") String langCode);
}
