/*
 * Reports the connected headset to a statistics server once per device. collectStatistic compares
 * the classic MAC with the last one reported, looks up the device's support-list entry by name,
 * and sends the MAC, name, type and the app's product id. Only a successful response saves the
 * MAC, so a failed report is tried again on the next call.
 */
package com.elmetra.phone.headphone.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.phone.headphone.CustomApplication;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.network.base.BaseObserver;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;
import com.elmetra.phone.headphone.network.http.HttpMethod;
import com.elmetra.phone.headphone.ui.base.BaseViewModel;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;
import com.elmetra.product.update.productupdatelib.net.ServerApi;

public class MainViewModel extends BaseViewModel {
    /**
     * Exposed through getMutableLiveData; nothing in this class posts values to it.
     */
    protected MutableLiveData mMutableLiveData = new MutableLiveData();


    public MutableLiveData getMutableLiveData() {
        return mMutableLiveData;
    }

    /**
     * 收集统计信息
     */
    public void collectStatistic() {
        Context context = CustomApplication.getContext();
        String oldMac = SharedPreferencesUtils.getString("latest_device_mac");
        // A missing or empty stored MAC means nothing has been reported yet, so the request goes
        // ahead. If the stored MAC equals the current classic MAC, the method returns without
        // sending anything.
        if(oldMac!=null && !TextUtils.isEmpty(oldMac)){
            if(oldMac.equals(BluetoothConfig.getInstance().getClassicMac())){
                return;
            }
        }
        String model = context.getString(R.string.product_id_pro);
        // Sets the base address on ServerApi before the request is built.
        ServerApi.setServerUrlUse("https://smarttv.example/BluePortServlets/");
        SupportlistBean supportlistBean = BluetoothUtil.getSupportListBean(BluetoothConfig.getInstance().getDeviceName());
        // A device with no support-list entry is never reported, and its MAC is not stored.
        if(supportlistBean==null){
            return;
        }
        String type = supportlistBean.getType();
        HttpMethod.get().collectStatistic(new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                RLog.d("RequestUtils", "collectStatistic success");
                // Saving the MAC only on success makes the next collectStatistic skip this device;
                // onFailure only logs and leaves it unsaved, so the report is retried.
                SharedPreferencesUtils.putString("latest_device_mac", BluetoothConfig.getInstance().getClassicMac());
            }

            @Override
            public void onFailure(Throwable throwable) {
                RLog.d("RequestUtils", "collectStatistic error:" + throwable.getMessage());

            }
        }, BluetoothConfig.getInstance().getClassicMac(), BluetoothConfig.getInstance().getDeviceName(), type, model);
    }
}
