/*
 * Opens Product information from Settings, taps Register product and checks the activity started
 * next. It must be a view intent on an https address; the exact address is not checked.
 */
package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: Settings -> Product information -> Register product opens the registration page in a browser. */
@RunWith(RobolectricTestRunner.class)
public class ProductRegistrationTest {
    @Test
    public void registerProductOpensTheRegistrationPage() throws Exception {
        Activity info = Connected.open(Connected.settings(Utils.TAH8506), R.id.cv_product_guide);
        AppFlow.click(info, R.id.cv_register_product);
        Intent view = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https", view.getData().getScheme());
    }
}
