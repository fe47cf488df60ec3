/*
 * Builds one Retrofit client for ApiService and offers a method per endpoint that adds the
 * locale's language or country code, applies RxUtil.rxSchedulerHelper and subscribes the caller's
 * BaseObserver. The single instance is created lazily on the first get(), and each public method
 * starts its request at once, so results arrive only through the observer.
 */
package com.elmetra.phone.headphone.network.http;

import com.elmetra.phone.headphone.network.base.BaseObserver;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpMethod {

    private final boolean DEBUG = true;

    final String BASE_URL_DEV = "https://dev.headphone.example";
    final String BASE_URL_PRO = "https://api.headphone.example";

    /**
     * Seconds, applied separately to connect, write and read, so each of those phases may take up
     * to 20 seconds before the call errors.
     */
    private static final long DEFAULT_TIMEOUT = 20;
    /**
     * Starts at the dev URL, but the constructor overwrites it with BASE_URL_PRO before Retrofit
     * is built, so production is what every request uses.
     */
    String BASE_URL = BASE_URL_DEV;

    private Retrofit mRetrofit;
    ApiService mService;

    /**
     * Read once when the class loads; a later change of device locale is not picked up unless
     * these public fields are reassigned.
     */
    public static String languageCode = Locale.getDefault().getLanguage();
    public static String countryCode = Locale.getDefault().getCountry();

    private HttpMethod() {
        // A new instance always has a null mRetrofit, so this block runs for every construction,
        // and construction happens only once, for the singleton.
        if (mRetrofit == null) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            NetLogInterceptor logging = new NetLogInterceptor();
            logging.setLevel(NetLogInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
            httpClientBuilder
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            OkHttpClient mOkHttpClient = httpClientBuilder.build();

            BASE_URL = BASE_URL_PRO;

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mOkHttpClient).build();
        }

        mService = mRetrofit.create(ApiService.class);

    }

    /**
     * Holder idiom: the JVM initialises INSTANCE on first access to SingleInstance, i.e. the first
     * get() call, and class initialisation makes that creation thread-safe without locking.
     */
    private static class SingleInstance {
        private static final HttpMethod INSTANCE = new HttpMethod();
    }

    public static HttpMethod get() {
        return SingleInstance.INSTANCE;
    }

    /**
     * 获取用户手册、快速入门
     * @param deviceName
     * @param observer
     */
    public void getGuideDetail(String deviceName, BaseObserver observer){
        // Only the language code is sent; BaseObserver is taken raw, so matching its type to
        // GuideDetailBean is up to the caller.
        mService.guideDetail(deviceName, languageCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 根据设备名称、MAC获取设备支持服务的信息
     * @param deviceName
     * @param observer
     * @param mac
     */
    public void getDeviceDetail(String deviceName, BaseObserver observer, String mac){
        // The observer comes before mac here, while deviceDetail takes the name and then mac.
        mService.deviceDetail(deviceName, mac)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 获取所有支持的设备数据列表
     * @param observer
     */
    public void getSupportlist(BaseObserver observer){
        mService.supportlist()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 获取设备数据最后一次更新的时间戳
     * @param observer
     */
    public void getLastTimestamp(BaseObserver observer){
        mService.lastTimestamp()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 收集设备使用统计
     * @param observer
     * @param deviceMac
     * @param deviceName
     * @param deviceType
     * @param productId
     */
    public void collectStatistic(BaseObserver observer, String deviceMac,
                                 String deviceName, String deviceType, String productId){
        // countryCode is sent as areaCode and languageCode as langCode; the caller supplies only
        // device data.
        mService.statistic(deviceMac, countryCode, languageCode, deviceName, deviceType, productId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 获取启动页信息
     * @param observer
     */
    public void getBootstrap(BaseObserver observer){
        // Language goes first and country second, matching bootstrapDetail's parameter order.
        mService.bootstrapDetail(languageCode, countryCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

    /**
     * 获取用户手册url
     * @param observer
     * @param deviceName
     * @param mac
     */
    public void getUserManualUrl(BaseObserver observer, String deviceName, String mac){
        // Reorders the arguments for ApiService.userManual, which takes mac first; the observer
        // receives the manual URL as a String.
        mService.userManual(mac, deviceName, languageCode)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(observer);
    }

}
