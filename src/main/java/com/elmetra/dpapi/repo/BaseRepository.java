/*
 * Captures request parameters once, when the repository is constructed: build type, brand, product
 * id, brand id, country, language, app and Android versions, and OS type. dpValue and mac are
 * instead read through the builder on every call. Builder changes to those two therefore reach
 * later requests, while changes to the others do not.
 */
package com.elmetra.dpapi.repo;

import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.brand.Brand;
import com.elmetra.dpapi.util.ConfigUtil;

public class BaseRepository {
    protected DpClient.Builder builder;
    protected String buildType;
    protected Brand brand;

    protected String productId;
    protected String brandId;
    protected String country;
    protected String language;

    protected String appVersion;
    protected String androidVersion;
    protected String osType;


    public BaseRepository(DpClient.Builder builder) {
        this.builder = builder;
        this.buildType = builder.getBuildType();
        this.brand = builder.getBrand();
        this.productId = ConfigUtil.getProductId(buildType);
        this.brandId = ConfigUtil.getBrandId(buildType, brand);
        this.country = ConfigUtil.getCountry();
        this.language = ConfigUtil.getLanguage(brand);
        this.appVersion = ConfigUtil.getAppVersion();
        this.androidVersion = ConfigUtil.getAndroidVersion();
        this.osType = ConfigUtil.getOsType();
    }

    protected String getDpValue() {
        // The builder resolves this lazily and caches it, so repeated calls do not recompute it.
        return builder.getDpValue();
    }

    protected String getMac() {
        return builder.getMac();
    }

}
