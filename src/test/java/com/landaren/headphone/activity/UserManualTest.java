/*
 * Serves a sample model folder that includes a PDF and checks the user manual screen before and
 * after the download. The PDF renderer is replaced by a shadow. Before the firmware is reported,
 * the manual screen has no share icon. Once the manual path is stored, the test draws the PDF view
 * into a bitmap and checks its pixels. Sharing must then hand out a stream whose bytes equal the
 * served manual.pdf.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;
import hoststub.ShadowPdfProcessor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 22: the user manual that the device backend's model info names, shown and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfProcessor.class)
public class UserManualTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The server starts once for the class and stops in stop; later tests in this class would
        // share it.
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 1, "headphone", "1.2.26", "1.0.3"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void theDownloadedManualIsShownAndShared() throws Exception {
        Activity settings = Connected.settings(MODEL);
        Activity none = Connected.open(settings, R.id.cv_user_manual);
        // The first screen is finished so that a second one can be opened fresh once the manual
        // exists.
        assertEquals(View.GONE, none.findViewById(R.id.iv_share).getVisibility()); // no manual yet: nothing to share
        none.finish();
        Connected.firmwareReported("1.0.3");
        BaseApplication app = BaseApplication.getContext();
        // The stored manual path shows that the download has finished; an empty path means it has
        // not.
        Connected.settle(() -> !TextUtils.isEmpty(ServiceDeviceInfoDb.getInstance(app).getUserManumalPath(MODEL)));
        Activity um = Connected.open(settings, R.id.cv_user_manual);

        View pdf = um.findViewById(R.id.pdfView);
        // The view's own size is used so that the bitmap matches what it draws.
        Bitmap screen = Bitmap.createBitmap(pdf.getWidth(), pdf.getHeight(), Bitmap.Config.ARGB_8888);
        pdf.draw(new Canvas(screen));
        // the page (200 x 100) spans the view's width; its black box covers the page's middle, white around it
        assertEquals(Color.BLACK, screen.getPixel(pdf.getWidth() / 2, pdf.getWidth() / 4));
        assertEquals(Color.WHITE, screen.getPixel(pdf.getWidth() / 2, pdf.getWidth() / 40));

        AppFlow.click(um, R.id.iv_share);
        Intent chooser = shadowOf(um).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // The shared URI is read back through the content resolver, as a receiving app would read
        // it, in 4 KB chunks until read returns no more bytes.
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) got.write(buf, 0, n);
        }
        assertArrayEquals(Files.readAllBytes(new File(server.root, "models/" + MODEL + "/manual.pdf").toPath()), got.toByteArray());
    }
}
