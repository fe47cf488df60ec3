/*
 * Connects NewEqualizerActivity's view fields to views in its layout and routes clicks on the four
 * preset labels and the custom button to its onClick. Each clickable view is kept in a field so
 * unbind can remove its listener later. The custom-EQ container, the switch and the slider view
 * are bound without listeners. Unbind clears everything once and throws if called again.
 */
package com.elmetra.phone.headphone.ui.home.equalizer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;

public class NewEqualizerActivity_ViewBinding implements Unbinder {
  private NewEqualizerActivity target;

  private View bassView;
  private View voiceView;
  private View powerfulView;
  private View trebleView;
  private View customBtnView;

  public NewEqualizerActivity_ViewBinding(NewEqualizerActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewEqualizerActivity_ViewBinding(final NewEqualizerActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing view reports which binding
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_eq_bass, "field 'mTvBass' and method 'onClick'");
    // castView checks the type apart from the lookup because the same view is also kept as the
    // click source.
    target.mTvBass = Utils.castView(view, R.id.tv_eq_bass, "field 'mTvBass'", CustomTextView.class);
    bassView = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a re-enable step it posts to the main thread has run, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_voice, "field 'mTvVoice' and method 'onClick'");
    target.mTvVoice = Utils.castView(view, R.id.tv_eq_voice, "field 'mTvVoice'", CustomTextView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_powerful, "field 'mTvPowerful' and method 'onClick'");
    target.mTvPowerful = Utils.castView(view, R.id.tv_eq_powerful, "field 'mTvPowerful'", CustomTextView.class);
    powerfulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eq_treble, "field 'mTvTreble' and method 'onClick'");
    target.mTvTreble = Utils.castView(view, R.id.tv_eq_treble, "field 'mTvTreble'", CustomTextView.class);
    trebleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only read or changed by the activity, and none gets a click handler.
    target.mLayoutCustomEq = Utils.findRequiredViewAsType(source, R.id.layout_eq_custom, "field 'mLayoutCustomEq'", LinearLayout.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_eq, "field 'mSwitch'", Switch.class);
    target.mCustomEqualizerView = Utils.findRequiredViewAsType(source, R.id.layout_ea_adjust, "field 'mCustomEqualizerView'", CustomEqualizerView.class);
    // The custom button's clicks go to the same onClick, which tells the sources apart by view id.
    view = Utils.findRequiredView(source, R.id.layout_custom_btn, "field 'mLayoutCustomBtn' and method 'onClick'");
    target.mLayoutCustomBtn = Utils.castView(view, R.id.layout_custom_btn, "field 'mLayoutCustomBtn'", LinearLayout.class);
    customBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewEqualizerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBass = null;
    target.mTvVoice = null;
    target.mTvPowerful = null;
    target.mTvTreble = null;
    target.mLayoutCustomEq = null;
    target.mSwitch = null;
    target.mCustomEqualizerView = null;
    target.mLayoutCustomBtn = null;

    // Each listener is removed before the view reference is dropped, so the view no longer holds
    // an anonymous listener that captures target.
    bassView.setOnClickListener(null);
    bassView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    powerfulView.setOnClickListener(null);
    powerfulView = null;
    trebleView.setOnClickListener(null);
    trebleView = null;
    customBtnView.setOnClickListener(null);
    customBtnView = null;
  }
}
