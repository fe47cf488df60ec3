package com.landaren.headphone.activity.initialpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hoststub.Headphone;

/**
 * Job 3 over BLE: the connect button opens the main screen, the headphone dropping opens the failure
 * screen, its return reconnects by itself. The drop comes before the data link is up: 1 s after
 * BLE_CONNECTED the program stops at its first HPC call (the feature-list query).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectHeadphoneTest {
    @Test
    public void connectLoseAndReconnect() throws Exception {
        Headphone hp = Headphone.attach(Utils.TAT5506);
        Utils.saveBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", true);
        Activity main = AppFlow.pressConnect(AppFlow.follow(AppFlow.launch(), 3000), hp);
        assertEquals(MainActivity.class, main.getClass());

        hp.disconnect();
        Activity fail = AppFlow.follow(main, 3000);
        assertEquals(ConnectDeviceFailActivity.class, fail.getClass());
        String text = ((TextView) fail.findViewById(R.id.noConnectToDevice)).getText().toString();
        assertEquals(fail.getString(R.string.not_connected_to) + " " + Utils.TAT5506, text);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // back on a moment later
        hp.connect();
        assertEquals(MainActivity.class, AppFlow.follow(fail, 5000).getClass());
        AppFlow.awaitLink();
        BaseApplication app = BaseApplication.getContext();
        assertEquals(Headphone.LE_ADDRESS, app.getMacAddress());
        assertEquals(BluetoothProfile.STATE_CONNECTED, app.getBleService().GetConnectStatus(Headphone.LE_ADDRESS));
    }
}
