/*
 * On a model with the plain ambient card, the first tap on the awareness card only selects it, and
 * a second tap, at least a second later, opens the sheet. The sheet starts in transparency mode
 * with its level bar shown. A level set there appears on the card and stays after the sheet is
 * cancelled.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landaren.headphone.R;
import com.landaren.headphone.choice.AwarenessDlg;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 on a model with the plain ambient card: the awareness sheet (transparency level or voice mode). */
@RunWith(RobolectricTestRunner.class)
public class AwarenessTest {
    // The first tap selects awareness and stops at HPC setAwareness; voice mode would stop at HPC setEnhanceVoiceOnly.
    @Test
    public void secondTapOpensTheSheetWhoseLevelShowsOnTheCard() throws Exception {
        // Only the high-ANC and plain awareness flags are set, so Home shows the plain card rather
        // than the slide one.
        Home h = Home.open(Utils.TAH8507, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "AncModeUISupport"));
            Device.getInstance().setAncSupport(Home.caps(AncSupport.class, "B_ANC_HIGH_SUPPORT", "B_AWARENESS_SUPPORT"));
        });
        h.tap(R.id.rl_awareness);
        assertEquals(MyHome.AMBIENT_AWARENESS, MyHome.getData().getCurrentChoiceIdx());
        // After the first tap awareness is selected but no sheet is open.
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().isEmpty());
        Thread.sleep(1001); // the card takes one tap a second
        h.tap(R.id.rl_awareness);
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof AwarenessDlg);
        // The sheet opens with transparency mode checked and its level bar visible.
        assertTrue(((CompoundButton) Home.sheet().findViewById(R.id.radio_transparent)).isChecked());
        assertEquals(View.VISIBLE, Home.sheet().findViewById(R.id.cv_transparency_seekbar).getVisibility());

        ((SeekBar) Home.sheet().findViewById(R.id.transparency_seek_bar)).setProgress(2);
        TextView card = (TextView) h.view(R.id.tv_awareness_selected);
        // Worked example: progress 2 shows as level 3 on the card.
        assertEquals(h.main.getString(R.string.transparency) + " 3", card.getText().toString());
        Home.tapSheet(R.id.cv_cancel);
        // After cancel, the choice's title is still plain transparency while the card keeps the
        // level text, and the sheet is gone.
        assertEquals(h.main.getString(R.string.transparency), MyHome.getData().getChoiceFromIndex(MyHome.AMBIENT_AWARENESS).title);
        assertEquals(h.main.getString(R.string.transparency) + " 3", card.getText().toString());
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().isEmpty());
    }
}
