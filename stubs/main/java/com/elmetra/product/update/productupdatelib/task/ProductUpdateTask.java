// Stand-in for the vendor's self-update library (com.elmetra.product.update.productupdatelib): written from the calls in this tree (not the vendor's code).
package com.elmetra.product.update.productupdatelib.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.net.ServerApi;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks the update server (ServerApi) whether a newer app build exists. The request path and
 * parameter names were chosen for this stand-in: GET {server url}checkClientUpdate with the query
 * pid, cid, packageName, versionCode (plus any extra parameters), answered by a ProductUpdateModel
 * as JSON. Any failure (no URL, network, HTTP status, bad JSON) goes to failedAction.
 */
public final class ProductUpdateTask {
    private static final String TAG = "ProductUpdateTask";
    private static final ProductUpdateTask INSTANCE = new ProductUpdateTask();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mClient = new OkHttpClient();
    private boolean mDebug;

    private ProductUpdateTask() {
    }

    public static ProductUpdateTask getInstance() {
        return INSTANCE;
    }

    /** debug: log each check; timeoutMs: connect and read timeout. */
    public void init(Context context, boolean debug, int timeoutMs) {
        mDebug = debug;
        mClient = new OkHttpClient.Builder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
    }

    public void CheckClientUpdate(Context context, String pid, String cid, Map<String, String> extraParams,
                                  final ResponseInterface callback) {
        String base = ServerApi.getServerUrl();
        HttpUrl url = base == null ? null : HttpUrl.parse(base.endsWith("/") ? base : base + "/");
        if (url == null) {
            fail(callback, new IllegalStateException("no update server url: " + base));
            return;
        }
        final int versionCode = installedVersionCode(context);
        HttpUrl.Builder builder = url.newBuilder().addPathSegment("checkClientUpdate")
                .addQueryParameter("pid", pid)
                .addQueryParameter("cid", cid)
                .addQueryParameter("packageName", context.getPackageName())
                .addQueryParameter("versionCode", String.valueOf(versionCode));
        if (extraParams != null) {
            for (Map.Entry<String, String> e : extraParams.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        final HttpUrl request = builder.build();
        if (mDebug) {
            Log.d(TAG, "check " + request);
        }
        mClient.newCall(new Request.Builder().url(request).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " from " + request);
                    }
                    ProductUpdateModel model = new Gson().fromJson(body.string(), ProductUpdateModel.class);
                    // Only a newer build than the installed one counts as an update.
                    final ProductUpdateModel offer = model != null && model.getVersionNum() > versionCode ? model : null;
                    if (mDebug) {
                        Log.d(TAG, "installed " + versionCode + ", offered " + (model == null ? null : model.getVersionNum()));
                    }
                    mMainHandler.post(() -> callback.succeedAction(offer));
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private void fail(final ResponseInterface callback, final Throwable e) {
        Log.w(TAG, "update check failed: " + e);
        mMainHandler.post(() -> callback.failedAction(e));
    }

    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
