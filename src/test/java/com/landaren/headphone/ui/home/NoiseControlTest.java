/*
 * Exercises the plain ambient card on a model whose ANC offers fixed high and low levels plus
 * awareness; the shared open() sets those capabilities before Home opens. One test picks a level
 * in the sheet and checks that the card label, the stored choice and the sheet's radio all follow.
 * The other selects adaptive and checks that the animated icon replaces the static one.
 */
package com.landaren.headphone.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.choice.NoiseControlDlg;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.AncSupport;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.utils.Utils;

import pl.droidsonroids.gif.GifImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7 on a model with the plain ambient card (with adaptive) and fixed noise-control levels (high, low). */
@RunWith(RobolectricTestRunner.class)
public class NoiseControlTest {
    /**
     * Both tests start here; with these two ANC levels, the sheet below lists exactly two rows.
     */
    static Home open() throws Exception {
        return Home.open(Utils.TAH8507, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "AncModeUISupport"));
            Device.getInstance().setAncSupport(Home.caps(AncSupport.class, "B_ANC_HIGH_SUPPORT", "B_ANC_LOW_SUPPORT", "B_AWARENESS_SUPPORT"));
        });
    }

    // Stops at HPC setNoiseControl: high when the switch goes on, low after the pick.
    @Test
    public void pickedLevelIsStoredAndShownOnTheCard() throws Exception {
        Home h = open();
        TextView level = (TextView) h.view(R.id.tv_noise_selected);
        // High is shown before any pick, and row 0 of the sheet is the checked one.
        assertEquals(h.main.getString(R.string.anc_high), level.getText().toString());
        h.tap(R.id.sw_choice);
        assertEquals(View.VISIBLE, h.view(R.id.ll_style_with_adaptive).getVisibility());

        h.tap(R.id.rl_noise_control);
        assertTrue(MyHome.getInst().getChildFragmentManager().getFragments().get(0) instanceof NoiseControlDlg);
        ListView list = Home.sheet().findViewById(R.id.lv_choice);
        assertEquals(2, list.getAdapter().getCount());
        View low = list.getChildAt(1);
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.radio_choice)).isChecked());
        // Tapping row 1's card picks low; the card label, the choice kept under
        // AMBIENT_NOISE_CONTROL and that row's radio must all follow.
        Home.tap(low.findViewById(R.id.cv_choice));
        assertEquals(h.main.getString(R.string.anc_low), level.getText().toString());
        assertEquals(h.main.getString(R.string.anc_low), MyHome.getData().getChoiceFromIndex(MyHome.AMBIENT_NOISE_CONTROL).title);
        assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.radio_choice)).isChecked());
    }

    /** The adaptive card's animated icon (pl.droidsonroids GifImageView, served AAR) inflates, shows and draws. */
    @Test
    public void adaptiveCardShowsItsAnimatedIcon() throws Exception {
        Home h = open();
        h.tap(R.id.sw_choice);
        assertTrue(h.view(R.id.giv_adaptive) instanceof GifImageView);
        h.tap(R.id.rl_adaptive);
        // Choosing adaptive swaps the static iv_adaptive (GONE) for the GifImageView giv_adaptive
        // (VISIBLE).
        assertEquals(MyHome.AMBIENT_ADAPTIVE, MyHome.getData().getCurrentChoiceIdx());
        assertEquals(View.VISIBLE, h.view(R.id.giv_adaptive).getVisibility());
        assertEquals(View.GONE, h.view(R.id.iv_adaptive).getVisibility());
        AppFlow.shot(h.main, "home_adaptive");
    }
}
