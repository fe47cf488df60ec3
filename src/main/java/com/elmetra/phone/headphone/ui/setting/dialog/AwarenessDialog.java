/*
 * Bottom dialog that switches between transparency and voice mode and, in transparency mode, sets
 * a level on a seek bar. It shares state with a HomeNewAncView given through setParentView: show
 * loads that view's mProgress into the seek bar, the seek bar writes back to it, and both mode
 * setters update its status text. Mode and level changes are sent through AmbientCommand.
 * setParentView must be called before show or any seek, because those paths use the parent view
 * without a null check.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;
import com.elmetra.phone.headphone.ui.home.widget.HomeNewAncView;

public class AwarenessDialog extends BDialog {
    @BindView(R.id.layout_transparency)
    LinearLayout mLayoutTransparency;
    @BindView(R.id.layout_voice_mode)
    LinearLayout mLayoutVoiceMode;
    @BindView(R.id.seekbar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.layout_seekbar)
    ConstraintLayout mLayoutSeekbar;
    HomeNewAncView mHomeNewAncView;

    public AwarenessDialog(Context context) {
        super(context);
        // The seek bar is already bound at this point, because the base constructor binds views
        // before this body runs.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position on release is stored and sent, and 0 is raised to 1, so
                // dragging to 0 sends 1.
                mHomeNewAncView.mProgress = seekBar.getProgress();
                if (mHomeNewAncView.mProgress < 1)
                    mHomeNewAncView.mProgress =1;
                AmbientCommand.setAwarenessValue(mHomeNewAncView.mProgress, true, false);
            }
        });
    }

    @OnClick({R.id.layout_transparency, R.id.layout_voice_mode})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_transparency:
                // Tapping the mode that is already selected does nothing, so the same command is
                // not sent again.
                if (!v.isSelected()) {
                    setTransparencyMode();
                    AmbientCommand.setAncModeEnhanceVoice(false, true);
                }
                break;
            case R.id.layout_voice_mode:
                if (!v.isSelected()) {
                    setVoiceMode();
                    AmbientCommand.setAncModeEnhanceVoice(true, true);
                }
                break;
        }
    }

    public void setParentView(HomeNewAncView homeNewAncView) {
        mHomeNewAncView = homeNewAncView;
    }

    public void show(String type) {
        // The seek bar starts at the level stored in the parent view.
        mSeekBar.setProgress(mHomeNewAncView.mProgress);
        // Any type other than the localized transparency string selects voice mode.
        if (type.equals(getString(R.string.transparency))) {
            setTransparencyMode();
        } else {
            setVoiceMode();
        }
        super.show();
    }

    /**
     * Voice mode hides the level seek bar and transparency mode shows it. These setters change
     * only the UI; the click handler sends the matching command.
     */
    void setVoiceMode() {
        mLayoutVoiceMode.setSelected(true);
        mLayoutTransparency.setSelected(false);
        mLayoutSeekbar.setVisibility(View.GONE);
        if (mHomeNewAncView != null)
            mHomeNewAncView.mTvAwareStatus.setText(getString(R.string.voice_mode));
    }

    void setTransparencyMode() {
        mLayoutVoiceMode.setSelected(false);
        mLayoutTransparency.setSelected(true);
        mLayoutSeekbar.setVisibility(View.VISIBLE);
        if (mHomeNewAncView != null)
            mHomeNewAncView.mTvAwareStatus.setText(getString(R.string.transparency));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_awareness;
    }

    @Override
    public int getTitleRes() {
        return R.string.awareness;
    }
}
