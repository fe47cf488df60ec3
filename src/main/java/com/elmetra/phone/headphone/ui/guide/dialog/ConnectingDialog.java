/*
 * A dialog showing the connecting layout, sized and placed from dimension resources at the top of
 * the screen with a vertical offset, whose progress bar ButterKnife binds after the content view
 * is set.
 */
package com.elmetra.phone.headphone.ui.guide.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;

public class ConnectingDialog extends Dialog {

    @BindView(R.id.pb_loading)
    ProgressBar mProgressBar;

    public ConnectingDialog(Context context) {
        this(context, R.style.CustomDialog);
    }


    public ConnectingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_connecting, null));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_540);
        layoutParams.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_304);
        layoutParams.y = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_364);
        layoutParams.gravity = Gravity.TOP;
        getWindow().setAttributes(layoutParams);
        // Binding has to follow setContentView, because the generated binding looks up pb_loading
        // in the window's decor view.
        ButterKnife.bind(this, this);
        // Back presses and outside taps cannot dismiss it, so the caller has to dismiss it in
        // code.
        setCancelable(false);
    }


}
