/*
 * Launches the app with nothing saved and checks the welcome screen. Continuing without the tick
 * starts nothing and saves no acceptance. With the tick, it saves the flag and goes through the
 * animation to the connect screen. The second test opens the terms-of-use and privacy links; each
 * shows its document in the privacy statement activity.
 */
package com.landaren.headphone.activity.initialpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.PrivacyStatementActivity;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 and 2: the first run shows the terms; continuing needs the tick; the links show the documents. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Shared start for both tests: the launch must reach the welcome screen within 5 s.
     */
    private Activity welcome() throws Exception {
        Activity a = AppFlow.follow(AppFlow.launch(), 5000);
        assertEquals(WelcomeActivity.class, a.getClass());
        return a;
    }

    @Test
    public void termsMustBeTickedBeforeTheConnectScreen() throws Exception {
        Activity a = welcome();
        AppFlow.click(a, R.id.btn_continue);
        // No activity may start within 3 s while the box is unticked.
        assertNull(AppFlow.nextStarted(a, 3000));
        // The default false is returned when nothing was saved, which shows that the flag was
        // never written.
        assertFalse(Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false));

        AppFlow.click(a, R.id.checkBox);
        AppFlow.click(a, R.id.btn_continue);
        // The flag is saved on continue, before the next screen appears.
        assertTrue(Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false));
        Activity anim = AppFlow.follow(a, 3000);
        assertEquals(AnimationOneActivity.class, anim.getClass());
        // The animation screen moves on to the connect screen by itself within 5 s.
        assertEquals(ConnectBluetoothActivity.class, AppFlow.follow(anim, 5000).getClass());
    }

    @Test
    public void theLinksShowTermsOfUseAndPrivacyStatement() throws Exception {
        Activity a = welcome();
        AppFlow.click(a, R.id.tv_term_of_use);
        // The same activity class shows both documents; only the text differs, so the start of
        // each text tells them apart.
        Intent i = AppFlow.nextStarted(a, 1000);
        Activity tou = AppFlow.start(i);
        assertEquals(PrivacyStatementActivity.class, tou.getClass());
        String text = ((TextView) tou.findViewById(R.id.touText)).getText().toString();
        assertTrue(text, text.startsWith("Terms of use"));

        AppFlow.click(a, R.id.privateStatement);
        Activity ps = AppFlow.start(AppFlow.nextStarted(a, 1000));
        text = ((TextView) ps.findViewById(R.id.touText)).getText().toString();
        assertTrue(text, text.startsWith("Privacy statement"));
    }
}
