/*
 * Binds WelcomeActivity's checkbox, layouts, continue and skip controls, animation view and
 * agreement text. Continue and skip clicks go to the shared onClick, which tells them apart by id.
 * unbind clears every bound field and detaches both click listeners, and it may run only once.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View btnContinueView;

  private View tvSkipView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Looks views up under the decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mLayoutWelcome = Utils.findRequiredViewAsType(source, R.id.layout_welcome, "field 'mLayoutWelcome'", LinearLayout.class);
    target.mLayoutAgreement = Utils.findRequiredViewAsType(source, R.id.layout_agreement, "field 'mLayoutAgreement'", LinearLayout.class);
    View view;
    // If the lookup fails, the error names both the field and the click method that need this
    // view.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue' and method 'onClick'");
    target.mBtnContinue = Utils.castView(view, R.id.btn_continue, "field 'mBtnContinue'", CustomTextView.class);
    btnContinueView = view;
    // DebouncingOnClickListener drops a click that follows too closely on another; together with
    // setClickable(false) on continue, this limits repeated starts of the animation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvGifPlay = Utils.findRequiredViewAsType(source, R.id.iv_gif_play, "field 'mIvGifPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
    target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    tvSkipView = view;
    // Skip uses the same handler, so a skip tap is told apart from continue only by the view id
    // checked in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAcceptAgree = Utils.findRequiredViewAsType(source, R.id.tv_accept_agree, "field 'mTvAcceptAgree'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // target is nulled first, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
    target.mLayoutWelcome = null;
    target.mLayoutAgreement = null;
    target.mBtnContinue = null;
    target.mIvGifPlay = null;
    target.mTvSkip = null;
    target.mTvAcceptAgree = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
