package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.provider.Settings;
import android.view.View;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.utils.Utils;

import hoststub.LocalServer;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 24: About checks the app-update backend for a newer app; the upgrade card downloads its APK. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static LocalServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new LocalServer(LocalServer.sampleFolder(Utils.TAH8506, 1, "headphone", "1.2.27", "1.0.3"));
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void aNewerAppIsShownAndItsApkDownloaded() throws Exception {
        // the phone's ANDROID_ID, the device id of the update requests (Robolectric leaves it unset)
        Settings.Secure.putString(AppFlow.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AboutActivity about = (AboutActivity) Connected.open(Connected.settings(Utils.TAH8506), R.id.cv_about);
        Connected.settle(() -> about.findViewById(R.id.iv_update_dot).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("POST /app/registerapp", "POST /app/signon", "POST /app/checkappversion"), server.requests);

        AppFlow.click(about, R.id.cv_upgrade_headphone_app);
        Connected.settle(() -> about.m_waitingDialog != null && !about.m_waitingDialog.isShowing());
        assertEquals(100, about.m_waitingDialog.getProgress());
        assertTrue(server.requests.contains("GET /files/app/headphone.apk"));
        assertTrue(about.findViewById(R.id.tv_upgrade_headphone_app).isEnabled());
        // the stand-in APK is not this app signed with its keys: it is deleted and no installer opens
        assertEquals("[]", Arrays.stream(about.getFilesDir().list()).filter(n -> n.endsWith(".apk")).collect(Collectors.toList()).toString());
        assertNull(shadowOf(about).getNextStartedActivity());

        // a reply with no length is read to its end
        server.chunked = true;
        ProgressDialog first = about.m_waitingDialog;
        AppFlow.click(about, R.id.cv_upgrade_headphone_app);
        Connected.settle(() -> about.m_waitingDialog != first && !about.m_waitingDialog.isShowing());
        assertNotEquals("网络出错", ShadowToast.getTextOfLatestToast());
    }
}
