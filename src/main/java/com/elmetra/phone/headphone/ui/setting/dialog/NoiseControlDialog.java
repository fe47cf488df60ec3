/*
 * Offers three noise-control modes and, when one is tapped, sends the matching ambient command and
 * copies the chosen title into an optional status text view. The list comes from getList and the
 * heading from getTitleRes, both handed to the base list dialog; the tap handler goes on the base
 * dialog's grid adapter once the base constructor has run.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.AncMode;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExAdapter;
import com.elmetra.phone.headphone.ui.home.AmbientCommand;

import java.util.ArrayList;
import java.util.List;

public class NoiseControlDialog extends BListDialog {

    TextView mTvNoiseStatus;

    public NoiseControlDialog(Context context) {
        this(context, null);
    }

    public NoiseControlDialog(Context context, BListDialog.OnDoneListener onDoneListener) {
        super(context, onDoneListener);
        // The mode is picked by comparing the tapped item's title with localized strings, so a
        // title that matches none of them sends no command yet still updates the status text.
        mExGridView.getExAdapter().setOnItemClickListener(new ExAdapter.onExItemClickListener() {
            @Override
            public void onItemOnclick(View viewParent, View viewChild, int position, Object item) {
                BottomChildInfo childInfo = (BottomChildInfo) item;
                if (childInfo.getTitle().equals(getString(R.string.high))) {
                    AmbientCommand.setAncModeHigh();
                } else if (childInfo.getTitle().equals(getString(R.string.low))) {
                    AmbientCommand.setAncModeLow();
                } else if (childInfo.getTitle().equals(getString(R.string.wind_noise_reduction))) {
                    AmbientCommand.setAncModeWind();
                }

                // The status view is optional; it is set through setTextView and may be null.
                if (mTvNoiseStatus != null) {
                    mTvNoiseStatus.setText(childInfo.getTitle());
                }
            }
        });
    }

    public void setTextView(TextView textView) {
        mTvNoiseStatus = textView;
    }

    @Override
    public List<BottomChildInfo> getList() {
        List<BottomChildInfo> list = new ArrayList<>();
        // Entries are listed in HIGH, LOW, WIND order and carry only a title, no command value.
        BottomChildInfo childInfo = new BottomChildInfo(AncMode.HIGH.getName());
        BottomChildInfo childInfo2 = new BottomChildInfo(AncMode.LOW.getName());
        BottomChildInfo childInfo3 = new BottomChildInfo(AncMode.WIND.getName());
        list.add(childInfo);
        list.add(childInfo2);
        list.add(childInfo3);
        return list;
    }

    @Override
    public int getTitleRes() {
        return R.string.nosie_control;
    }

}
