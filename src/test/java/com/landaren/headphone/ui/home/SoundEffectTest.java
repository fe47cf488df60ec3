/*
 * Walks the sound-effect page, opened from the Home card, on a model with custom EQ and dynamic
 * bass. It enables effects, picks a preset from the grid, drags one custom band, toggles dynamic
 * bass, then goes back. After each step, the Home card's value text and MyHome's stored prefs are
 * compared with the pick. The page replaces the Home content in fragment_container while the
 * bottom navigation's Home item is unchecked, and back restores both.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.landaren.headphone.R;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.model.support.EqualizerSupport;
import com.landaren.headphone.model.support.Misc2Support;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the sound-effect page from the Home card: presets, the custom 6-band EQ, dynamic bass. */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {
    /**
     * An EqualizerSupport with no named capabilities, alongside CustomEqSupport and
     * DynamicBassSupport, is the set this whole test runs on.
     */
    static Home open() throws Exception {
        return Home.open(Utils.TAH6509, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "EqualizerSupport", "CustomEqSupport"));
            Device.getInstance().setEqualizerSupport(Home.caps(EqualizerSupport.class));
            Device.getInstance().setMisc2Support(Home.caps(Misc2Support.class, "DynamicBassSupport"));
        });
    }

    /**
     * Finds a view inside whatever fragment is now in fragment_container, which is the
     * sound-effect page after the card tap.
     */
    static View page(Home h, int id) {
        return ((FragmentActivity) h.main).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(id);
    }

    static String value(Home h) {
        return ((TextView) h.view(R.id.tv_sound_effect_value)).getText().toString();
    }

    // Each choice stops at HPC setEqualizerStatusValue (0.5 s later), the band at HPC setCustomizationEqBandValue,
    // dynamic bass at HPC setDynamicBassStatus.
    @Test
    public void presetsCustomBandAndDynamicBass() throws Exception {
        Home h = open();
        // Effects start off; enabling them shows the grid and makes bass the card's value.
        assertEquals(h.main.getString(R.string.off), value(h));
        h.tap(R.id.cv_sound_effect);
        assertTrue(((FragmentActivity) h.main).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SoundEffectFragment);
        assertFalse(((BottomNavigationView) h.view(R.id.nav_view)).getMenu().findItem(R.id.navigation_home).isChecked());

        Home.tap(page(h, R.id.sound_effect_enable));
        assertTrue(MyHome.getPrefs().getBoolean("sound_effect_enable", false));
        assertEquals(View.VISIBLE, page(h, R.id.grid_sound_type).getVisibility());
        assertEquals(h.main.getString(R.string.bass), value(h));

        GridView grid = (GridView) page(h, R.id.grid_sound_type);
        // Tapping grid child 0 changes the card value to voice and the stored sound-type index to
        // 1.
        Home.tap(grid.getChildAt(0).findViewById(R.id.rel_disable_view_2));
        assertEquals(h.main.getString(R.string.voice), value(h));
        assertEquals(1, MyHome.getSoundType().index);

        // Scrolls the grid to item 4 and calls Home.run(0) before the custom button is tapped.
        grid.setSelection(4);
        Home.run(0);
        Home.tap(page(h, R.id.txt_custom));
        assertEquals(h.main.getString(R.string.custom), value(h));
        assertTrue(MyHome.getPrefs().getBoolean("visible_equalizer", false));
        View band = page(h, R.id.genre_seek_bar1);
        assertEquals(View.VISIBLE, page(h, R.id.fl_equalizer).getVisibility());
        long t = SystemClock.uptimeMillis();
        // The touch lands a tenth of the band's height from its top; after Home.run(600), the
        // stored value for genre_seek_bar1 must be at least 7.
        band.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, band.getHeight() / 10f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, band.getWidth() / 2f, band.getHeight() / 10f, 0));
        Home.run(600);
        assertTrue(MyHome.getCustomEQValue("genre_seek_bar1") >= 7);

        Home.tap(page(h, R.id.dynamic_bass_enable));
        assertTrue(((CompoundButton) page(h, R.id.dynamic_bass_enable)).isChecked());

        Home.tap(page(h, R.id.iv_back));
        // Back clears the page's static instance and checks the Home item again.
        assertEquals(null, SoundEffectFragment.getInst());
        assertTrue(((BottomNavigationView) h.view(R.id.nav_view)).getMenu().findItem(R.id.navigation_home).isChecked());
    }
}
