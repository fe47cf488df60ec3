/*
 * Walks the Support tab into the FAQ screen and checks that each card opens a sheet with the
 * expected text. The third answer's link must open the supported-models screen on page 1. The
 * e-mail card must start a send intent for a mail message with one recipient. sheetText clicks a
 * card and returns a view from the dialog shown last.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.utils.Utils;

import hoststub.Headphone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the Support tab opens the FAQ screen; each card shows its answer sheet; the last card writes an e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SupportFaqsTest {
    /**
     * Clicks a card and returns a view from the most recent dialog, after asserting that the
     * dialog is showing; a card that opens no dialog fails here.
     */
    private static TextView sheetText(Activity a, int card, int id) {
        AppFlow.click(a, card);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.findViewById(id);
    }

    @Test
    public void supportTabShowsFaqsAndWritesMail() throws Exception {
        Activity main = AppFlow.startConnected(Headphone.attach(Utils.TAH8506));
        AppFlow.click(main, R.id.navigation_support);
        // The tab press starts the FAQ activity; follow gives it up to 1 s to appear.
        Activity faqs = AppFlow.follow(main, 1000);
        assertEquals(SupportFaqsActivity.class, faqs.getClass());

        assertEquals(faqs.getString(R.string.faq_firmware_update), sheetText(faqs, R.id.cv_faq_1, R.id.tv_faq_content_title).getText().toString());
        assertEquals(faqs.getString(R.string.during_app_onboarding), sheetText(faqs, R.id.cv_faq_2, R.id.tv_faq_content_content).getText().toString());

        TextView answer = sheetText(faqs, R.id.cv_faq_3, R.id.tv_faq_content_content);
        // The answer's text is a Spanned, and its first clickable span is the link that is tested.
        ClickableSpan[] link = ((android.text.Spanned) answer.getText()).getSpans(0, answer.length(), ClickableSpan.class);
        link[0].onClick(answer);
        Intent list = shadowOf(faqs).getNextStartedActivity();
        assertEquals(UnSupportActivity.class.getName(), list.getComponent().getClassName());
        // InitPage defaults to 0 here, so reading 1 shows the extra was actually set.
        assertEquals(1, list.getIntExtra("InitPage", 0));

        AppFlow.click(faqs, R.id.cv_send_email);
        // The started intent is a chooser wrapping the mail intent, so the real intent is read
        // from EXTRA_INTENT.
        Intent mail = shadowOf(faqs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }
}
