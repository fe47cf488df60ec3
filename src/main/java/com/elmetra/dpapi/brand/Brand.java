/*
 * Describes a brand: its BrandId, a dp key, and the access key pair. All four are set in the
 * constructor and have no setters. DpClient passes the access key and secret to the signing
 * interceptor, and ConfigUtil derives the dp value and brand id from the brand.
 */
package com.elmetra.dpapi.brand;

import com.elmetra.dpapi.bean.BrandId;

public abstract class Brand {
    private BrandId brandId;
    private String dpKey;
    private String accessKey;
    private String accessSecretKey;

    public Brand(BrandId brandId, String dpKey,String accessKey,String accessSecretKey) {
        this.brandId = brandId;
        this.dpKey = dpKey;
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
    }

    public BrandId getBrandId() {
        return brandId;
    }

    public String getDpKey() {
        return dpKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getAccessSecretKey() {
        return accessSecretKey;
    }
}
