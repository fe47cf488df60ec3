/*
 * Lists every Playtime constant as a choice in the base list dialog, titled by its name and
 * carrying its value as the command value, under the playtime-limit heading.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.Playtime;

import java.util.ArrayList;
import java.util.List;

public class PlaytimeDialog extends BListDialog{

    public PlaytimeDialog(Context context, OnDoneListener onDoneListener) {
        super(context, onDoneListener);
    }

    @Override
    public List<BottomChildInfo> getList() {
        List<BottomChildInfo> list = new ArrayList<>();
        // Order follows the enum's declaration order, one entry per constant.
        for(Playtime playtime : Playtime.values()){
            BottomChildInfo childInfo = new BottomChildInfo();
            childInfo.setCommandValue(playtime.getValue());
            childInfo.setTitle(playtime.getName());
            list.add(childInfo);
        }
        return list;
    }

    @Override
    public int getTitleRes() {
        return R.string.playtime_limit;
    }

}
