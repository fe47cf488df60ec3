/*
 * Binds the fragment's six slider fields to views found by id under the given root, and nulls them
 * again on unbind. A missing view or a view of the wrong type makes Utils throw, and the message
 * carries the field name.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class EqualizerFragment_ViewBinding implements Unbinder {
  private EqualizerFragment target;

  public EqualizerFragment_ViewBinding(EqualizerFragment target, View source) {
    this.target = target;

    // The quoted field name only goes into the failure message; the id and class decide what is
    // bound.
    target._100Hz = Utils.findRequiredViewAsType(source, R.id._100Hz_, "field '_100Hz'", AppCompatSeekBar.class);
    target._400Hz = Utils.findRequiredViewAsType(source, R.id._400Hz_, "field '_400Hz'", AppCompatSeekBar.class);
    target._1kHz = Utils.findRequiredViewAsType(source, R.id._1kHz_, "field '_1kHz'", AppCompatSeekBar.class);
    target._2_5kHz = Utils.findRequiredViewAsType(source, R.id._2_5kHz_, "field '_2_5kHz'", AppCompatSeekBar.class);
    target._6_3kHz = Utils.findRequiredViewAsType(source, R.id._6_3kHz_, "field '_6_3kHz'", AppCompatSeekBar.class);
    target._15_6kHz = Utils.findRequiredViewAsType(source, R.id._15_6kHz_, "field '_15_6kHz'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    EqualizerFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._100Hz = null;
    target._400Hz = null;
    target._1kHz = null;
    target._2_5kHz = null;
    target._6_3kHz = null;
    target._15_6kHz = null;
  }
}
