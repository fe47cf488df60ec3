/*
 * Connects the activity's strip and pager fields to their views by id, searching the window's
 * decor view when no source view is given. unbind sets both fields back to null, and a second
 * unbind call throws.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

import recycler.coverflow.RecyclerCoverFlow;

public class EqualizerActivity_ViewBinding implements Unbinder {
  private EqualizerActivity target;

  public EqualizerActivity_ViewBinding(EqualizerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EqualizerActivity_ViewBinding(EqualizerActivity target, View source) {
    this.target = target;

    target.eqTablayout = Utils.findRequiredViewAsType(source, R.id.eq_tablayout, "field 'eqTablayout'", RecyclerCoverFlow.class);
    target.eqViewpager = Utils.findRequiredViewAsType(source, R.id.eq_viewpager, "field 'eqViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EqualizerActivity target = this.target;
    // target is set to null by the first unbind, so a repeat call fails fast instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eqTablayout = null;
    target.eqViewpager = null;
  }
}
