/*
 * Shows the headphone's running-light mode on a home card and lets the user change it through a
 * dialog. When the device confirms running-light support, the card becomes visible and the current
 * mode is requested; the hex status reply is parsed into mValue and shown by name. Tapping the
 * card opens the dialog preselected with mValue, and picking an entry shows its name and queues a
 * one-byte set command with that value.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.model.RunningLight;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.base.recycleviewhelper.ExAdapter;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.setting.dialog.BottomChildInfo;
import com.elmetra.phone.headphone.ui.setting.dialog.RunningLightDialog;

public class HomeRunLightView extends BaseCardView implements View.OnClickListener {
    @BindView(R.id.tv_running_status)
    CustomTextView mTvRunning;
    /**
     * Created on the first tap and reused afterwards, so its item listener is attached only once.
     */
    RunningLightDialog mDialog;
    /**
     * Current mode value; filled from the device status or the last selection, and used to
     * preselect the dialog.
     */
    int mValue;
    public HomeRunLightView(Context context) {
        super(context);
    }

    public HomeRunLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRunLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(){
        super.initView();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(mDialog==null) {
            mDialog = new RunningLightDialog(getContext());
            mDialog.setOnItemClickListener(new ExAdapter.onExItemClickListener() {
                @Override
                public void onItemOnclick(View v1, View v2, int pos, Object item) {
                    if(item instanceof BottomChildInfo){
                        BottomChildInfo info = (BottomChildInfo) item;
                        mValue = info.getCommandValue();
                        mTvRunning.setText(RunningLight.getName(mValue));
                        // Only the low eight bits are sent; for example a value of 0x105 goes out
                        // as 0x05.
                        byte[] args = {(byte) (mValue & 0xFF)};
                        // The single byte is wrapped as the one argument of the queued command.
                        CommandExecutors.getInstance().addCommand("8114", new byte[][]{args});
                    }
                }
            });
        }
        mDialog.show(mValue);
    }

    @Override
    protected void commandCallback(String cmd) {
        switch (cmd){
            case "8110":
                // The mode request is queued only when support is reported; an unsupported device
                // gets the card hidden and nothing is requested.
                if(PhilipsAPI.b_Running_Light_Support){
                    CommandExecutors.getInstance().addCommand("8113");
                    setVisibility(View.VISIBLE);
                }else {
                    setVisibility(View.GONE);
                    removeLiveEvent();
                }
                break;
            case "8113":
                if(PhilipsAPI.Running_Light_Status!=null){
                    // The status is a hex string, so "0a" gives 10; a non-hex string makes
                    // parseInt throw NumberFormatException.
                    mValue = Integer.parseInt(PhilipsAPI.Running_Light_Status, 16);
                    mTvRunning.setText(RunningLight.getName(mValue));
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_running_light;
    }
}
