/*
 * Fetches the user manual address for a product model and publishes the response. The request
 * carries the model and the classic Bluetooth MAC from BluetoothConfig; success posts the raw
 * result, while failure only shows a toast and logs.
 */
package com.elmetra.phone.headphone.ui.setting.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.network.base.BaseObserver;
import com.elmetra.phone.headphone.network.http.HttpMethod;
import com.elmetra.phone.headphone.ui.base.BaseViewModel;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;

public class UserManualViewModel extends BaseViewModel {

    private MutableLiveData mMutableLiveData = new MutableLiveData();
    public MutableLiveData getMutableLiveData() {
        return mMutableLiveData;
    }

    /**
     * Each call starts a new request, and the response object is posted unchanged, so observers
     * must cast it themselves.
     */
    public void getUserManualUrl(String model) {
        HttpMethod.get().getUserManualUrl(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                RLog.d("RequestUtils", "getUserManualUrl success");
                mMutableLiveData.postValue(o);
            }

            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.show(R.string.request_failed);
                RLog.d("RequestUtils", "getUserManualUrl error:" + throwable.getMessage());
            }
        },model, BluetoothConfig.getInstance().getClassicMac());
    }
}
