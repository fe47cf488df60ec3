/*
 * Butter Knife view binding for HeartHistoryActivity: finds the list and empty-state views by id,
 * casts them into the activity's fields, and nulls those fields again on unbind.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.elmetra.phone.headphone.R;

public class HeartHistoryActivity_ViewBinding implements Unbinder {
  private HeartHistoryActivity target;

  /**
   * Without an explicit root, views are searched in the activity window's decor view.
   */
  public HeartHistoryActivity_ViewBinding(HeartHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeartHistoryActivity_ViewBinding(HeartHistoryActivity target, View source) {
    this.target = target;

    target.mSwipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mSwipeRecyclerView'", SwipeRecyclerView.class);
    target.mLayoutNoHistory = Utils.findRequiredViewAsType(source, R.id.ll_no_heart_history, "field 'mLayoutNoHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeartHistoryActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRecyclerView = null;
    target.mLayoutNoHistory = null;
  }
}
