package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.service.LatestFirmWare;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 20 and 21: the device backend's firmware check, the firmware download with its MD5 check, product registration. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 2, "headphone", "1.2.27", "1.0.4", "1.0.12", "1.0.9"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 100 && !done.getAsBoolean(); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The program started, the headphone connected (model, classic and BLE address) and its firmware VERSION reported:
     * BaseApplication.handleFwVersion then starts the device chain. (The version request itself is an HPC command, so
     * this is where the test joins.) Device is a static, so a firmware left by an earlier test is cleared first.
     */
    private LatestFirmWare checkedFirmware(String version) throws Exception {
        AppFlow.launch();
        Device.getInstance().setLatestFirmWare(null);
        BaseApplication app = BaseApplication.getContext();
        app.setDeviceName(MODEL);
        app.setDeviceMacAddress("12:34:56:78:9A:BC");
        app.setMacAddress("12:34:56:78:9A:BD");
        app.setVersionCode(version);
        DownLoadUtils.getRegister(app, version, null);
        waitFor(() -> Device.getInstance().getLatestFirmWare() != null);
        return Device.getInstance().getLatestFirmWare();
    }

    /** Settings -> Product information -> Update: the FOTA screen, with both earbuds reported present and charged. */
    private Activity fotaScreen() throws Exception {
        Activity info = AppFlow.start(new Intent(AppFlow.app(), InformationActivity.class));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ic_latestfw_dot).getVisibility());
        AppFlow.click(info, R.id.cv_update);
        Activity fota = AppFlow.follow(info, 1000);
        assertEquals(FotaActivity.class, fota.getClass());
        BaseApplication app = BaseApplication.getContext();
        app.saveString("8005", "12:34:56:78:9A:01");
        app.saveString("8004", "12:34:56:78:9A:02");
        app.saveInt("LEFTEAR_BATTERY_LEVEL_VALUE", 8);
        app.saveInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 7);
        return fota;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theLatestFirmwareIsOfferedAndDownloadedWithItsChecksum() throws Exception {
        LatestFirmWare fw = checkedFirmware("1.0.3");
        assertEquals(Arrays.asList("POST /device/register", "POST /device/signon", "POST /device/modelinfo", "POST /device/latestfirmware"),
                server.requests.subList(0, 4));
        assertEquals("1.0.12", fw.getFwversion());
        assertEquals("Changes in 1.0.12", fw.getWhatsnew());

        Activity fota = fotaScreen();
        assertTrue(text(fota, R.id.fota_latest_version).endsWith("V1.0.12"));
        AppFlow.click(fota, R.id.fota_update);
        waitFor(() -> text(fota, R.id.fota_status_text).equals(fota.getString(R.string.fota_updating)));
        File[] got = new File(Environment.getExternalStorageDirectory(), "Download/HpFotaDownload").listFiles();
        assertEquals(1, got.length);
        assertEquals(fw.getFirmwarehash(), LocalServer.md5(got[0]));
    }

    @Test
    public void aFirmwareThatDoesNotMatchItsChecksumIsRefused() throws Exception {
        checkedFirmware("1.0.3");
        File bin = new File(server.root, "models/" + MODEL + "/firmware/" + MODEL.substring(MODEL.lastIndexOf(' ') + 1) + "_1.0.12.bin");
        LocalServer.write(bin, "replaced after the check".getBytes());
        Activity fota = fotaScreen();
        AppFlow.click(fota, R.id.fota_update);
        waitFor(() -> text(fota, R.id.fota_message).equals(fota.getString(R.string.download_failed)));
    }

    @Test
    public void registerProductOpensTheRegistrationPage() throws Exception {
        AppFlow.launch();
        Activity info = AppFlow.start(new Intent(AppFlow.app(), InformationActivity.class));
        AppFlow.click(info, R.id.cv_register_product);
        Intent view = AppFlow.nextStarted(info, 1000);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }
}
