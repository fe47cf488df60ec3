/*
 * Shows the active equalizer preset name on a home card and opens the equalizer screen when the
 * card is tapped. Device replies arrive through commandCallback as command strings. Support
 * decides visibility and, when supported, the follow-up queries are queued.
 * SupportConfig.isOldEqalizer() picks both the name resource and the screen to open.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.equalizer.EqualizerActivity;
import com.elmetra.phone.headphone.ui.home.equalizer.NewEqualizerActivity;

/**
 * Home card showing the current equalizer preset.
 */

public class HomeEqualizerView extends BaseCardView {

    @BindView(R.id.tv_eq_type)
    CustomTextView mTvEqType;

    public HomeEqualizerView(Context context) {
        this(context, null);
    }

    public HomeEqualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeEqualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_equalizer;
    }

    @Override
    protected void commandCallback(String commandStr) {
        // On "8001", support shows the card and queues "8091" then "8090" in that order, while no
        // support hides the card and calls removeLiveEvent. An "8091" reply refreshes the label,
        // and any other string is ignored.
        switch (commandStr) {
            case "8001":
                if (PhilipsAPI.b_EQUALIZER_SUPPORT) {
                    setVisibility(VISIBLE);
                    CommandExecutors.getInstance().addCommand("8091");
                    CommandExecutors.getInstance().addCommand("8090");
                } else {
                    setVisibility(GONE);
                    removeLiveEvent();
                }
                break;
            case "8091":
                if (SupportConfig.isOldEqalizer()){
                    mTvEqType.setText(AmbientCommand.getCurrentEqNameRes());
                }else{
                    mTvEqType.setText(AmbientCommand.getCurrentNewEqNameRes());
                }
                break;
        }
    }

    /**
     * With no ids, the handler is bound to the card itself. The same flag that picks the label
     * also picks the screen, so the two stay consistent.
     */
    @OnClick
    void onClick() {
        if (SupportConfig.isOldEqalizer()){
            startActivity(EqualizerActivity.class);
        }else {
            startActivity(NewEqualizerActivity.class);
        }

    }

}
