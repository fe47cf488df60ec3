package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20: the device backend's firmware check, then the update screen's download with its MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 2, "headphone", "1.2.26", "1.0.4", "1.0.12", "1.0.9"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /**
     * Connected, firmware 1.0.3 reported and checked: Settings -> Product information -> Update. The earbuds' addresses
     * and battery levels are set where BaseApplication stores the headphone's reports of them (their queries are HPC).
     */
    static Activity fotaScreen(String model) throws Exception {
        Activity main = Connected.settings(model);
        BaseApplication.getContext().setMainReady(true); // the ready step that the HPC battery replies lead to
        Connected.firmwareReported("1.0.3");
        Connected.settle(() -> Device.getInstance().getLatestFirmWare() != null);
        // the backend's reply reaches the main screen: its latest-firmware tip on the Settings tab
        Connected.settle(() -> main.findViewById(R.id.ic_latestfw_dot_in_settings).getVisibility() == View.VISIBLE);
        Activity info = Connected.open(main, R.id.cv_product_guide);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ic_latestfw_dot).getVisibility());
        Activity fota = Connected.open(info, R.id.cv_update);
        assertEquals(FotaActivity.class, fota.getClass());
        BaseApplication app = BaseApplication.getContext();
        app.saveString("8005", "12:34:56:78:9A:01");
        app.saveString("8004", "12:34:56:78:9A:02");
        app.saveInt("LEFTEAR_BATTERY_LEVEL_VALUE", 8);
        app.saveInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 7);
        return fota;
    }

    @Test
    public void theLatestFirmwareIsOfferedAndDownloadedWithItsChecksum() throws Exception {
        Activity fota = fotaScreen(MODEL);
        assertEquals(Arrays.asList("POST /device/register", "POST /device/signon", "POST /device/modelinfo", "POST /device/latestfirmware"),
                server.requests.stream().filter(r -> r.startsWith("POST")).collect(Collectors.toList()));
        LatestFirmWare fw = Device.getInstance().getLatestFirmWare();
        assertEquals("1.0.12", fw.getFwversion());
        assertEquals("Changes in 1.0.12", AppFlow.text(fota, R.id.fota_release_note));
        assertTrue(AppFlow.text(fota, R.id.fota_latest_version).endsWith("V1.0.12"));

        AppFlow.click(fota, R.id.fota_update);
        // downloaded and checked, the update goes to the chip's updater: the chip solution is reported through an HPC
        // query, so none is known and the program stops here
        Connected.settle(() -> AppFlow.text(fota, R.id.fota_message).equals("fota not support this model or firmware name error!"));
        assertEquals(fota.getString(R.string.fota_updating), AppFlow.text(fota, R.id.fota_status_text));
        assertTrue(fota.findViewById(R.id.fota_message).isShown());
        File[] got = new File(Environment.getExternalStorageDirectory(), "Download/HpFotaDownload").listFiles();
        assertEquals(1, got.length);
        assertEquals(fw.getFirmwarehash(), LocalServer.md5(got[0]));
    }
}
