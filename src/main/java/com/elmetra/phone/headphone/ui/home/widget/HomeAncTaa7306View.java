/*
 * Shows the awareness card for headphones that report the TAA7306-style ANC: a switch turns
 * awareness on or off, and a seek bar sets its level. Replies drive the UI: "8001" shows or hides
 * the card and queues the "8021" mode and "8023" level reads, "8021" sets the switch, and "8023"
 * sets the bar. Switch changes and finished bar drags post a 700 ms debounced runnable that sends
 * either the level or a close command. The collapse icon toggles the drop-down, and
 * isCloseCollapse remembers the choice when the switch is turned back on.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.model.ANC;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.util.RLog;

public class HomeAncTaa7306View extends BaseCardView {
    final String TAG = getClass().getSimpleName();
    @BindView(R.id.switch_control)
    Switch mSwitch;
    @BindView(R.id.fl_drop_down)
    FrameLayout mLayoutDropDown;
    @BindView(R.id.tv_current_seekbar_progress)
    TextView mTvCurrentProgress;
    @BindView(R.id.seekbar_sound_ambient)
    SeekBar mSbSoundAmbient;

    @BindView(R.id.iv_collapse)
    ImageView mIvCollapse;

    public HomeAncTaa7306View(Context context) {
        super(context);
    }

    public HomeAncTaa7306View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAncTaa7306View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        setOnAmbientSoundChangeListener();
    }

    private void setOnAmbientSoundChangeListener() {
        mSbSoundAmbient.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Displays progress + 1, so progress 0 shows "1". This runs only after a drag
                // ends, so setProgress from a reply does not trigger a send.
                mTvCurrentProgress.setText(seekBar.getProgress() + 1 + "");
                sendAncModeRunable();
            }
        });
        // Also fires when commandCallback changes the switch state, so a reply that flips it
        // schedules a send 700 ms later.
        mSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            sendAncModeRunable();
            if (!isChecked) {
                mLayoutDropDown.setVisibility(View.GONE);
                mIvCollapse.setVisibility(GONE);
            } else {
                mIvCollapse.setVisibility(View.VISIBLE);
                if (!isCloseCollapse) {
                    mLayoutDropDown.setVisibility(View.VISIBLE);
                } else {
                    mLayoutDropDown.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void commandCallback(String command) {
        switch (command) {
            case "8059":
                CommandManager.get().WriteBleData("8021", null);
                break;
            case "8001":
                if (ANC.isTaa7306Anc()) {
                    setVisibility(VISIBLE);
                    CommandExecutors.getInstance().addCommand("8021");
                    CommandExecutors.getInstance().addCommand("8023");
                } else {
                    setVisibility(GONE);
                    removeLiveEvent();
                }
                break;
            case "8021":
                if (PhilipsAPI.ANC_Mode_Status.equals("05")) {
                    RLog.d(TAG, "ANC Mode Awareness On!");
                    mSwitch.setChecked(true);
                } else {
                    mSwitch.setChecked(false);
                    RLog.d(TAG, "ANC Mode Off!");
                }
                break;
            case "8023":
                // The level arrives as a hex string; for example, "0A" parses to 10 before
                // AmbientCommand converts it to a bar position. A non-hex value throws
                // NumberFormatException.
                int commandInt = Integer.parseInt(PhilipsAPI.Awareness_Value, 16);
                mSbSoundAmbient.setProgress(AmbientCommand.getCurrentProgress(commandInt));
                mTvCurrentProgress.setText(AmbientCommand.getCurrentProgress(commandInt) + 1 + "");
                RLog.d(TAG, "Awareness_Value Int : " + commandInt);
                break;
        }
    }

    @OnClick(R.id.iv_collapse)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_collapse:
                // The drop-down's current visibility decides the toggle direction, and
                // isCloseCollapse records the user's choice for the switch listener.
                if (mLayoutDropDown.getVisibility() != VISIBLE) {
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

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_anc_taa7306;
    }

    protected boolean isCloseCollapse = false;
    /**
     * Bound to the looper of the thread that constructs the view; it posts the debounced send.
     */
    private final Handler mHandler = new Handler();

    /**
     * Cancels any pending send and restarts the 700 ms timer, so rapid changes produce a single
     * command.
     */
    void sendAncModeRunable() {
        mHandler.removeCallbacks(mAncModeRunnable);
        mHandler.postDelayed(mAncModeRunnable, 700);
    }

    @Override
    public void onActivityDestroyed() {
        // Removes a pending send so nothing is sent after the activity is gone.
        mHandler.removeCallbacks(mAncModeRunnable);
    }

    private Runnable mAncModeRunnable = new Runnable() {
        @Override
        public void run() {

            // Reads the switch and the bar when it runs: checked sends the bar's raw progress as
            // the level; unchecked closes awareness.
            if (mSwitch.isChecked()) {
                AmbientCommand.setAwarenessValue(mSbSoundAmbient.getProgress());
            } else {
                AmbientCommand.closeAwareness(false);
            }
        }
    };

}
