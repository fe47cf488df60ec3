/*
 * On a T3508-style card, selects awareness, checks that the ANC card's dots are hidden, and opens
 * the awareness sheet with a second tap on the card's own dots. Moving the sheet's level bar
 * updates the stored value and the card label. Tapping speech focus turns its switch on.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.choice.AwarenessDlgT3508;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 on a model with the T3508-style ambient card: awareness card and sheet. */
@RunWith(RobolectricTestRunner.class)
public class AwarenessT3508Test {
    // Stops at HPC setAwareness (card) and, 1.5 s after the switch, HPC setEnhanceVoiceOnly.
    @Test
    public void awarenessSheetSetsTransparencyAndSpeechFocus() throws Exception {
        Home h = Home.openT3508();
        h.tap(R.id.rl_awn_t3508);
        h.tap(R.id.sw_choice);
        assertEquals(MyHome.AMBIENT_AWARENESS, MyHome.getData().getCurrentChoiceIdx());
        // While awareness is the choice, the ANC card hides its dots.
        assertEquals(View.GONE, h.view(R.id.iv_anc_t3508_dots3).getVisibility());

        h.tap(R.id.iv_awn_t3508_dots3);
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof AwarenessDlgT3508);
        SeekBar level = Home.sheet().findViewById(R.id.sb_awn_seekbar);
        // The label is the progress plus one: progress 3 shows level 4.
        level.setProgress(3);
        assertEquals(3, MyHome.getData().getTransSeekValue());
        assertEquals(h.main.getString(R.string.transparency) + " 4", AppFlow.text(h.main, R.id.tv_awn_current_l4));
        // At the bar's maximum the label shows the full-transparency text instead of a number.
        level.setProgress(level.getMax()); // dragged to the end of the bar
        assertEquals(h.main.getString(R.string.aw_full_trans), AppFlow.text(h.main, R.id.tv_awn_current_l4));

        Home.tapSheet(R.id.cv_speech_focus);
        assertTrue(((CompoundButton) Home.sheet().findViewById(R.id.sw_speech_focus)).isChecked());
    }
}
