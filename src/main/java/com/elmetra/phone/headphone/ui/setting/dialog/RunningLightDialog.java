/*
 * Lists every RunningLight constant as a choice in the base list dialog, with its name as title
 * and its value as command value, under the running-light heading.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.RunningLight;

import java.util.ArrayList;
import java.util.List;

public class RunningLightDialog extends BListDialog{

    /**
     * Passes a null done listener, for callers that need no completion callback.
     */
    public RunningLightDialog(Context context) {
        this(context, null);
    }

    public RunningLightDialog(Context context, BListDialog.OnDoneListener onDoneListener) {
        super(context, onDoneListener);
    }

    @Override
    public List<BottomChildInfo> getList() {
        List<BottomChildInfo> list = new ArrayList<>();
        // One entry per constant, in declaration order.
        for(RunningLight runningLight : RunningLight.values()){
            BottomChildInfo childInfo = new BottomChildInfo();
            childInfo.setCommandValue(runningLight.getValue());
            childInfo.setTitle(runningLight.getName());
            list.add(childInfo);
        }
        return list;
    }

    @Override
    public int getTitleRes() {
        return R.string.running_light;
    }

}
