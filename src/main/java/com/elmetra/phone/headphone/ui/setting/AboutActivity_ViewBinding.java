/*
 * Butter Knife binding for AboutActivity. For each of the four text views, it finds the required
 * view by id, casts it into the activity's CustomTextView field and keeps it in a private field.
 * It also sets a debouncing click listener that forwards to AboutActivity.onClick, which tells the
 * views apart by id. unbind nulls target before anything else, so a second call throws
 * IllegalStateException; it then clears the activity fields and detaches and drops each listener.
 */
package com.elmetra.phone.headphone.ui.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View copyrightView;

  private View versionView;

  private View termsOfUseView;

  private View privacyStatementView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // One local is reused for all four lookups; each value is copied into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_copyright, "field 'mTvCopyright' and method 'onClick'");
    // castView fails if the view found is not a CustomTextView, and its error message names the
    // field.
    target.mTvCopyright = Utils.castView(view, R.id.tv_copyright, "field 'mTvCopyright'", CustomTextView.class);
    copyrightView = view;
    // The debouncing listener filters out repeated clicks in quick succession before calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'mTvVersion' and method 'onClick'");
    target.mTvVersion = Utils.castView(view, R.id.tv_version, "field 'mTvVersion'", CustomTextView.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_use, "field 'mTvTermsOfUse' and method 'onClick'");
    target.mTvTermsOfUse = Utils.castView(view, R.id.tv_terms_of_use, "field 'mTvTermsOfUse'", CustomTextView.class);
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_statement, "field 'mTvPrivacyStatement' and method 'onClick'");
    target.mTvPrivacyStatement = Utils.castView(view, R.id.tv_privacy_statement, "field 'mTvPrivacyStatement'", CustomTextView.class);
    privacyStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCopyright = null;
    target.mTvVersion = null;
    target.mTvTermsOfUse = null;
    target.mTvPrivacyStatement = null;

    // The listeners are removed so the views stop referring to the activity after unbinding.
    copyrightView.setOnClickListener(null);
    copyrightView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
  }
}
