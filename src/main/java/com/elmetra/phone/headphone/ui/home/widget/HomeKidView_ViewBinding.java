/*
 * Connects HomeKidView to its layout. The constructor finds the two average text views by id and
 * fails if either is missing or of the wrong type. It also makes a click anywhere on the source
 * view call onClick. unbind undoes both and can run only once.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeKidView_ViewBinding implements Unbinder {
  private HomeKidView target;

  private View viewSource;

  public HomeKidView_ViewBinding(HomeKidView target) {
    this(target, target);
  }

  public HomeKidView_ViewBinding(final HomeKidView target, View source) {
    this.target = target;

    target.mTvDbAvgSize = Utils.findRequiredViewAsType(source, R.id.tv_db_avg_size, "field 'mTvDbAvgSize'", CustomTextView.class);
    target.mTvHrAvgSize = Utils.findRequiredViewAsType(source, R.id.tv_hr_avg_size, "field 'mTvHrAvgSize'", CustomTextView.class);
    viewSource = source;
    // The debouncing listener ignores rapid repeat taps, so a double tap opens the history screen
    // once.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeKidView target = this.target;
    // A second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDbAvgSize = null;
    target.mTvHrAvgSize = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
