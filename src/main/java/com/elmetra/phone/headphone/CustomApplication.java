/*
 * Application subclass that stores itself in a static field so getContext can reach it without a
 * Context. On create it starts ProductUpdateTask and passes false to GlideManager.openAnimation.
 */
package com.elmetra.phone.headphone;

import android.app.Application;
import android.content.Context;

import com.elmetra.phone.headphone.mgr.GlideManager;
import com.elmetra.product.update.productupdatelib.task.ProductUpdateTask;

public class CustomApplication extends Application {

    private static Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The field is set here, before onCreate, so that getContext returns this instance even
        // for calls made during early startup.
        mContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        ProductUpdateTask.getInstance().init(this, false, 20 * 1000);
        GlideManager.openAnimation(false);
    }

    public static Context getContext() {
        // A new instance is created here only when the application has not yet been attached.
        if (mContext == null) {
            synchronized (CustomApplication.class) {
                mContext = new CustomApplication();
            }
        }
        return mContext;
    }
}
