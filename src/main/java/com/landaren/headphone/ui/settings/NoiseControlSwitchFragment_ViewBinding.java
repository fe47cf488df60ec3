/*
 * Connects the noise-control switch fragment's layout to its fields and click handler. The
 * constructor looks up each required view under the given root, stores the three cards, three
 * checkboxes and the done text on the target, and sends clicks from seven views to the target's
 * single onClick. It keeps its own reference to every view that got a listener, so unbind can
 * later detach them all, including cv_done, which has no field on the target. unbind works once:
 * it clears the target's view fields, removes each listener and drops the references, and a second
 * call throws.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class NoiseControlSwitchFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private NoiseControlSwitchFragment target;

  /**
   * One reference per view that received a click listener, kept here so unbind can reach each view
   * even where the target holds no field for it.
   */
  private View cvNoiseControlClickView;
  private View cvAwarenessClickView;
  private View cvDisableClickView;
  private View cbNoiseControlClickView;
  private View cbAwarenessClickView;
  private View cbDisableClickView;
  private View cvDoneClickView;

  public NoiseControlSwitchFragment_ViewBinding(final NoiseControlSwitchFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not under source; the quoted text names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.cv_noise_control, "field 'cvNoiseControl' and method 'onClick'");
    target.cvNoiseControl = Utils.castView(view, R.id.cv_noise_control, "field 'cvNoiseControl'", CardView.class);
    cvNoiseControlClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing the view
    // to the fragment's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_awareness, "field 'cvAwareness' and method 'onClick'");
    target.cvAwareness = Utils.castView(view, R.id.cv_awareness, "field 'cvAwareness'", CardView.class);
    cvAwarenessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_disable, "field 'cvDisable' and method 'onClick'");
    target.cvDisable = Utils.castView(view, R.id.cv_disable, "field 'cvDisable'", CardView.class);
    cvDisableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_noise_control, "field 'cbNoiseControl' and method 'onClick'");
    target.cbNoiseControl = Utils.castView(view, R.id.cb_noise_control, "field 'cbNoiseControl'", CheckBox.class);
    cbNoiseControlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_awareness, "field 'cbAwareness' and method 'onClick'");
    target.cbAwareness = Utils.castView(view, R.id.cb_awareness, "field 'cbAwareness'", CheckBox.class);
    cbAwarenessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_disable, "field 'cbDisable' and method 'onClick'");
    target.cbDisable = Utils.castView(view, R.id.cb_disable, "field 'cbDisable'", CheckBox.class);
    cbDisableClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_done is bound only as a field and gets no listener, while cv_done below gets a listener
    // but no field, so the two are handled separately.
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.txt_done, "field 'tvDone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_done, "method 'onClick'");
    cvDoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Precondition: the constructor has run and unbind has not been called yet.
    NoiseControlSwitchFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other work, so a repeated call reaches the exception instead of
    // dereferencing click views that are already null.
    this.target = null;

    target.cvNoiseControl = null;
    target.cvAwareness = null;
    target.cvDisable = null;
    target.cbNoiseControl = null;
    target.cbAwareness = null;
    target.cbDisable = null;
    target.tvDone = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // fragment reachable through its views.
    cvNoiseControlClickView.setOnClickListener(null);
    cvNoiseControlClickView = null;
    cvAwarenessClickView.setOnClickListener(null);
    cvAwarenessClickView = null;
    cvDisableClickView.setOnClickListener(null);
    cvDisableClickView = null;
    cbNoiseControlClickView.setOnClickListener(null);
    cbNoiseControlClickView = null;
    cbAwarenessClickView.setOnClickListener(null);
    cbAwarenessClickView = null;
    cbDisableClickView.setOnClickListener(null);
    cbDisableClickView = null;
    cvDoneClickView.setOnClickListener(null);
    cvDoneClickView = null;
  }
}
