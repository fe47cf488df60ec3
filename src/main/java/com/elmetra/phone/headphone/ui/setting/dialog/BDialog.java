/*
 * Base for bottom-sheet dialogs. It wraps a subclass layout inside a shared frame that has a title
 * and a done button, binds the subclass's annotated fields to that inner layout, and docks the
 * window full-width at the bottom of the screen.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public abstract class BDialog extends Dialog {
    CustomTextView mButton, mTitle;
    FrameLayout mLayoutContent;

    public BDialog(Context context) {
        super(context, R.style.BottomDialog);
        // initView runs inside this constructor, so getLayoutResID and getTitleRes are called
        // before subclass fields are initialized and must not rely on them.
        initView();
    }

    protected void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_view, null);
        setContentView(view);
        mButton = view.findViewById(R.id.btn_done);
        mTitle = view.findViewById(R.id.tv_title);
        mLayoutContent = view.findViewById(R.id.content_layout);

        // The layout is inflated against the content frame so it gets the right layout params,
        // then added by hand. Binding targets this inner view, so bound IDs must be in the
        // subclass layout.
        View mView = LayoutInflater.from(getContext()).inflate(getLayoutResID(), mLayoutContent, false);
        mLayoutContent.addView(mView);
        ButterKnife.bind(this, mView);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        mTitle.setText(getTitleRes());
        // Done only dismisses the dialog; subclasses act through their own controls.
        mButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    public final String getString(int res) {
        return getContext().getString(res);
    }

    public abstract int getLayoutResID();

    public abstract int getTitleRes();
}
