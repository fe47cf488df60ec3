/*
 * Fetches one guide's detail and publishes the outcome through a single LiveData: the
 * GuideDetailBean on success, or the string "failed" when the network is off or the request fails.
 * Observers therefore have to check the posted value's type before using it. The network check
 * runs first, so no request is sent while offline.
 */
package com.elmetra.phone.headphone.ui.guide.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.network.base.BaseObserver;
import com.elmetra.phone.headphone.network.bean.GuideDetailBean;
import com.elmetra.phone.headphone.network.http.HttpMethod;
import com.elmetra.phone.headphone.ui.base.BaseViewModel;
import com.elmetra.phone.headphone.util.NetWorkUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;

public class GuideViewModel extends BaseViewModel {
    protected MutableLiveData<Object> mMutableLiveData = new MutableLiveData<>();

    /**
     * Returned as a raw type, so observers receive plain Object values of mixed types.
     */
    public MutableLiveData getMutableLiveData() {
        return mMutableLiveData;
    }

    public void getGuideDetail(Context context, String guideId) {
        if (!NetWorkUtils.isNetworkOpen(context)) {
            ToastUtils.show(R.string.network_is_unavailable);
            mMutableLiveData.postValue("failed");
            return;
        }
        HttpMethod.get().getGuideDetail(guideId, new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                RLog.d("RequestUtils", "getGuideDetail success");
                // The cast assumes the request delivers a GuideDetailBean; any other type throws
                // ClassCastException here.
                GuideDetailBean guide = (GuideDetailBean) data;
                mMutableLiveData.postValue(guide);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.show(R.string.request_failed);
                mMutableLiveData.postValue("failed");
                RLog.d("RequestUtils", "getGuideDetail error:" + e.getMessage());
            }
        });
    }

}
