/*
 * Connects VoiceAssistantFragment to its layout. The constructor looks up each required view by
 * id, casts it into the fragment's field, and routes its clicks to the fragment's onClick through
 * a debouncing listener. Each clickable view is also kept in a field here so unbind can detach its
 * listener later. unbind clears the fragment's fields and these references, and may be called only
 * once per binding.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class VoiceAssistantFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which marks the binding as cleared.
   */
  private VoiceAssistantFragment target;

  private View view7f0a00e1;

  private View view7f0a00ff;

  private View view7f0a02c0;

  private View view7f0a02c2;

  private View view7f0a00d1;

  @UiThread
  public VoiceAssistantFragment_ViewBinding(final VoiceAssistantFragment target, View source) {
    this.target = target;

    // The description string passed to Utils names the field and method that need the view, for
    // the error raised when a required view is missing or has the wrong type.
    View view;
    view = Utils.findRequiredView(source, R.id.cv_google_assistant, "field 'cvGoogleAssistant' and method 'onClick'");
    target.cvGoogleAssistant = Utils.castView(view, R.id.cv_google_assistant, "field 'cvGoogleAssistant'", CardView.class);
    view7f0a00e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_native_assistant, "field 'cvNativeAssistant' and method 'onClick'");
    target.cvNativeAssistant = Utils.castView(view, R.id.cv_native_assistant, "field 'cvNativeAssistant'", CardView.class);
    view7f0a00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_google_assistant, "field 'rdGoogleAssistant' and method 'onClick'");
    target.rdGoogleAssistant = Utils.castView(view, R.id.rd_google_assistant, "field 'rdGoogleAssistant'", RadioButton.class);
    view7f0a02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rd_native_assistant, "field 'rdNativeAssistant' and method 'onClick'");
    target.rdNativeAssistant = Utils.castView(view, R.id.rd_native_assistant, "field 'rdNativeAssistant'", RadioButton.class);
    view7f0a02c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel card has no field on the fragment; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.cv_cancel, "method 'onClick'");
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceAssistantFragment target = this.target;
    // Rejects a second unbind, because target is nulled just below on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvGoogleAssistant = null;
    target.cvNativeAssistant = null;
    target.rdGoogleAssistant = null;
    target.rdNativeAssistant = null;

    // Listeners are removed so the views no longer hold click handlers that reference the
    // fragment.
    view7f0a00e1.setOnClickListener(null);
    view7f0a00e1 = null;
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    view7f0a02c2.setOnClickListener(null);
    view7f0a02c2 = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
  }
}
