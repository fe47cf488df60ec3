package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.bluetooth.BluetoothCodecConfig;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoststub.Headphone;

/**
 * Job 6: the home screen names the connected headphone; the codec is read from its A2DP link once and read
 * again only when the headphone notifies a sound-quality change. Battery and wear state come from replies
 * to the queries that follow the feature list, the program's first HPC call: they are not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStatusTest {
    @Test
    public void homeShowsTheHeadphoneAndFollowsItsCodecNotification() throws Exception {
        Headphone hp = Headphone.attach(Utils.TAT5506);
        Activity main = AppFlow.startConnected(hp);
        assertEquals(Utils.TAT5506, ((TextView) main.findViewById(R.id.tv_device_name)).getText().toString());

        BaseApplication app = BaseApplication.getContext();
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, app.getCodecType());
        hp.setCodec(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC);
        assertEquals(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, app.getCodecType());
        AppFlow.until(hp::listening, 600);
        hp.push(0x8006, (byte) 1); // sound quality changed
        AppFlow.until(() -> app.getCodecType() == BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, 500);
    }
}
