/*
 * Runs the welcome screen's startup checks and reports each outcome through one LiveData as a
 * ProductUpdateModel, a BootstrapDetailBean, or the strings "success" and "failed". checkUpgrade
 * asks the update server for a newer client and then refreshes the supported-device list whether
 * or not that check succeeded. getLastTimestamp refreshes the list only when the server timestamp
 * differs from the stored one. The pending-timestamp field links the two steps: the new timestamp
 * is saved only after the list is stored, so a failed list fetch keeps the old timestamp and the
 * next check tries again.
 */
package com.elmetra.phone.headphone.ui.guide.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.network.base.BaseObserver;
import com.elmetra.phone.headphone.network.bean.BootstrapDetailBean;
import com.elmetra.phone.headphone.network.http.HttpMethod;
import com.elmetra.phone.headphone.ui.base.BaseViewModel;
import com.elmetra.phone.headphone.ui.setting.viewmodel.SettingViewModel;
import com.elmetra.phone.headphone.util.NetWorkUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.net.ServerApi;
import com.elmetra.product.update.productupdatelib.task.ProductUpdateTask;

import java.util.List;

public class WelcomeViewModel extends BaseViewModel {
    protected MutableLiveData<Object> mMutableLiveData = new MutableLiveData<>();
    /**
     * Holds the server timestamp waiting for a successful list save; null means no save is
     * pending.
     */
    private Long mPendingTimestamp;

    public MutableLiveData getMutableLiveData() {
        return mMutableLiveData;
    }

    public void checkUpgrade(Context context) {
        if (!NetWorkUtils.isNetworkOpen(context)) {
            ToastUtils.show(R.string.network_is_unavailable);
            mMutableLiveData.postValue("failed");
            return;
        }
        String pid = context.getString(R.string.product_id_pro);
        String cid = context.getString(R.string.channel_id_pro);
        // The update server base URL is set before each check so that CheckClientUpdate queries
        // it.
        ServerApi.setServerUrlUse("https://update-server.example/BluePortServlets/");
        ProductUpdateTask.getInstance().CheckClientUpdate(context, pid, cid, null, new ResponseInterface() {
            @Override
            public void succeedAction(ProductUpdateModel mProductUpdateModel) {
                // An update is posted only when the model carries a download URL; otherwise this
                // branch posts nothing and observers wait for the list result.
                if (mProductUpdateModel != null && mProductUpdateModel.getDownloadUrl() != null) {
                    //需升级  mProductUpdateModel传给界面升级
                    mMutableLiveData.postValue(mProductUpdateModel);
                }
                // Stored even when null, so the settings screen sees the latest check's result,
                // including the case where no update exists.
                SettingViewModel.mProductUpdateModel = mProductUpdateModel;
                getSupportlist();
            }

            @Override
            public void failedAction(Throwable e) {
                RLog.e(e.getMessage());
                // A failed update check still refreshes the list, so observers still get a
                // "success" or "failed" result from getSupportlist.
                getSupportlist();
            }
        });
    }

    public void getLastTimestamp(Context context) {
        if (!NetWorkUtils.isNetworkOpen(context)) {
            ToastUtils.show(R.string.network_is_unavailable);
            mMutableLiveData.postValue("failed");
            return;
        }
        HttpMethod.get().getLastTimestamp(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                RLog.d("RequestUtils", "getLastTimestamp success");
                // Example: stored 100 and server 100 posts "success" with no further request,
                // while server 120 stores nothing yet and fetches the list.
                long lastTimestamp = SharedPreferencesUtils.getLong("lastTimestamp");
                // The unboxing cast requires data to be a Long; any other type throws here.
                long timestamp = (long) data;
                if (lastTimestamp != timestamp) {
                    // The new timestamp is stored once the support list fetch succeeds.
                    mPendingTimestamp = timestamp;
                    getSupportlist();
                } else {
                    mMutableLiveData.postValue("success");
                }
            }

            @Override
            public void onFailure(Throwable e) {
                RLog.d("RequestUtils", "getLastTimestamp error:" + e.getMessage());
                mMutableLiveData.postValue("failed");
            }
        });
    }

    /**
     * Shared by both checks, and it posts the final "success" or "failed" for either one.
     */
    void getSupportlist() {
        HttpMethod.get().getSupportlist(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                RLog.d("RequestUtils", "getSupportlist success");
                // A null list leaves the stored list unchanged but still counts as success and
                // still saves the pending timestamp.
                if (data != null) {
                    SharedPreferencesUtils.putList("supportlist", (List) data);
                }
                if (mPendingTimestamp != null) {
                    SharedPreferencesUtils.putLong("lastTimestamp", mPendingTimestamp);
                    mPendingTimestamp = null;
                }
                mMutableLiveData.postValue("success");
            }

            @Override
            public void onFailure(Throwable e) {
                RLog.d("RequestUtils", "getSupportlist error:" + e.getMessage());
                // Dropping the pending timestamp leaves the stored one stale, so the next
                // getLastTimestamp sees a difference and fetches the list again.
                mPendingTimestamp = null;
                mMutableLiveData.postValue("failed");
            }
        });
    }

    /**
     * There is no network check and no failure post, so on an error or null data observers receive
     * nothing from this call.
     */
    public void getBootstrap() {
        HttpMethod.get().getBootstrap(new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                RLog.d("RequestUtils", "getBootstrap success");
                if (data != null) {
                    BootstrapDetailBean bootstrap = (BootstrapDetailBean) data;
                    mMutableLiveData.postValue(bootstrap);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                RLog.d("RequestUtils", "getBootstrap error:" + e.getMessage());
            }
        });

    }
}
