/*
 * Checks the T3508-style ambient card from both directions: the user's taps on the switch and the
 * noise-control sheet, and ANC state handed to MyHome as the headphone would report it. Each step
 * is checked against the stored values (ambient_control, anc_table) and against the card's views,
 * so the sheet and the Home card must agree after every pick.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.choice.NoiseControlDlgT3508;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 on a model with the T3508-style ambient card: ambient switch and noise-control sheet. */
@RunWith(RobolectricTestRunner.class)
public class NoiseControlT3508Test {
    // Stops at HPC setNoiseControl, sent by the sheet's task 1 s after the pick.
    @Test
    public void ambientOnThenAdaptiveNoiseControlFromTheSheet() throws Exception {
        Home h = Home.openT3508();
        // The style row stays hidden until the ambient switch is turned on.
        assertEquals(View.GONE, h.view(R.id.ll_style_t3508).getVisibility());
        h.tap(R.id.sw_choice);
        assertEquals(View.VISIBLE, h.view(R.id.ll_style_t3508).getVisibility());
        assertTrue(MyHome.getData().mPrefs.getBoolean("ambient_control", false));

        // The three-dots icon opens the sheet as MyHome's first child fragment.
        h.tap(R.id.iv_anc_t3508_dots3);
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof NoiseControlDlgT3508);
        Home.tapSheet(R.id.cv_anc_adaptive);
        assertTrue(((CompoundButton) Home.sheet().findViewById(R.id.rb_anc_adaptive)).isChecked());
        assertFalse(((CompoundButton) Home.sheet().findViewById(R.id.rb_anc_slide)).isChecked());
        // Adaptive is stored as anc_table 2, and the card then shows both its name and the auto
        // label.
        assertEquals(2, Utils.readInt("anc_table", -1));
        assertEquals(h.main.getString(R.string.anc_adaptive), AppFlow.text(h.main, R.id.tv_anc_current_l4));
        assertEquals(View.VISIBLE, h.view(R.id.tv_anc_auto_t3508).getVisibility());

        Home.tapSheet(R.id.cv_anc_slide);
        assertEquals(View.VISIBLE, Home.sheet().findViewById(R.id.cv_anc_slide_seekbar).getVisibility());
        // The slider row is stored as 4, and the card shows the custom name followed by its level,
        // 1 here.
        assertEquals(4, Utils.readInt("anc_table", -1));
        assertEquals(h.main.getString(R.string.anc_custom) + "1", AppFlow.text(h.main, R.id.tv_anc_current_l4));
    }

    /** The ANC state the headphone reports (handleAncModeUiStatus, reply to the HPC query getAncStatus) on the card. */
    @Test
    public void reportedAncStateShowsOnTheCard() throws Exception {
        Home h = Home.openT3508();
        MyHome home = MyHome.getInst();
        // Saved before the status update so that the card has adaptive to name, as asserted below.
        Utils.saveInt("anc_table", 2); // adaptive, as handleAncTable keeps it
        home.updateAmbientControlFromStatus(3);
        assertTrue(((CompoundButton) h.view(R.id.sw_choice)).isChecked());
        assertEquals(h.main.getString(R.string.anc_adaptive), AppFlow.text(h.main, R.id.tv_anc_current_l4));
        // The reported levels map to names in pairs: 7 low, 8 middle, 20 high, 21 windy; after 21,
        // the wind icon is visible.
        int[] levels = {7, 8, 20, 21};
        int[] names = {R.string.anc_low, R.string.anc_middle, R.string.anc_high, R.string.anc_windy};
        for (int i = 0; i < levels.length; i++) {
            home.updateAncAdaptive(levels[i]);
            assertEquals(h.main.getString(names[i]), AppFlow.text(h.main, R.id.tv_anc_current_l4));
        }
        assertEquals(View.VISIBLE, h.view(R.id.iv_anc_wind_t3508).getVisibility());
        // Status 0 turns the switch off and hides the style row again, where 3 above had turned it
        // on.
        home.updateAmbientControlFromStatus(0);
        assertFalse(((CompoundButton) h.view(R.id.sw_choice)).isChecked());
        assertEquals(View.GONE, h.view(R.id.ll_style_t3508).getVisibility());
    }
}
