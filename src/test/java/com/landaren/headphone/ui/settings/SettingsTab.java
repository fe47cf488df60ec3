package com.landaren.headphone.ui.settings;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ui.home.Home;

/**
 * Test helper: the Settings tab of MainActivity, connected to the headphone stand-in. As in Home.open, the
 * capabilities (and the "all parameters in" mark their replies end with) come from HPC replies, so CAPS hands
 * the program what they carry before the tab opens.
 */
public final class SettingsTab {
    private SettingsTab() {
    }

    public static Home open(String model, Runnable caps) throws Exception {
        Home h = Home.open(model, () -> {
            BaseApplication.getContext().saveBoolean("Got_All_DeviceParas", true);
            caps.run();
        });
        h.tap(R.id.navigation_settings);
        return h;
    }
}
