/*
 * Connects AwarenessDialog to its views by ID: the two mode layouts, the seek bar and its
 * container. It fails at once if any view is missing or of the wrong type, and routes clicks on
 * both layouts to the dialog's onClick. The two clickable views are kept so that unbind can detach
 * their listeners after clearing the dialog's fields.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class AwarenessDialog_ViewBinding implements Unbinder {
  private AwarenessDialog target;

  private View transparencyView;
  private View voiceModeView;

  public AwarenessDialog_ViewBinding(AwarenessDialog target) {
    // When no source view is given, the search uses the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AwarenessDialog_ViewBinding(AwarenessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_transparency, "field 'mLayoutTransparency' and method 'onClick'");
    target.mLayoutTransparency = Utils.castView(view, R.id.layout_transparency, "field 'mLayoutTransparency'", LinearLayout.class);
    transparencyView = view;
    // A debouncing listener filters out rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice_mode, "field 'mLayoutVoiceMode' and method 'onClick'");
    target.mLayoutVoiceMode = Utils.castView(view, R.id.layout_voice_mode, "field 'mLayoutVoiceMode'", LinearLayout.class);
    voiceModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", AppCompatSeekBar.class);
    target.mLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.layout_seekbar, "field 'mLayoutSeekbar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AwarenessDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTransparency = null;
    target.mLayoutVoiceMode = null;
    target.mSeekBar = null;
    target.mLayoutSeekbar = null;

    transparencyView.setOnClickListener(null);
    transparencyView = null;
    voiceModeView.setOnClickListener(null);
    voiceModeView = null;
  }
}
