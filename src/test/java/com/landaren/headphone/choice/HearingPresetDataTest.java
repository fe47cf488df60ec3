package com.landaren.headphone.choice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.SeekBar;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ui.home.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8 rule: the preset's values that the headphone sends (0x81e6, realsil program config: gain mode, bands,
 * left/right volume, 4 + 4 band levels, balance, effect payloads) set the sheet's volume bars and the preset page's EQ.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingPresetDataTest {
    @Test
    public void presetValuesFromTheHeadphoneShowOnSheetAndPage() throws Exception {
        Home h = HearingPresetTest.open();
        HearingPresetTest.openSheet(h);
        Home.tapSheet(R.id.tv_balance); // once its commands are out, replies reach the program's handler
        byte[] config = new byte[49];
        byte[] head = {0, 4, 60, 70, 1, 2, 3, 4, 5, 6, 7, 8, 50};
        System.arraycopy(head, 0, config, 0, head.length);
        byte[] payload = new byte[3 + config.length];
        System.arraycopy(config, 0, payload, 3, config.length);
        for (int i = 0; i < 50 && BaseApplication.getContext().readString("PsapCurrentPresetAllValue", null) == null; i++) {
            h.hp.push(0x81e6, payload);
            Thread.sleep(100);
            Home.run(0);
        }
        Home.run(1000); // the sheet's poll
        assertEquals(60, ((SeekBar) Home.sheet().findViewById(R.id.sb_psap_volume_l)).getProgress());
        assertEquals(70, ((SeekBar) Home.sheet().findViewById(R.id.sb_psap_volume_r)).getProgress());

        Home.tapSheet(R.id.iv_psap_preset_open_more);
        Activity page = AppFlow.follow(h.main, 500);
        assertEquals(5, ((SeekBar) page.findViewById(R.id.sb_psap_eq_bass)).getProgress()); // both ears: the right's
        Home.tap(page.findViewById(R.id.btn_l));
        assertEquals(1, ((SeekBar) page.findViewById(R.id.sb_psap_eq_bass)).getProgress());
        assertEquals(4, ((SeekBar) page.findViewById(R.id.sb_psap_eq_ultra)).getProgress());
    }
}
