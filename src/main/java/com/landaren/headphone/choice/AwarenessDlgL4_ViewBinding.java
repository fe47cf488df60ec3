/*
 * Binds AwarenessDlgL4's views by id, casting each to its field type and failing with the quoted
 * field name if a view is missing. The two switches and the cancel card also get a debouncing
 * click listener that forwards to AwarenessDlgL4.onClick, and those views are kept so unbind can
 * detach the listeners. unbind clears every field and may run only once.
 */
package com.landaren.headphone.choice;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class AwarenessDlgL4_ViewBinding implements Unbinder {
  private AwarenessDlgL4 target;

  /**
   * view7f0a033c, view7f0a032d and view7f0a00d1 hold the speech-focus switch, the wind switch and
   * the cancel card for unbind.
   */
  private View view7f0a033c;

  private View view7f0a032d;

  private View view7f0a00d1;

  public AwarenessDlgL4_ViewBinding(final AwarenessDlgL4 target, View source) {
    this.target = target;

    View view;
    target.mCvAwnSeekbar = Utils.findRequiredViewAsType(source, R.id.cv_awn_seekbar, "field 'mCvAwnSeekbar'", CardView.class);
    target.mSbAwnSeekbar = Utils.findRequiredViewAsType(source, R.id.sb_awn_seekbar, "field 'mSbAwnSeekbar'", SeekBar.class);
    // findRequiredView throws if the id is absent from the inflated layout, so the layout must
    // contain every bound id, even the wind card that may later be hidden.
    view = Utils.findRequiredView(source, R.id.sw_speech_focus, "field 'mSwSpeechFocus' and method 'onClick'");
    target.mSwSpeechFocus = Utils.castView(view, R.id.sw_speech_focus, "field 'mSwSpeechFocus'", Switch.class);
    view7f0a033c = view;
    // Setting a listener also makes the view clickable; the debouncing wrapper drops taps that
    // arrive while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCvAwnAutoWr = Utils.findRequiredViewAsType(source, R.id.cv_awn_auto_wr, "field 'mCvAwnAutoWr'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sw_awn_auto_wr, "field 'mSwAwnAutoWr' and method 'onClick'");
    target.mSwAwnAutoWr = Utils.castView(view, R.id.sw_awn_auto_wr, "field 'mSwAwnAutoWr'", Switch.class);
    view7f0a032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAwnAutoWrInfo = Utils.findRequiredViewAsType(source, R.id.iv_awn_auto_wr_info, "field 'mIvAwnAutoWrInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_cancel, "field 'cvCancel' and method 'onClick'");
    target.cvCancel = Utils.castView(view, R.id.cv_cancel, "field 'cvCancel'", CardView.class);
    view7f0a00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AwarenessDlgL4 target = this.target;
    // A second unbind throws, which is why the dialog nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCvAwnSeekbar = null;
    target.mSbAwnSeekbar = null;
    target.mSwSpeechFocus = null;
    target.mCvAwnAutoWr = null;
    target.mSwAwnAutoWr = null;
    target.mIvAwnAutoWrInfo = null;
    target.cvCancel = null;

    view7f0a033c.setOnClickListener(null);
    view7f0a033c = null;
    view7f0a032d.setOnClickListener(null);
    view7f0a032d = null;
    view7f0a00d1.setOnClickListener(null);
    view7f0a00d1 = null;
  }
}
