/*
 * Looks up the six equalizer seek bars inside a source view, stores them into the matching fields
 * of a CustomEqualizerView, and sets those fields back to null in unbind. The one-argument
 * constructor searches the view's own children; unbind works once per binding.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class CustomEqualizerView_ViewBinding implements Unbinder {
  private CustomEqualizerView target;

  public CustomEqualizerView_ViewBinding(CustomEqualizerView target) {
    this(target, target);
  }

  public CustomEqualizerView_ViewBinding(CustomEqualizerView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is absent or the
    // view is not an AppCompatSeekBar.
    target._100Hz = Utils.findRequiredViewAsType(source, R.id._100Hz_, "field '_100Hz'", AppCompatSeekBar.class);
    target._400Hz = Utils.findRequiredViewAsType(source, R.id._400Hz_, "field '_400Hz'", AppCompatSeekBar.class);
    target._1kHz = Utils.findRequiredViewAsType(source, R.id._1kHz_, "field '_1kHz'", AppCompatSeekBar.class);
    target._2_5kHz = Utils.findRequiredViewAsType(source, R.id._2_5kHz_, "field '_2_5kHz'", AppCompatSeekBar.class);
    target._6_3kHz = Utils.findRequiredViewAsType(source, R.id._6_3kHz_, "field '_6_3kHz'", AppCompatSeekBar.class);
    target._15_6kHz = Utils.findRequiredViewAsType(source, R.id._15_6kHz_, "field '_15_6kHz'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    CustomEqualizerView target = this.target;
    // The target is cleared below, so a second unbind lands here and throws instead of clearing
    // twice.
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
