/*
 * Builds the options for a volume limit list dialog, with one row per VolumLimit constant, and
 * titles the dialog with the volume_limit string.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.VolumLimit;

import java.util.ArrayList;
import java.util.List;

public class VolumLimitDialog extends BListDialog{

    public VolumLimitDialog(Context context, OnDoneListener onDoneListener) {
        super(context, onDoneListener);
    }

    @Override
    public List<BottomChildInfo> getList() {
        List<BottomChildInfo> list = new ArrayList<>();
        // values() returns the constants in declaration order, so reordering the VolumLimit enum
        // reorders the rows shown here.
        for(VolumLimit volumLimit : VolumLimit.values()){
            BottomChildInfo childInfo = new BottomChildInfo();
            // Each row stores the constant's value as its command value and the constant's name as
            // its title.
            childInfo.setCommandValue(volumLimit.getValue());
            childInfo.setTitle(volumLimit.getName());
            list.add(childInfo);
        }
        return list;
    }

    @Override
    public int getTitleRes() {
        return R.string.volume_limit;
    }

}
