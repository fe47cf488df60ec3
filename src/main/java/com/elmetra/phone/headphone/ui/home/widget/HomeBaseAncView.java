/*
 * Holds the shared views and base behaviour of the ambient sound card. It names its layout, fills
 * its child-view fields through ButterKnife, toggles the drop-down panel and the enhance-voice
 * button on click, and keeps tab selection among the left, center and right ambient frames. The
 * seek bar listener is attached in initView and reports only the final position, through the
 * onSeekBarChanged hook that subclasses override. The base hook does nothing. isCloseCollapse
 * records the last collapse state for subclasses to read.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;

/**
 * Base home card for the ambient sound / noise control section.
 */

public class HomeBaseAncView extends BaseCardView {

    @BindView(R.id.fl_drop_down)
    FrameLayout mLayoutDropDown;
    @BindView(R.id.iv_noise_control)
    ImageView mIvNosieControl;
    @BindView(R.id.iv_adaptive_status)
    ImageView mIvAdaptiveStatus;
    @BindView(R.id.cl_seekbar)
    SeekBarConstraintLayout mCLayoutSeekbar;
    @BindView(R.id.tv_current_seekbar_progress)
    TextView mTvCurrentProgress;
    @BindView(R.id.seekbar_sound_ambient)
    SeekBar mSbSoundAmbient;

    @BindView(R.id.img_btn_enhance_voice)
    FocusVoiceImageButton mImgBtnEnhanceVoice;
    @BindView(R.id.tv_enhance_voice)
    CustomTextView mTvEnhanceVoice;
    @BindView(R.id.iv_adaptive_now)
    ImageView mIvAdaptiveNow;
    @BindView(R.id.iv_collapse)
    ImageView mIvCollapse;
    @BindView(R.id.fl_ambient_left)
    FrameLayout mLayoutAmbientLeft;
    @BindView(R.id.fl_ambient_center)
    FrameLayout mLayoutAmbientCenter;
    @BindView(R.id.fl_ambient_right)
    FrameLayout mLayoutAmbientRight;
    @BindView(R.id.iv_icon_left)
    ImageView mIvAmbientLeft;
    @BindView(R.id.iv_icon_center)
    ImageView mIvAmbientCenter;
    @BindView(R.id.iv_icon_right)
    ImageView mIvAmbientRight;
    @BindView(R.id.tv_ambient_left)
    CustomTextView mTvAmbientLeft;
    @BindView(R.id.tv_ambient_center)
    CustomTextView mTvAmbientCenter;
    @BindView(R.id.tv_ambient_right)
    CustomTextView mTvAmbientRight;

    @BindView(R.id.view_expand_left)
    View mVExpandLeft;
    @BindView(R.id.view_expand_right)
    View mVExpandRight;
    @BindView(R.id.tv_noise_control)
    CustomTextView mTvAmbientNCTip;
    /**
     * True after a click hid the drop-down panel and false after one showed it. It starts false,
     * and only onClick changes it here.
     */
    protected boolean isCloseCollapse = false;

    public HomeBaseAncView(Context context) {
        super(context);
    }

    public HomeBaseAncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBaseAncView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_ambient_sound;
    }

    @Override
    protected void initView() {
        super.initView();
        // The listener code dereferences mSbSoundAmbient, so that field must already be bound when
        // this runs.
        setOnAmbientSoundChangeListener();
    }


    @OnClick({R.id.img_btn_enhance_voice, R.id.iv_collapse, R.id.fl_ambient_left, R.id.fl_ambient_center, R.id.fl_ambient_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_enhance_voice:
                // An enhance-voice click flips the selected state, so unselected becomes selected
                // and the reverse.
                mImgBtnEnhanceVoice.setSelected(!mImgBtnEnhanceVoice.isSelected());
                break;
            case R.id.iv_collapse:
                // Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so the
                // click shows the panel. The icon and the flag change together with the panel so
                // all three stay in step.
                if (mLayoutDropDown.getVisibility() != View.VISIBLE) {
                    mLayoutDropDown.setVisibility(View.VISIBLE);
                    mIvCollapse.setImageResource(R.mipmap.ic_collapse);
                    isCloseCollapse = false;
                } else {
                    mLayoutDropDown.setVisibility(View.GONE);
                    mIvCollapse.setImageResource(R.mipmap.ic_collapse_in);
                    isCloseCollapse = true;
                }
                break;
        }
    }

    /**
     * Toggles selection: a click on the tab that is already selected clears all three, and any
     * other click leaves only the clicked tab selected. Example: with center selected, a tap on
     * center leaves none selected, while a tap on left leaves left alone selected.
     */
    void setAmbientTabSelect(View view) {
        if (view.isSelected()) {
            mLayoutAmbientLeft.setSelected(false);
            mLayoutAmbientCenter.setSelected(false);
            mLayoutAmbientRight.setSelected(false);
        } else {
            mLayoutAmbientLeft.setSelected(view.getId() == R.id.fl_ambient_left);
            mLayoutAmbientCenter.setSelected(view.getId() == R.id.fl_ambient_center);
            mLayoutAmbientRight.setSelected(view.getId() == R.id.fl_ambient_right);
        }
    }

    /**
     * Selects only the tab whose id matches, with no toggle, so a repeated tap keeps it selected.
     * A view with none of the three ids clears all of them.
     */
    void setAmbientTabSelectNoClean(View view) {
        mLayoutAmbientLeft.setSelected(view.getId() == R.id.fl_ambient_left);
        mLayoutAmbientCenter.setSelected(view.getId() == R.id.fl_ambient_center);
        mLayoutAmbientRight.setSelected(view.getId() == R.id.fl_ambient_right);
    }

    private void setOnAmbientSoundChangeListener() {
        mSbSoundAmbient.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Text and hook update only when the drag ends, so positions passed during a drag send
            // nothing. Progress 0 shows "1" and progress 4 shows "5".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // displayed level is 1-based
                mTvCurrentProgress.setText(seekBar.getProgress() + 1 + "");
                onSeekBarChanged(seekBar.getProgress());
            }
        });
    }

    /**
     * Receives the raw 0-based progress, not the displayed value.
     */
    protected void onSeekBarChanged(int progress) {
    }


}
