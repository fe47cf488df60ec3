/*
 * Builds a loading dialog whose window has a fully transparent background (ARGB 0x00000000) and
 * zero dim amount, so only the layout's loading indicator and tip text appear over the screen.
 * createDialog is the factory that applies the theme, content layout and window settings. The
 * instance methods then act on views inside that content layout, so they depend on createDialog
 * having set it first. The focus callback shows the indicator, hide() removes it, and setMessage
 * fills the tip text.
 */
package com.landaren.headphone.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landaren.headphone.R;

/**
 * Transparent, undimmed progress dialog. The instance methods below act on this instance.
 */
public class MyProgressDialog extends Dialog {

    /**
     * Always refers to this instance; the methods below read it instead of using this directly.
     */
    private MyProgressDialog progressDialog = this;
    private Context context = null;

    public MyProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog progressDialog = new MyProgressDialog(context, R.style.myProgDlg);
        progressDialog.setContentView(R.layout.dialog_myprog);
        Window window = progressDialog.getWindow();
        // getWindow() may return null, in which case the dialog is returned without the window
        // settings.
        if (window != null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setDimAmount(0);
        }
        return progressDialog;
    }

    /**
     * Shows the loading indicator on every focus change, whether hasFocus is true or false.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        if (progressDialog == null){
            return;
        }
        progressDialog.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the indicator to GONE; the dialog window itself stays as it is.
     */
    public void hide(){
        if (progressDialog == null){
            return;
        }
        progressDialog.findViewById(R.id.pb_loading).setVisibility(View.GONE);

    }

    public MyProgressDialog setTitle(String strTitle) {
        return progressDialog;

    }

    public MyProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) progressDialog
                .findViewById(R.id.pb_tips);

        // If the content layout has no pb_tips view, the call does nothing and still returns the
        // dialog for chaining.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return progressDialog;
    }

}
