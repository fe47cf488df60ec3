/*
 * Strategy whose DoFota always returns false, so starting an update through it always reports
 * failure.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.content.Context;

public class NormalFota extends BaseFotaUpdate {

    public NormalFota(Context context) {
        super(context);
    }

    @Override
    public boolean DoFota() {
        return false;
    }
}
