/*
 * Holds one untyped LiveData that the not-connected screen posts a connected Bluetooth device to
 * and observes.
 */
package com.elmetra.phone.headphone.ui.notconnect;

import androidx.lifecycle.MutableLiveData;

import com.elmetra.phone.headphone.ui.base.BaseViewModel;

public class NotConnectViewModel extends BaseViewModel {
    private MutableLiveData mMutableLiveData = new MutableLiveData();

    public MutableLiveData getMutableLiveData() {
        return mMutableLiveData;
    }


}
