/*
 * Signs requests sent to the configured base host. It adds an Authorization header of the form
 * "ZAuth <accessKey>:<signature>". The signature is an HMAC-SHA1, keyed with the secret, over the
 * method, the full URL and the MD5 of the form parameters. Requests to other hosts pass through
 * with no header added.
 */
package com.elmetra.dpapi.base.interceptor;

import com.elmetra.dpapi.util.ConfigUtil;
import com.elmetra.dpapi.util.DigestUtil;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class DpAuthHeaderInterceptor extends BaseHeaderInterceptor {
    private static final String TAG = DpAuthHeaderInterceptor.class.getSimpleName();

    private final String accessKey;
    private final String accessSecretKey;

    public DpAuthHeaderInterceptor(String accessKey, String accessSecretKey) {
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
    }

    @Override
    public HashMap<String, String> getHeaderMap(HttpUrl url, String method, RequestBody body) {

        HashMap<String, String> headerMap = new HashMap<>();

        String urlString = url.toString();
        // This is a substring test on the whole URL, so the base host appearing anywhere in it,
        // including the query, counts as a match.
        if (!urlString.contains(ConfigUtil.getBaseHost())) return headerMap;

        // GET requests, other methods, and POST bodies that are not forms all hash this empty
        // string, so those bodies are not covered by the signature.
        String stringParam = "";
        if (method.equals("GET")) {

        } else if (method.equals("POST")) {
            if (body instanceof FormBody) {
                StringBuilder value = new StringBuilder();
                for (int i = 0; i < ((FormBody) body).size(); i++) {
                    // Uses the already-encoded names and values. For example, fields a=1 and b=2
                    // build "a=1&b=2&", which the next step trims to "a=1&b=2".
                    value.append(((FormBody) body).encodedName(i)).append("=").append(((FormBody) body).encodedValue(i)).append("&");
                }
                stringParam = value.toString();
                // drop the trailing "&"
                if (stringParam.length() > 0) {
                    stringParam = stringParam.substring(0, stringParam.length() - 1);
                }
            }
        }

        String bodyMd5 = DigestUtil.md5(stringParam);
        String data = method + " " + url + " " + bodyMd5;
        String signature = DigestUtil.hMacSha1(accessSecretKey, data).trim();

        headerMap.put("Authorization", "ZAuth " + accessKey + ":" + signature);

        return headerMap;
    }


}
