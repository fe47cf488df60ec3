/*
 * Binds HearingTestActivity's four page layouts to the activity's fields and sends clicks on
 * eleven of those views to the activity's single onClick(View) method. The constructor looks up
 * each view by id under the given root and casts it to the field's type. It also keeps every
 * clickable view in a field of this object, so that unbind can later detach the listeners. unbind
 * clears the activity's view fields and those listeners, and it may be called only once per
 * binding.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.landaren.headphone.R;
import com.landaren.headphone.view.CircleProgressBarHearingTest;

public class HearingTestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value afterwards marks the bindings
   * as already cleared.
   */
  private HearingTestActivity target;

  /**
   * Each of these View fields keeps one clickable view so that unbind can remove its listener. The
   * activity's own typed field is nulled separately, so the view is reachable from two places
   * until then.
   */
  private View viewNextPage1;

  private View viewCancelPage1;

  private View viewApplyToDevicePage4;

  private View viewStartPage2;

  private View viewNextPage2;

  private View viewCancelPage2;

  private View viewClosePage3;

  private View viewStartPage3;

  private View viewNextPage3;

  private View viewCancelPage3;

  private View viewRedoTestPage4;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   * Call it only after the content view is set, or the first required lookup throws.
   */
  public HearingTestActivity_ViewBinding(HearingTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order matters only for failure: the first missing id or wrong view type throws, and later
   * fields stay unassigned.
   */
  public HearingTestActivity_ViewBinding(final HearingTestActivity target, View source) {
    this.target = target;

    // A scratch variable, reused for each clickable view between its lookup, its cast and the
    // listener setup.
    View view;
    // Throws if rl_page_1 is absent or is not a RelativeLayout. The quoted field name appears only
    // in that exception message.
    target.mRlPage1 = Utils.findRequiredViewAsType(source, R.id.rl_page_1, "field 'mRlPage1'", RelativeLayout.class);
    target.mTv2Page1 = Utils.findRequiredViewAsType(source, R.id.tv_2_page_1, "field 'mTv2Page1'", TextView.class);
    // Clickable views are fetched as plain View first. The same reference is then cast into the
    // activity's field and stored here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_next_page_1, "field 'mTvNextPage1' and method 'onClick'");
    target.mTvNextPage1 = Utils.castView(view, R.id.tv_next_page_1, "field 'mTvNextPage1'", TextView.class);
    viewNextPage1 = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables
    // clicks after this one. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound button calls the same target.onClick, so that method must tell the buttons
        // apart by v.getId(). The anonymous class captures the final constructor parameter, not
        // the field.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_page_1, "field 'mTvCancelPage1' and method 'onClick'");
    target.mTvCancelPage1 = Utils.castView(view, R.id.tv_cancel_page_1, "field 'mTvCancelPage1'", TextView.class);
    viewCancelPage1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Page 2 views: two images, two texts and the custom circular progress bar, followed by its
    // start, next and cancel buttons.
    target.mRlPage2 = Utils.findRequiredViewAsType(source, R.id.rl_page_2, "field 'mRlPage2'", RelativeLayout.class);
    target.mIv1Page2 = Utils.findRequiredViewAsType(source, R.id.iv_1_page_2, "field 'mIv1Page2'", ImageView.class);
    target.mIv2Page2 = Utils.findRequiredViewAsType(source, R.id.iv_2_page_2, "field 'mIv2Page2'", ImageView.class);
    target.mTv1Page2 = Utils.findRequiredViewAsType(source, R.id.tv_1_page_2, "field 'mTv1Page2'", TextView.class);
    target.mTv2Page2 = Utils.findRequiredViewAsType(source, R.id.tv_2_page_2, "field 'mTv2Page2'", TextView.class);
    target.mCpbPage2 = Utils.findRequiredViewAsType(source, R.id.cpb_page_2, "field 'mCpbPage2'", CircleProgressBarHearingTest.class);
    view = Utils.findRequiredView(source, R.id.tv_start_page_2, "field 'mTvStartPage2' and method 'onClick'");
    target.mTvStartPage2 = Utils.castView(view, R.id.tv_start_page_2, "field 'mTvStartPage2'", TextView.class);
    viewStartPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_page_2, "field 'mTvNextPage2' and method 'onClick'");
    target.mTvNextPage2 = Utils.castView(view, R.id.tv_next_page_2, "field 'mTvNextPage2'", TextView.class);
    viewNextPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_page_2, "field 'mTvCancelPage2' and method 'onClick'");
    target.mTvCancelPage2 = Utils.castView(view, R.id.tv_cancel_page_2, "field 'mTvCancelPage2'", TextView.class);
    viewCancelPage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Page 3 has the most views: a close icon, left and right ear images with sound-wave images, a
    // seek bar with its value text, two progress bars and the buttons.
    target.mRlPage3 = Utils.findRequiredViewAsType(source, R.id.rl_page_3, "field 'mRlPage3'", RelativeLayout.class);
    // On page 3, the close icon is an ImageView and the only clickable view bound here that is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.iv_close_page_3, "field 'mIvClosePage3' and method 'onClick'");
    target.mIvClosePage3 = Utils.castView(view, R.id.iv_close_page_3, "field 'mIvClosePage3'", ImageView.class);
    viewClosePage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIv1Page3 = Utils.findRequiredViewAsType(source, R.id.iv_1_page_3, "field 'mIv1Page3'", ImageView.class);
    target.mIv2Page3 = Utils.findRequiredViewAsType(source, R.id.iv_2_page_3, "field 'mIv2Page3'", ImageView.class);
    target.mIvLeftEarPage3 = Utils.findRequiredViewAsType(source, R.id.iv_left_ear_page_3, "field 'mIvLeftEarPage3'", ImageView.class);
    target.mIvLeftEarSoundwavePage3 = Utils.findRequiredViewAsType(source, R.id.iv_left_ear_sound_wave_page_3, "field 'mIvLeftEarSoundwavePage3'", ImageView.class);
    target.mIvRightEarPage3 = Utils.findRequiredViewAsType(source, R.id.iv_right_ear_page_3, "field 'mIvRightEarPage3'", ImageView.class);
    target.mIvRightEarSoundwavePage3 = Utils.findRequiredViewAsType(source, R.id.iv_right_ear_sound_wave_page_3, "field 'mIvRightEarSoundwavePage3'", ImageView.class);
    // The AppCompat seek bar is bound for reading and display only. It gets no listener here.
    target.mSbPage3 = Utils.findRequiredViewAsType(source, R.id.sb_page_3, "field 'mSbPage3'", AppCompatSeekBar.class);
    target.mTvProcessValuePage3 = Utils.findRequiredViewAsType(source, R.id.tv_process_value_page_3, "field 'mTvProcessValuePage3'", TextView.class);
    target.mTv1Page3 = Utils.findRequiredViewAsType(source, R.id.tv_1_page_3, "field 'mTv1Page3'", TextView.class);
    target.mTv2Page3 = Utils.findRequiredViewAsType(source, R.id.tv_2_page_3, "field 'mTv2Page3'", TextView.class);
    target.mCpb1Page3 = Utils.findRequiredViewAsType(source, R.id.cpb_1_page_3, "field 'mCpb1Page3'", CircleProgressBarHearingTest.class);
    target.mCpb2Page3 = Utils.findRequiredViewAsType(source, R.id.cpb_2_page_3, "field 'mCpb2Page3'", CircleProgressBarHearingTest.class);
    view = Utils.findRequiredView(source, R.id.tv_start_page_3, "field 'mTvStartPage3' and method 'onClick'");
    target.mTvStartPage3 = Utils.castView(view, R.id.tv_start_page_3, "field 'mTvStartPage3'", TextView.class);
    viewStartPage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPressPage3 = Utils.findRequiredViewAsType(source, R.id.tv_press_page_3, "field 'mTvPressPage3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_page_3, "field 'mTvNextPage3' and method 'onClick'");
    target.mTvNextPage3 = Utils.castView(view, R.id.tv_next_page_3, "field 'mTvNextPage3'", TextView.class);
    viewNextPage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_page_3, "field 'mTvCancelPage3' and method 'onClick'");
    target.mTvCancelPage3 = Utils.castView(view, R.id.tv_cancel_page_3, "field 'mTvCancelPage3'", TextView.class);
    viewCancelPage3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Page 4 shows per-ear averages and status texts, the LineChart, and the apply-to-device and
    // redo buttons.
    target.mRlPage4 = Utils.findRequiredViewAsType(source, R.id.rl_page_4, "field 'mRlPage4'", RelativeLayout.class);
    target.mTvLeftEarAverageDbPage4 = Utils.findRequiredViewAsType(source, R.id.tv_left_ear_average_db_page_4, "field 'mTvLeftEarAverageDbPage4'", TextView.class);
    target.mTvRightEarAverageDbPage4 = Utils.findRequiredViewAsType(source, R.id.tv_right_ear_average_db_page_4, "field 'mTvRightEarAverageDbPage4'", TextView.class);
    target.mLCPage4 = Utils.findRequiredViewAsType(source, R.id.lc_page_4, "field 'mLCPage4'", LineChart.class);
    target.mTvLeftEarStatusPage4 = Utils.findRequiredViewAsType(source, R.id.tv_left_ear_status_page_4, "field 'mTvLeftEarStatusPage4'", TextView.class);
    target.mTvRightEarStatusPage4 = Utils.findRequiredViewAsType(source, R.id.tv_right_ear_status_page_4, "field 'mTvRightEarStatusPage4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_apply_to_device_page_4, "field 'mTvApplyToDevicePage4' and method 'onClick'");
    target.mTvApplyToDevicePage4 = Utils.castView(view, R.id.tv_apply_to_device_page_4, "field 'mTvApplyToDevicePage4'", TextView.class);
    viewApplyToDevicePage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_redo_test_page_4, "field 'mTvRedoTestPage4' and method 'onClick'");
    target.mTvRedoTestPage4 = Utils.castView(view, R.id.tv_redo_test_page_4, "field 'mTvRedoTestPage4'", TextView.class);
    viewRedoTestPage4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * After unbind, the activity code must not touch any of the fields below, because each one is
   * null.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any other work, so a repeated call fails
    // at the null check instead of clearing twice.
    HearingTestActivity target = this.target;
    // A second call to unbind on the same binding ends here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views.
    target.mRlPage1 = null;
    target.mTv2Page1 = null;
    target.mTvNextPage1 = null;
    target.mTvCancelPage1 = null;
    target.mRlPage2 = null;
    target.mIv1Page2 = null;
    target.mIv2Page2 = null;
    target.mTv1Page2 = null;
    target.mTv2Page2 = null;
    target.mCpbPage2 = null;
    target.mTvStartPage2 = null;
    target.mTvNextPage2 = null;
    target.mTvCancelPage2 = null;
    target.mRlPage3 = null;
    target.mIvClosePage3 = null;
    target.mIv1Page3 = null;
    target.mIv2Page3 = null;
    target.mIvLeftEarPage3 = null;
    target.mIvLeftEarSoundwavePage3 = null;
    target.mIvRightEarPage3 = null;
    target.mIvRightEarSoundwavePage3 = null;
    target.mSbPage3 = null;
    target.mTvProcessValuePage3 = null;
    target.mTv1Page3 = null;
    target.mTv2Page3 = null;
    target.mCpb1Page3 = null;
    target.mCpb2Page3 = null;
    target.mTvStartPage3 = null;
    target.mTvPressPage3 = null;
    target.mTvNextPage3 = null;
    target.mTvCancelPage3 = null;
    target.mRlPage4 = null;
    target.mTvLeftEarAverageDbPage4 = null;
    target.mTvRightEarAverageDbPage4 = null;
    target.mLCPage4 = null;
    target.mTvLeftEarStatusPage4 = null;
    target.mTvRightEarStatusPage4 = null;
    target.mTvApplyToDevicePage4 = null;
    target.mTvRedoTestPage4 = null;

    // The listeners must be removed explicitly because each one captured the activity through the
    // constructor parameter, so clearing this.target alone would not release them. These view
    // fields are non-null here only because the constructor completed.
    viewNextPage1.setOnClickListener(null);
    viewNextPage1 = null;
    viewCancelPage1.setOnClickListener(null);
    viewCancelPage1 = null;
    viewStartPage2.setOnClickListener(null);
    viewStartPage2 = null;
    viewNextPage2.setOnClickListener(null);
    viewNextPage2 = null;
    viewCancelPage2.setOnClickListener(null);
    viewCancelPage2 = null;
    viewClosePage3.setOnClickListener(null);
    viewClosePage3 = null;
    viewStartPage3.setOnClickListener(null);
    viewStartPage3 = null;
    viewNextPage3.setOnClickListener(null);
    viewNextPage3 = null;
    viewCancelPage3.setOnClickListener(null);
    viewCancelPage3 = null;
    viewApplyToDevicePage4.setOnClickListener(null);
    viewApplyToDevicePage4 = null;
    viewRedoTestPage4.setOnClickListener(null);
    viewRedoTestPage4 = null;
  }
}
