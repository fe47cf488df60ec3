package com.landaren.headphone.service;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothProfile;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoststub.Headphone;

/** Job 3 over SPP: a model in Utils.nameSpp links on the RFCOMM socket, not GATT; its frames reach the app there. */
@RunWith(RobolectricTestRunner.class)
public class SppLinkTest {
    @Test
    public void sppModelLinksOverRfcomm() throws Exception {
        Headphone hp = Headphone.attach(Utils.TAT8506);
        assertEquals(MainActivity.class, AppFlow.startConnected(hp).getClass());
        BaseApplication app = BaseApplication.getContext();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, app.getBleService().GetConnectStatus(Headphone.LE_ADDRESS));

        hp.push(0x8189, (byte) 1); // now playing 2: playback status changed to playing
        AppFlow.until(() -> app.readBoolean("8181", false), 500);
    }
}
