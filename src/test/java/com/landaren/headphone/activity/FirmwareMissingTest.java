/*
 * Opens the firmware update screen as FirmwareUpdateTest.fotaScreen does, deletes the offered
 * 1.0.12 file from the local server's folder, and presses Update. The test waits until the
 * screen's message reads the download-failed text.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 20's download: a firmware file that the server no longer has fails the download. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareMissingTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 1, "headphone", "1.2.26", "1.0.12"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void aFirmwareTheServerCannotFindFailsTheDownload() throws Exception {
        Activity fota = FirmwareUpdateTest.fotaScreen(MODEL);
        // The path is built the same way as in FirmwareChecksumTest: the model's part after its
        // last space names the file.
        File bin = new File(server.root, "models/" + MODEL + "/firmware/" + MODEL.substring(MODEL.lastIndexOf(' ') + 1) + "_1.0.12.bin");
        // The assertion proves the file existed and is now gone, so the failure awaited below
        // follows a missing file.
        assertTrue(bin.delete());
        AppFlow.click(fota, R.id.fota_update);
        // settle gives up after 500 rounds of 20 ms, about 10 s.
        Connected.settle(() -> AppFlow.text(fota, R.id.fota_message).equals(fota.getString(R.string.download_failed)));
    }
}
