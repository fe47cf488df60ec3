/*
 * Builds a client for a remote HTTP service from a fluent Builder. The constructor puts the
 * caller's interceptors first and a request-signing interceptor last, then builds a cookie jar, a
 * Retrofit client whose base URL depends on the build type, and a repository. The public
 * getService and getComponent methods pass straight to that repository. The cookie jar and the
 * repository both read settings from the same Builder instance, which the client keeps. The
 * Builder resolves dpValue and mac lazily and caches them, so the cookie jar's construction fixes
 * both values unless a setter changes them later.
 */
package com.elmetra.dpapi;

import com.elmetra.dpapi.api.DpApi;
import com.elmetra.dpapi.base.DpCookieJar;
import com.elmetra.dpapi.base.MacControl;
import com.elmetra.dpapi.base.RetrofitClient;
import com.elmetra.dpapi.base.interceptor.DpAuthHeaderInterceptor;
import com.elmetra.dpapi.base.rx.BaseObserver;
import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.BuildType;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.brand.UnionBrand;
import com.elmetra.dpapi.repo.DpRepository;
import com.elmetra.dpapi.util.ConfigUtil;
import com.elmetra.dpapi.util.LogUtil;
import com.elmetra.dpapi.util.MacUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class DpClient {
    private Builder builder;
    private final RetrofitClient retrofitClient;
    private final DpRepository dpRepository;

    private DpClient(Builder builder) {
        this.builder = builder;
        // Copies into a new list so the caller's list is not modified when the signing interceptor
        // is appended.
        List<Interceptor> interceptors = new ArrayList<>();
        if ((builder.interceptors != null) && (builder.interceptors.size() > 0)) {
            interceptors.addAll(builder.interceptors);
        }
        // Added after the caller's interceptors, so it runs last among them and signs the request
        // they produced. With the default brand, the key pair comes from UnionBrand("").
        interceptors.add(new DpAuthHeaderInterceptor(builder.getBrand().getAccessKey(), builder.getBrand().getAccessSecretKey()));

        // Construction calls getDpValue and getMac, which resolve and cache both values on the
        // builder before the repository first reads them.
        DpCookieJar dpCookieJar = new DpCookieJar(builder);
        this.retrofitClient = new RetrofitClient(builder.logDebug, ConfigUtil.getBaseUrl(builder.buildType), interceptors, dpCookieJar);

        // getApi caches service proxies by class name, so later calls for DpApi return this same
        // proxy.
        DpApi dpApi = retrofitClient.getApi(DpApi.class);
        // The repository keeps the builder, so calling dpValue(...) or mac(...) after build()
        // changes what later API calls send. The cookie jar's copies stay as they were.
        this.dpRepository = new DpRepository(builder, dpApi);
    }

    public String getBuildType() {
        return builder.buildType;
    }

    public String getMac() {
        return builder.getMac();
    }

    public RetrofitClient getRetrofitClient() {
        return retrofitClient;
    }

    // service
    public void getService(BaseObserver<List<Service>> observer) {
        dpRepository.getService(observer);
    }

    public Observable<BaseResponse<List<Service>>> getService() {
        return dpRepository.getService();
    }

    // component
    public void getComponent(String view, BaseObserver<List<Component>> observer) {
        dpRepository.getComponent(view, observer);
    }

    public void getComponent(BaseObserver<List<Component>> observer) {
        dpRepository.getComponent(observer);
    }

    public static class Builder {
        /**
         * Defaults to true. The setter below also writes the static LogUtil.LOG_DEBUG, which
         * affects every client in the process.
         */
        private boolean logDebug = true;
        private String buildType = BuildType.RELEASE.getBuildType();
        private Brand brand = new UnionBrand("");
        private String dpValue;

        private String mac;
        /**
         * Only consulted when no mac was set. If it returns null, getMac asks it again on the next
         * call.
         */
        private MacControl macControl = MacUtil::getMac;

        private List<Interceptor> interceptors;

        public Builder logDebug(boolean logDebug) {
            this.logDebug = logDebug;
            LogUtil.LOG_DEBUG = logDebug;
            return this;
        }

        public Builder buildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public Builder brand(Brand brand) {
            // Also overwrites dpValue from the new brand, so dpValue(...) must be called after
            // brand(...) to take effect.
            this.brand = brand;
            this.dpValue = ConfigUtil.getDpValue(brand);
            return this;
        }

        public Builder dpValue(String dpValue) {
            this.dpValue = dpValue;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder macControl(MacControl macControl) {
            this.macControl = macControl;
            return this;
        }

        public Builder interceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public DpClient build() {
            return new DpClient(this);
        }

        public String getBuildType() {
            return buildType;
        }

        public Brand getBrand() {
            return brand;
        }

        public String getDpValue() {
            // Falls back to the brand-derived value only when none was set. The result is cached
            // in the field.
            if (this.dpValue == null) {
                this.dpValue = ConfigUtil.getDpValue(brand);
            }
            return dpValue;
        }

        public String getMac() {
            if (this.mac == null) {
                // When macControl has been set to null and no mac was given, this returns null,
                // and the cookie jar then omits its mac cookie.
                if (macControl != null) {
                    this.mac = macControl.getMac();
                }
            }
            return mac;
        }

    }


}
