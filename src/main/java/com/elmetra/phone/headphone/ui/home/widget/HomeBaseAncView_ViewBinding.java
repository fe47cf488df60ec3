/*
 * Wires HomeBaseAncView to its layout with ButterKnife. The constructor looks up each child view
 * by id, stores it in the card's package-visible fields and attaches click listeners that forward
 * to the card's onClick, and unbind reverses all of it. The five clickable views are also kept in
 * the view7f0a fields so that unbind can detach their listeners. The binding must be built before
 * any code touches the card's fields, and unbind may be called only once.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

/**
 * target is set only between construction and unbind, and a null target marks the binding as
 * cleared.
 */
public class HomeBaseAncView_ViewBinding implements Unbinder {
    private HomeBaseAncView target;

    /**
     * These views are kept only to clear their listeners in unbind. Each one is set in the
     * constructor next to the matching target field.
     */
    private View view7f0a0138;
    private View view7f0a014e;
    private View view7f0a0100;
    private View view7f0a00ff;
    private View view7f0a0101;

    /**
     * Uses the card itself as the root to search, so every id must be found within the card's own
     * view tree.
     */
    public HomeBaseAncView_ViewBinding(HomeBaseAncView target) {
        this(target, target);
    }

    public HomeBaseAncView_ViewBinding(final HomeBaseAncView target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is found untyped first so the same reference
        // can be cast into the field and kept for unbind.
        View view;
        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, naming the field in the message. A layout change that drops or retypes a view
        // therefore fails here rather than at first use.
        target.mLayoutDropDown = Utils.findRequiredViewAsType(source, R.id.fl_drop_down, "field 'mLayoutDropDown'", FrameLayout.class);
        target.mIvNosieControl = Utils.findRequiredViewAsType(source, R.id.iv_noise_control, "field 'mIvNosieControl'", ImageView.class);
        target.mIvAdaptiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_adaptive_status, "field 'mIvAdaptiveStatus'", ImageView.class);
        target.mCLayoutSeekbar = Utils.findRequiredViewAsType(source, R.id.cl_seekbar, "field 'mCLayoutSeekbar'", SeekBarConstraintLayout.class);
        target.mTvCurrentProgress = Utils.findRequiredViewAsType(source, R.id.tv_current_seekbar_progress, "field 'mTvCurrentProgress'", TextView.class);
        target.mSbSoundAmbient = Utils.findRequiredViewAsType(source, R.id.seekbar_sound_ambient, "field 'mSbSoundAmbient'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.img_btn_enhance_voice, "field 'mImgBtnEnhanceVoice' and method 'onClick'");
        target.mImgBtnEnhanceVoice = Utils.castView(view, R.id.img_btn_enhance_voice, "field 'mImgBtnEnhanceVoice'", FocusVoiceImageButton.class);
        view7f0a0138 = view;
        // The listener passes the clicked view itself, and the card's onClick switches on its id.
        // ButterKnife's debouncing listener ignores a click that arrives before the previous click
        // has settled, and this gate is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvEnhanceVoice = Utils.findRequiredViewAsType(source, R.id.tv_enhance_voice, "field 'mTvEnhanceVoice'", CustomTextView.class);
        target.mIvAdaptiveNow = Utils.findRequiredViewAsType(source, R.id.iv_adaptive_now, "field 'mIvAdaptiveNow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_collapse, "field 'mIvCollapse' and method 'onClick'");
        target.mIvCollapse = Utils.castView(view, R.id.iv_collapse, "field 'mIvCollapse'", ImageView.class);
        view7f0a014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three ambient frames are bound the same way, and each frame's click reaches onClick
        // with its own id.
        view = Utils.findRequiredView(source, R.id.fl_ambient_left, "field 'mLayoutAmbientLeft' and method 'onClick'");
        target.mLayoutAmbientLeft = Utils.castView(view, R.id.fl_ambient_left, "field 'mLayoutAmbientLeft'", FrameLayout.class);
        view7f0a0100 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_ambient_center, "field 'mLayoutAmbientCenter' and method 'onClick'");
        target.mLayoutAmbientCenter = Utils.castView(view, R.id.fl_ambient_center, "field 'mLayoutAmbientCenter'", FrameLayout.class);
        view7f0a00ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_ambient_right, "field 'mLayoutAmbientRight' and method 'onClick'");
        target.mLayoutAmbientRight = Utils.castView(view, R.id.fl_ambient_right, "field 'mLayoutAmbientRight'", FrameLayout.class);
        view7f0a0101 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvAmbientLeft = Utils.findRequiredViewAsType(source, R.id.iv_icon_left, "field 'mIvAmbientLeft'", ImageView.class);
        target.mIvAmbientCenter = Utils.findRequiredViewAsType(source, R.id.iv_icon_center, "field 'mIvAmbientCenter'", ImageView.class);
        target.mIvAmbientRight = Utils.findRequiredViewAsType(source, R.id.iv_icon_right, "field 'mIvAmbientRight'", ImageView.class);
        target.mTvAmbientLeft = Utils.findRequiredViewAsType(source, R.id.tv_ambient_left, "field 'mTvAmbientLeft'", CustomTextView.class);
        target.mTvAmbientCenter = Utils.findRequiredViewAsType(source, R.id.tv_ambient_center, "field 'mTvAmbientCenter'", CustomTextView.class);
        target.mTvAmbientRight = Utils.findRequiredViewAsType(source, R.id.tv_ambient_right, "field 'mTvAmbientRight'", CustomTextView.class);
        // Plain View fields need no cast, so findRequiredView is enough.
        target.mVExpandLeft = Utils.findRequiredView(source, R.id.view_expand_left, "field 'mVExpandLeft'");
        target.mVExpandRight = Utils.findRequiredView(source, R.id.view_expand_right, "field 'mVExpandRight'");
        target.mTvAmbientNCTip = Utils.findRequiredViewAsType(source, R.id.tv_noise_control, "field 'mTvAmbientNCTip'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        HomeBaseAncView target = this.target;
        // A second call throws because target is nulled before anything else. Because of that
        // order, a failure later in unbind still leaves the binding marked cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the card drop its references to the child views. Code in the
        // card that touches them after unbind will meet null.
        target.mLayoutDropDown = null;
        target.mIvNosieControl = null;
        target.mIvAdaptiveStatus = null;
        target.mCLayoutSeekbar = null;
        target.mTvCurrentProgress = null;
        target.mSbSoundAmbient = null;
        target.mImgBtnEnhanceVoice = null;
        target.mTvEnhanceVoice = null;
        target.mIvAdaptiveNow = null;
        target.mIvCollapse = null;
        target.mLayoutAmbientLeft = null;
        target.mLayoutAmbientCenter = null;
        target.mLayoutAmbientRight = null;
        target.mIvAmbientLeft = null;
        target.mIvAmbientCenter = null;
        target.mIvAmbientRight = null;
        target.mTvAmbientLeft = null;
        target.mTvAmbientCenter = null;
        target.mTvAmbientRight = null;
        target.mVExpandLeft = null;
        target.mVExpandRight = null;
        target.mTvAmbientNCTip = null;

        // The listeners capture target, so detaching them stops later clicks from calling into the
        // unbound card.
        view7f0a0138.setOnClickListener(null);
        view7f0a0138 = null;
        view7f0a014e.setOnClickListener(null);
        view7f0a014e = null;
        view7f0a0100.setOnClickListener(null);
        view7f0a0100 = null;
        view7f0a00ff.setOnClickListener(null);
        view7f0a00ff = null;
        view7f0a0101.setOnClickListener(null);
        view7f0a0101 = null;
    }
}
