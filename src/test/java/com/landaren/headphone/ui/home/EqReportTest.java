package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.landaren.headphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10 rule: an EQ status from the headphone (handleEQStatus, the reply to the HPC query getEqualizerStatus)
 * updates the open sound-effect page and Home, except within 2 s of the user's own change.
 */
@RunWith(RobolectricTestRunner.class)
public class EqReportTest {
    @Test
    public void reportedPresetShowsUnlessTheUserJustChanged() throws Exception {
        Home h = SoundEffectTest.open();
        TextView value = (TextView) h.view(R.id.tv_sound_effect_value);
        h.tap(R.id.cv_sound_effect);
        CompoundButton on = (CompoundButton) SoundEffectTest.page(h, R.id.sound_effect_enable);
        SoundEffectFragment page = SoundEffectFragment.getInst();
        page.ntfUpdateEqUI(3);
        assertTrue(on.isChecked());
        assertEquals(h.main.getString(R.string.powerful), value.getText().toString());

        on.performClick(); // off by the user (stops at HPC setEqualizerStatusValue 0.5 s later)
        page.ntfUpdateEqUI(4);
        assertFalse(on.isChecked());
        assertEquals(h.main.getString(R.string.off), value.getText().toString());
        Home.run(2000);
        page.ntfUpdateEqUI(63);
        assertTrue(on.isChecked());
        assertEquals(h.main.getString(R.string.custom), value.getText().toString());
        page.ntfUpdateEqUI(0);
        assertFalse(on.isChecked());
    }
}
