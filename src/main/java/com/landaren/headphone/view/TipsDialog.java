/*
 * Shows a one-button message dialog that is assembled through a nested builder. The Builder
 * constructor creates the dialog with an AppCompat dialog theme and inflates the layout, sized to
 * the screen width. It then looks up the title, message and button views. The setters fill those
 * views directly and return the builder for chaining. create() wires the button, makes the dialog
 * cancelable and returns the same instance each time it is called.
 */
package com.landaren.headphone.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landaren.headphone.R;

public class TipsDialog extends Dialog {
    private static final String TAG = "HP." + TipsDialog.class.getSimpleName();

    /**
     * The constructor is private, so instances come only from Builder.
     */
    private TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private TipsDialog mDialog;
        private View mLayout;
        private TextView mTitle;
        private TextView mMessage;
        private TextView mButton;
        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mDialog = new TipsDialog(context, R.style.Theme_AppCompat_Dialog);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_tips, null, false);

            // set the dialog with the right screen size
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The layout is as wide as the screen in pixels and as tall as its content.
            mLayout.setLayoutParams(new ViewGroup.LayoutParams(metrics.widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The content is added with full screen width and height.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(metrics.widthPixels,
                    metrics.heightPixels));

            // find the dialog components
            mTitle = (TextView) mLayout.findViewById(R.id.dlg_title);
            mMessage = (TextView) mLayout.findViewById(R.id.dlg_msg);
            mButton = (TextView) mLayout.findViewById(R.id.dlg_cancel);
        }

        /**
         * Besides setting the text, this makes the title visible; this call is the only place the
         * builder sets that visibility.
         */
        public Builder setTitle(String title) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(String message) {
            mMessage.setText(message);
            return this;
        }

        /**
         * The listener is stored and attached only when create() is called; a null listener leaves
         * a button that only dismisses.
         */
        public Builder setButton(String name, View.OnClickListener l) {
            mButton.setText(name);
            mButtonClickListener = l;
            return this;
        }

        public TipsDialog create() {
            // The dialog is dismissed before the caller's listener runs, so the listener sees it
            // already closing.
            mButton.setOnClickListener(v -> {
                mDialog.dismiss();
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(v);
                }
            });
            // Sets the same inflated layout as the content view.
            mDialog.setContentView(mLayout);

            // allow cancelling by back key or touch outside
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            return mDialog;
        }
    }
}
