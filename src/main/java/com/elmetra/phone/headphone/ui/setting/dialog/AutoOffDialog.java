/*
 * Supplies the auto-off choices to the bottom list dialog as one row per AutoOff constant, in
 * declaration order, each using the constant's value as its command value and its name as its
 * title.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.model.AutoOff;

import java.util.ArrayList;
import java.util.List;

public class AutoOffDialog extends BListDialog {
    public AutoOffDialog(Context context, OnDoneListener listener) {
        super(context, listener);
    }

    @Override
    public List<BottomChildInfo> getList() {
        List<BottomChildInfo> list = new ArrayList<>();
        for (AutoOff autoOff : AutoOff.values()) {
            // TWS devices leave out the HOUR_4 and HOUR_6 choices. This method runs during the
            // base constructor, so it cannot use instance fields of this class.
            if (SupportConfig.isTWS()) {
                if (autoOff == AutoOff.HOUR_4 || autoOff == AutoOff.HOUR_6) {
                    continue;
                }
            }
            BottomChildInfo info = new BottomChildInfo();
            info.setCommandValue(autoOff.getValue());
            info.setTitle(autoOff.getName());
            list.add(info);
        }
        return list;
    }

    @Override
    public int getTitleRes() {
        return R.string.auto_off;
    }
}
