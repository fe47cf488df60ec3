/*
 * Connects RunningLightDlg to its layout. The constructor fills the title, list and done-card
 * fields and routes done-card clicks to the dialog's onClick. unbind clears those fields and the
 * click listener, and it can run only once.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class RunningLightDlg_ViewBinding implements Unbinder {
  private RunningLightDlg target;

  private View view2131361802;

  public RunningLightDlg_ViewBinding(final RunningLightDlg target, View source) {
    this.target = target;

    View view;
    target.mTvDlgTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDlgTitle'", TextView.class);
    target.mLvNChoice = Utils.findRequiredViewAsType(source, R.id.lv_choice, "field 'mLvNChoice'", ListView.class);
    // The click-bound view is also kept in view2131361802 so unbind can detach its listener. A
    // missing view throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.cv_cancel, "field 'mCvDone' and method 'onClick'");
    target.mCvDone = Utils.castView(view, R.id.cv_cancel, "field 'mCvDone'", CardView.class);
    view2131361802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RunningLightDlg target = this.target;
    // Nulling target right after this check makes a repeated unbind fail here rather than clear
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDlgTitle = null;
    target.mLvNChoice = null;
    target.mCvDone = null;

    view2131361802.setOnClickListener(null);
    view2131361802 = null;
  }
}
