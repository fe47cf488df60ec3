package com.landaren.headphone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 22 and 23: the user manual and the quick start guide that the device backend's model info names. */
@RunWith(RobolectricTestRunner.class)
public class ProductGuideTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 3, "headphone", "1.2.26", "1.0.3"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    /** Program started, headphone connected and its firmware reported: the device chain downloads the model's documents. */
    private BaseApplication documentsDownloaded() throws Exception {
        AppFlow.launch();
        BaseApplication app = BaseApplication.getContext();
        app.setDeviceName(MODEL);
        app.setDeviceMacAddress("12:34:56:78:9A:BC");
        DownLoadUtils.getRegister(app, "1.0.3", null);
        FirmwareUpdateTest.waitFor(() -> app.isAllReady() && !ServiceDeviceInfoDb.getInstance(app).getUserManumalPath(MODEL).isEmpty());
        return app;
    }

    @Test
    public void theUserManualIsShownAndShared() throws Exception {
        BaseApplication app = documentsDownloaded();
        Activity um = AppFlow.start(new Intent(app, UserManualActivity.class));
        PDFView pdf = um.findViewById(R.id.pdfView);
        FirmwareUpdateTest.waitFor(() -> pdf.getPageCount() == 1);
        AppFlow.click(um, R.id.iv_share);
        Intent chooser = AppFlow.nextStarted(um, 1000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        File served = new File(server.root, "models/" + MODEL + "/manual.pdf");
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(served.toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
