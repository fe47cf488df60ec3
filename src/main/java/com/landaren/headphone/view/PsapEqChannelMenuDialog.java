/*
 * Presents a menu of three rows for choosing which ear an EQ setting applies to: left, right or
 * both. A check icon is shown next to the row matching the current channel. The constructor stores
 * the starting channel and the result listener, but the views are looked up only when the dialog
 * is attached to its window. Tapping a row records the new channel, refreshes the icons, reports
 * the choice to the listener and then closes the dialog.
 */
package com.landaren.headphone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landaren.headphone.R;
import com.landaren.headphone.activity.PsapPresetActivity;
import com.landaren.headphone.utils.log.TLog;

public class PsapEqChannelMenuDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = PsapEqChannelMenuDialog.class.getSimpleName();

    private OnPsapEqChannelMenuDialogResult mListenner;
    /**
     * Channel whose check icon is shown; LEFT_EAR until the constructor stores the caller's value.
     */
    private PsapPresetActivity.PSAP_EQ_CHANNEL mcPsapEqChannel = PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR;

    private LinearLayout llLeft;
    private LinearLayout llRight;
    private LinearLayout llBoth;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivBoth;

    public interface OnPsapEqChannelMenuDialogResult {

        void finish(PsapPresetActivity.PSAP_EQ_CHANNEL psapEqChannel);
    }

    /**
     * The listener is called without a null check when a row is tapped, so it must not be null.
     */
    public PsapEqChannelMenuDialog(Context context, PsapPresetActivity.PSAP_EQ_CHANNEL cPsapEqChannel, OnPsapEqChannelMenuDialogResult listenner){
        super(context);
        setContentView(R.layout.psap_eq_channel_menu_dialog);
        this.mListenner = listenner;
        this.mcPsapEqChannel = cPsapEqChannel;
    }

    /**
     * Views are looked up here, after attachment, rather than in the constructor, so the UI update
     * methods must not run before this point.
     */
    @Override
    public void onAttachedToWindow() {
        TLog.d(TAG,"onAttachedToWindow");
        super.onAttachedToWindow();
        init();
    }

    private void init(){
        TLog.d(TAG,"init");
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_left) {
            selectChannel(PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR);
        } else if (id == R.id.ll_right) {
            selectChannel(PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR);
        } else if (id == R.id.ll_both) {
            selectChannel(PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR);
        }
        dismiss();
    }

    private void selectChannel(PsapPresetActivity.PSAP_EQ_CHANNEL cPsapEqChannel) {
        TLog.e(TAG, "selectChannel:" + cPsapEqChannel);
        mcPsapEqChannel = cPsapEqChannel;
        updateSelectedEqChannleUI();
        mListenner.finish(cPsapEqChannel);
    }


    /**
     * Click listeners go on the row containers, so a tap anywhere in a row counts. The icons are
     * shown to match the starting channel as soon as the views are found.
     */
    private void initView(){
        llLeft = (LinearLayout) findViewById(R.id.ll_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        llBoth = (LinearLayout) findViewById(R.id.ll_both);
        llLeft.setOnClickListener(this);
        llRight.setOnClickListener(this);
        llBoth.setOnClickListener(this);

        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivBoth = (ImageView) findViewById(R.id.iv_both);
        updateSelectedEqChannleUI();

    }

    /**
     * Hides all three icons first and then shows at most one, so the previous selection never
     * stays marked. A null channel leaves all three hidden.
     */
    private void updateSelectedEqChannleUI(){
        ivLeft.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        ivBoth.setVisibility(View.GONE);
        if(mcPsapEqChannel == PsapPresetActivity.PSAP_EQ_CHANNEL.LEFT_EAR){
            ivLeft.setVisibility(View.VISIBLE);
        }else if (mcPsapEqChannel == PsapPresetActivity.PSAP_EQ_CHANNEL.RIGHT_EAR){
            ivRight.setVisibility(View.VISIBLE);
        }else if (mcPsapEqChannel == PsapPresetActivity.PSAP_EQ_CHANNEL.BOTH_EAR){
            ivBoth.setVisibility(View.VISIBLE);
        }
    }


}
