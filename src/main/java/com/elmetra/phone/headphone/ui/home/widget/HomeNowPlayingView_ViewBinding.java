/*
 * Binds HomeNowPlayingView's views in the ButterKnife style: the constructor looks up each
 * required view by id, stores it in the target's fields and routes the three button clicks to the
 * target's OnClick. unbind reverses this, nulling the fields and removing the listeners, and a
 * second unbind throws. The button views are kept so their listeners can be removed even after the
 * target's fields have been cleared.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeNowPlayingView_ViewBinding implements Unbinder {
  private HomeNowPlayingView target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View mPlayView;
  private View mForwardView;
  private View mNextView;

  public HomeNowPlayingView_ViewBinding(HomeNowPlayingView target) {
    // The target view is itself the root that is searched for its child views.
    this(target, target);
  }

  public HomeNowPlayingView_ViewBinding(final HomeNowPlayingView target, View source) {
    this.target = target;

    View view;
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_headphone_main_activity_music_name, "field 'mTvMusicName'", CustomTextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_headphone_main_activity_music_author, "field 'mTvSinger'", CustomTextView.class);
    // findRequiredView throws if the layout lacks this id, so a layout change that drops a button
    // fails at bind time, not on a later click.
    view = Utils.findRequiredView(source, R.id.iv_headphone_main_activity_music_play, "field 'mIvPlay' and method 'OnClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_headphone_main_activity_music_play, "field 'mIvPlay'", ImageView.class);
    mPlayView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headphone_main_activity_music_forward, "field 'mIvForward' and method 'OnClick'");
    target.mIvForward = Utils.castView(view, R.id.iv_headphone_main_activity_music_forward, "field 'mIvForward'", ImageView.class);
    mForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_headphone_main_activity_music_next, "field 'mIvNext' and method 'OnClick'");
    target.mIvNext = Utils.castView(view, R.id.iv_headphone_main_activity_music_next, "field 'mIvNext'", ImageView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_headphone_main_activity_music_volume, "field 'mSeekBar'", AppCompatSeekBar.class);
  }

  @Override
  public void unbind() {
    HomeNowPlayingView target = this.target;
    // The target field doubles as the bound flag, so a second unbind fails instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMusicName = null;
    target.mTvSinger = null;
    target.mIvPlay = null;
    target.mIvForward = null;
    target.mIvNext = null;
    target.mSeekBar = null;

    mPlayView.setOnClickListener(null);
    mPlayView = null;
    mForwardView.setOnClickListener(null);
    mForwardView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
