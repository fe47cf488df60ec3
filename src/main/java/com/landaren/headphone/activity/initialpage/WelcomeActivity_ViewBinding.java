/*
 * Wires WelcomeActivity's view fields and its onClick handler to the inflated layout in
 * ButterKnife's generated-binding form. The constructor looks up each view by id, casts it to its
 * field type and gives the four clickable ones a listener that forwards to target.onClick; unbind
 * clears the fields, detaches those listeners and may run only once. The one-argument form
 * searches from the window's decor view, so the content view must already be set.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  /**
   * Held so unbind can detach the listeners, including those on the two views that have no field
   * in the activity.
   */
  private View btnContinueView;
  private View checkBoxView;
  private View termOfUseView;
  private View privateStatementView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhilips = Utils.findRequiredViewAsType(source, R.id.tv_philips, "field 'tvPhilips'", TextView.class);
    target.mLayoutAgreement = Utils.findRequiredViewAsType(source, R.id.layout_agreement, "field 'mLayoutAgreement'", LinearLayout.class);
    // Utils here is ButterKnife's internal helper: findRequiredView throws if the id is absent,
    // putting the quoted description in the message, and castView throws if the view is not of the
    // given type.
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so after any
    // click a second click on any bound view is dropped until the main loop runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_term_of_use, "method 'onClick'");
    termOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privateStatement, "method 'onClick'");
    privateStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // target doubles as the bound marker: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhilips = null;
    target.mLayoutAgreement = null;
    target.btnContinue = null;
    target.checkBox = null;
    target.mTvAgree = null;

    // Detaching the listeners keeps later clicks from reaching onClick, which reads the fields
    // just set to null.
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    termOfUseView.setOnClickListener(null);
    termOfUseView = null;
    privateStatementView.setOnClickListener(null);
    privateStatementView = null;
  }
}
