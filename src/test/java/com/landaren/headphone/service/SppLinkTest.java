package com.landaren.headphone.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;

import java.util.concurrent.TimeUnit;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hoststub.Headphone;

/**
 * Job 3 over SPP: a model in Utils.nameSpp links on the RFCOMM socket, not GATT; its frames reach the app there.
 * After the headphone drops and comes back, the link returns and its frames reach the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class SppLinkTest {
    @Test
    public void sppModelLinksOverRfcommAndReturns() throws Exception {
        Headphone hp = Headphone.attach(Utils.TAH5209);
        Activity main = AppFlow.startConnected(hp);
        assertEquals(MainActivity.class, main.getClass());
        BaseApplication app = BaseApplication.getContext();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, app.getBleService().GetConnectStatus(Headphone.LE_ADDRESS));

        hp.push(0x8189, (byte) 1); // now playing 2: playback status changed to playing
        AppFlow.until(() -> app.readBoolean("8181", false), 500);

        Home.run(2000); // the feature-list query, the program's first HPC call, stops there
        hp.disconnect();
        Activity fail = AppFlow.follow(main, 3000);
        assertEquals(ConnectDeviceFailActivity.class, fail.getClass());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        hp.connect();
        assertEquals(MainActivity.class, AppFlow.follow(fail, 5000).getClass());
        AppFlow.awaitLink();

        app.saveBoolean("8181", false);
        hp.push(0x8189, (byte) 1);
        AppFlow.until(() -> app.readBoolean("8181", false), 500);
    }
}
