package com.landaren.headphone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.model.support.DeviceSupport;
import com.landaren.headphone.ui.home.Home;
import com.landaren.headphone.ui.settings.SettingsTab;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 17: Settings -> Multipoint (a headphone that can forget phones) lists the phones: connected ones with a
 * switch, paired-only ones with a forget icon. It asks for both lists through HPC queries (0.5 s and 1 s after
 * it opens), where it stops; the test stores what their replies carry and lets the screen's poll show them.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPointManageTest {
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void phonesAreListedDisconnectedAndForgotten() throws Exception {
        BaseApplication app = BaseApplication.getContext();
        Home h = SettingsTab.open(Utils.TAT8506, () -> {
            Device.getInstance().setDeviceSupport(Home.caps(DeviceSupport.class, "MultiPointSupport"));
            app.saveBoolean("MultiPointManage", true);
        });
        assertEquals(View.GONE, h.view(R.id.cv_multi_point_switch).getVisibility());
        Activity mp = Connected.open(h.main, R.id.cv_multi_point_manage);
        assertEquals(MultiPointManageActivity.class, mp.getClass());

        app.saveString("MultiPointConnectedList", "Phone A");
        app.saveString("MultiPointPairedList", "Phone B;Phone A;Phone C");
        Home.run(1600);
        String[] names = {"Phone A", "Phone B", "Phone C"};
        int[] tv = {R.id.tv_phone1, R.id.tv_phone2, R.id.tv_phone3};
        for (int i = 0; i < 3; i++) assertEquals(names[i], ((TextView) mp.findViewById(tv[i])).getText().toString());
        assertTrue(((Switch) mp.findViewById(R.id.sw_phone1)).isChecked());
        assertEquals(View.GONE, shown(mp, R.id.iv_phone1));
        assertEquals(View.GONE, shown(mp, R.id.sw_phone2));
        assertEquals(View.VISIBLE, shown(mp, R.id.iv_phone2));
        assertEquals(View.GONE, shown(mp, R.id.cv_phone4));

        AppFlow.click(mp, R.id.sw_phone1); // disconnect (HPC setMultiPointDeviceDisconnect)
        assertFalse(((Switch) mp.findViewById(R.id.sw_phone1)).isChecked());
        assertEquals(View.GONE, shown(mp, R.id.sw_phone1));
        assertEquals(View.VISIBLE, shown(mp, R.id.iv_phone1));
        AppFlow.click(mp, R.id.iv_phone3); // forget (HPC setMultiPointForgotPairedPhone)
        assertEquals(View.GONE, shown(mp, R.id.cv_phone3));

        ((MultiPointManageActivity) mp).updateNtfConnectedUI(); // the headphone reports a third phone
        app.saveString("MultiPointConnectedList", "Phone A;Phone B;Phone C");
        app.saveString("MultiPointPairedList", "Phone A;Phone B;Phone C");
        Home.run(1600);
        AppFlow.click(mp, R.id.sw_phone3);
        assertEquals(View.GONE, shown(mp, R.id.sw_phone3));
        assertEquals(View.VISIBLE, shown(mp, R.id.iv_phone3));
        ((MultiPointManageActivity) mp).updateNtfConnectedUI(); // then only one phone
        app.saveString("MultiPointConnectedList", "Phone A");
        app.saveString("MultiPointPairedList", "Phone A");
        Home.run(1600);
        assertEquals(View.GONE, shown(mp, R.id.cv_phone2));
    }
}
