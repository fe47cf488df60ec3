/*
 * Serves a sample model folder from a local server for the whole class. The test reports the
 * firmware and waits for the application to be ready. It then opens the quick start guide and
 * waits for the first pager image to get a drawable from Glide. The drawable's proportions must
 * match the served picture.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 23: the quick start guide's pictures that the device backend's model info names, shown through Glide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickStartGuideTest {
    private static final String MODEL = Utils.TAH8506;
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // One server is shared by every test in the class and closed once in stop.
        server = new LocalServer(LocalServer.sampleFolder(MODEL, 3, "headphone", "1.2.26", "1.0.3"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void theDownloadedPicturesAreShown() throws Exception {
        Activity settings = Connected.settings(MODEL);
        // The firmware report starts the download of the model info; isAllReady is polled before
        // the guide opens.
        Connected.firmwareReported("1.0.3");
        Connected.settle(() -> BaseApplication.getContext().isAllReady());
        Activity qsg = Connected.open(settings, R.id.cv_quick_start_guide);
        ImageView first = qsg.findViewById(R.id.pagerImageView);
        // Glide loads asynchronously, so the drawable is polled instead of read at once.
        Connected.settle(() -> first.getDrawable() != null);
        Drawable d = first.getDrawable();
        // picture 1 is twice as wide as high
        assertEquals(2.0, d.getIntrinsicWidth() / (double) d.getIntrinsicHeight(), 0.05);
    }
}
