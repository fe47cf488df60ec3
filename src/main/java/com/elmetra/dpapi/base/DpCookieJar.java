/*
 * Attaches a fixed set of cookies to every request. The values are computed once, from the
 * builder, when the jar is constructed. The brandid and productid cookies are always sent. The
 * profileid and mac cookies are sent only when their values are non-empty. Cookies set by
 * responses are discarded, so nothing the server sets is kept between requests.
 */
package com.elmetra.dpapi.base;

import android.text.TextUtils;

import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.util.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class DpCookieJar implements CookieJar {
    private final String productId;
    private final String brandId;
    private final String dpValue;
    private final String mac;

    public DpCookieJar(DpClient.Builder builder) {
        this.productId = ConfigUtil.getProductId(builder.getBuildType());
        this.brandId = ConfigUtil.getBrandId(builder.getBuildType(), builder.getBrand());
        this.dpValue = builder.getDpValue();
        this.mac = builder.getMac();
    }


    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();

        // hostOnlyDomain ties each cookie to the exact request host, so it always matches the URL
        // it is loaded for.
        list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("brandid").value(brandId).build());
        list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("productid").value(productId).build());
        if (!TextUtils.isEmpty(dpValue)) {
            list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("profileid").value(dpValue).build());
        }
        if (!TextUtils.isEmpty(mac)) {
            // Colons are percent-encoded, so "aa:bb:cc" is sent as "aa%3Abb%3Acc".
            list.add(new Cookie.Builder().hostOnlyDomain(url.host()).name("mac").value(mac.replace(":", "%3A")).build());

        }

        return list;
    }

    /**
     * Intentionally empty: response cookies are ignored, and loadForRequest returns only the fixed
     * set.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

    }
}
