/*
 * A dialog showing the loading layout, using the CustomDialog style by default; the user cannot
 * cancel it, so only code can dismiss it.
 */
package com.elmetra.phone.headphone.ui.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.elmetra.phone.headphone.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.CustomDialog);
    }


    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        setCancelable(false);
    }

}
