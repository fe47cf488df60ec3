/*
 * Shows the connected headset's picture, model name, codec label and battery levels on a home
 * card, driven by command code strings passed to commandCallback. Each code either redraws views
 * from shared static fields or queues more command codes, many of which have their own branch in
 * the same switch. A CustomHandler keeps repeating read requests for the two ears and retries the
 * colour read before falling back to the default picture. The lifecycle callbacks start and stop
 * those loops. initView must run first because it creates the handler and loads the device's image
 * list.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.DefaultPicConfig;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.mgr.GlideManager;
import com.elmetra.phone.headphone.model.DeviceColor;
import com.elmetra.phone.headphone.network.bean.SupportlistBean;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.SharedPreferencesUtils;

import java.text.MessageFormat;

public class HomeInfoView extends BaseCardView {
    @BindView(R.id.iv_headphone_info_device_img)
    ImageView mIvDevicePic;
    @BindView(R.id.tv_headphone_info_device_title)
    CustomTextView mTvModelName;

    @BindView(R.id.tv_quality)
    CustomTextView mTvQuality;

    @BindView(R.id.tv_battery_percent_box)
    TextView mChargeBoxBatteryPercent;
    @BindView(R.id.iv_battery_level_left)
    ImageView mLeftBatteryLevel;
    @BindView(R.id.iv_battery_level_right)
    ImageView mRightBatteryLevel;
    @BindView(R.id.iv_battery_level_box)
    ImageView mChargeBatteryLevel;
    @BindView(R.id.tv_battery_percent_left)
    TextView mLeftBatteryPercent;
    @BindView(R.id.tv_battery_percent_right)
    TextView mRightBatteryPercent;
    @BindView(R.id.ll_battery_level_left)
    LinearLayout mLayoutBatteryLeft;
    @BindView(R.id.ll_battery_level_right)
    LinearLayout mLayoutBatteryRight;
    @BindView(R.id.ll_battery_level_box)
    LinearLayout mLayoutBatteryBox;
    @BindView(R.id.iv_battery_icon_left)
    ImageView mIvBatteryIconLeft;


    /**
     * Read once in initView. It selects the title text, the Glide error picture and the support
     * entry.
     */
    String deviceName;
    /**
     * Support entry for deviceName. It may be null, in which case the "811b" branch and
     * setDefaultPic leave the picture as it is.
     */
    SupportlistBean mBean;
    /**
     * Glide options whose error image is the default picture for deviceName. Both image loads in
     * this class use them.
     */
    RequestOptions mOptions;
    /**
     * Message codes for CustomHandler. All four are also listed in mHandlerManager so
     * onActivityDestroyed can drop any that are pending.
     */
    private final int UPDATE_EAR_RIGHT_INFO = 103;
    private final int UPDATE_EAR_LEFT_INFO = 104;
    private final int UPDATE_PIC = 105;
    private final int UPDATE_CHARGEBOX = 106;
    final String TAG = getClass().getSimpleName();
    /**
     * Assigned only in initView. It carries the repeating read requests and the colour retries.
     */
    private CustomHandler  mHandler;
    public HomeInfoView(Context context) {
        this(context,null);
    }

    public HomeInfoView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HomeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * mHandler and mBean are assigned only here, so every callback below depends on this having
     * run first.
     */
    @Override
    protected void initView() {
        super.initView();
        deviceName = BluetoothConfig.getInstance().getDeviceName();
        mTvModelName.setText(deviceName);
        mHandler = new CustomHandler();

        mOptions =new RequestOptions().error(DefaultPicConfig.getDefaultPicResId(getContext(),deviceName));
        mBean = BluetoothUtil.getSupportListBean(deviceName);
    }

    /**
     * Dispatches on the command code string. Codes without a branch are ignored.
     */
    @Override
    protected void commandCallback(String command) {
        switch (command) {
            case "8001": //内容获取回调
                // With battery support, a TWS device starts the repeating left and right reads and
                // queues "80ea" to check for a charging box. A non-TWS headset reads one level
                // through "80e2" and shows it only in the left slot, with that slot's icon hidden.
                if (PhilipsAPI.b_BATTERY_STATUS_SUPPORT) {
                    if (SupportConfig.isTWS()) {
                        mHandler.sendEmptyMessage(UPDATE_EAR_RIGHT_INFO);
                        mHandler.sendEmptyMessage(UPDATE_EAR_LEFT_INFO);
                        CommandExecutors.getInstance().addCommand("80ea");
                        mLayoutBatteryLeft.setVisibility(VISIBLE);
                        mLayoutBatteryRight.setVisibility(VISIBLE);
                        RLog.d(TAG, "TWS");
                    } else {
                        CommandExecutors.getInstance().addCommand("80e2");
                        mLayoutBatteryLeft.setVisibility(VISIBLE);
                        mIvBatteryIconLeft.setVisibility(GONE);
                        RLog.d(TAG, "Headset");
                    }
                } else {
                    RLog.d(TAG, "battery not support");
                }

                if (PhilipsAPI.b_KID_MODE_SUPPORT){
                    setBackgroundResource(R.mipmap.kid_home_bg);
                }

                // Without the special-function flag, the first support image is shown at once.
                if (!PhilipsAPI.b_SPECIAL_FUNCTION1_SUPPORT){
                    setDefaultPic();
                }
                break;
            case "8003":  //音质回调
                // Any code other than "01" to "04", null included, falls through to the SBC label.
                if ("03".equals(PhilipsAPI.Sound_Quality)) {
                    mTvQuality.setText("LDAC");
                } else if ("02".equals(PhilipsAPI.Sound_Quality)) {
                    mTvQuality.setText("Apt-X");
                } else if ("01".equals(PhilipsAPI.Sound_Quality)) {
                    mTvQuality.setText("AAC");
                } else if ("04".equals(PhilipsAPI.Sound_Quality)) {
                    mTvQuality.setText("aptX HD");
                } else {
                    mTvQuality.setText("SBC");
                }
                mTvQuality.setVisibility(VISIBLE);
                break;
            // With colour support, this starts the UPDATE_PIC loop, which sends "811b" up to three
            // times. Otherwise the first support image is shown.
            case "8110":
                if (PhilipsAPI.b_Device_Colour_Support){
                    mHandler.sendEmptyMessage(UPDATE_PIC);
                }else {
                    setDefaultPic();
                }
                break;
            case "8006":
                // The codec changed, so the label is refreshed by writing "8003" again.
                RLog.v(TAG, "NOTIFICATION_SOUND_QUALITY_CHANGE");
                CommandManager.get().WriteBleData("8003", null);
                break;
            //回调状态更新
            case "80e0":
                // All four known charge states redraw both ears the same way, because the per-ear
                // charging checks in the battery methods read this same status. An unknown status
                // leaves the display unchanged.
                switch (PhilipsAPI.Battery_Charge_Status) {
                    case "00":
                        RLog.d(TAG, "Left and Right earphone is not in Charging!");
                        setLeftBatteryLogic();
                        setRightBatteryLogic();
                        break;
                    case "01":
                        RLog.d(TAG, "Left earphone is in Charging!");
                        setLeftBatteryLogic();
                        setRightBatteryLogic();
                        break;
                    case "02":
                        RLog.d(TAG, "Right earphone is in Charging!");
                        setLeftBatteryLogic();
                        setRightBatteryLogic();
                        break;
                    case "03":
                        RLog.d(TAG, "Left and Right earphone is in Charging too!");
                        setLeftBatteryLogic();
                        setRightBatteryLogic();
                        break;
                    default:
                        RLog.d(TAG, "Battery Charge Status not support!");
                        break;
                }
                break;
            case "80e7": //电池更新 充电状态
                // A flag of "01" writes "80e0" to read the charge status. Any other value only
                // logs.
                if (PhilipsAPI.BatteryCharge_Change_Flag.equals("01")) {
                    RLog.d(TAG, "Battery Chage Notify On!");
                    CommandManager.get().WriteBleData("80e0", null);
                } else {
                    RLog.d(TAG, "Battery Chage Notify Off!");
                }
                break;
            case "80d3":
                CommandManager.get().WriteBleData("80d2", null);
                break;
            case "80e4":
                // On a level change, the right ("80e1") and left ("80e2") levels are read again.
                // The box ("80e3") is read as well when a smart box is supported.
                if (PhilipsAPI.BatteryLevel_Change_Flag.equals("01")) {
                    RLog.d(TAG, "Battery Level Change! Go to read Right and Left battery level");
                    CommandExecutors.getInstance().addCommand("80e1");
                    CommandExecutors.getInstance().addCommand("80e2");
                    if (PhilipsAPI.b_SmartBox_Support) {
                        CommandExecutors.getInstance().addCommand("80e3");
                    }
                }else {
                    RLog.d(TAG, "Battery Level is not Change! ");
                }
                break;
            // The one-time left read and the repeating left read both end here. The right reads
            // end in the next group.
            case "80e2":
            case "8005":
                setLeftBatteryLogic();
                break;
            case "80e1":
            case "8004":
                setRightBatteryLogic();
                break;
            // Reached after the TWS start-up path queues "80ea". It shows the box row and reads
            // its level only for smart-box devices.
            case "80ea":
                if (PhilipsAPI.b_SmartBox_Support) {
                    CommandExecutors.getInstance().addCommand("80e3");
                    mLayoutBatteryBox.setVisibility(VISIBLE);
                    RLog.d(TAG, "Support Smart Charging Box function!");
                } else {
                    RLog.d(TAG, "Don't support Smart Charging Box function!");
                }
                break;
            case "80e3": //充电盒
                // The level is a hex string scaled by ten. For example, "05" gives 5 * 10 = 50,
                // and "0A" gives 10 * 10 = 100.
                int mBoxBattery = Integer.parseInt(PhilipsAPI.ChargeBox_Battery_Level_Value,16) *10 ;
                RLog.d(TAG,"Charge Box Battery level is : " + mBoxBattery );
                refreshChargeBoxBatteryLevel(mBoxBattery);
                break;

            case "811b":
                // A colour reply arrived, so pending UPDATE_PIC retries are cancelled first. This
                // happens even when the support entry has no images.
                mHandler.removeMessages(UPDATE_PIC);
                if (mBean == null || mBean.getImages() == null || mBean.getImages().isEmpty()) {
                    break;
                }
                String url = DeviceColor.getImageUrl(mBean,PhilipsAPI.Device_Colour_Value);
                GlideManager.displayImage(mIvDevicePic,url,mOptions);
                RLog.d(TAG,"Device color: " + DeviceColor.getColor(PhilipsAPI.Device_Colour_Value));
                // The chosen URL is saved under the same key that setDefaultPic uses for its
                // fallback.
                SharedPreferencesUtils.putString("last_device_color_url",url);
                break;
        }
    }

    /**
     * Created with no arguments, so it uses the looper of the thread that ran initView. The three
     * polling cases re-post themselves every 5000 ms until their messages are removed.
     * onActivityPaused stops the ear polling, and onActivityDestroyed stops all of them.
     */
    class CustomHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_EAR_LEFT_INFO:
                    CommandExecutors.getInstance().addCommand("8005");
                    mHandler.sendEmptyMessageDelayed(UPDATE_EAR_LEFT_INFO, 5000);
                    break;
                case UPDATE_EAR_RIGHT_INFO:
                    CommandExecutors.getInstance().addCommand("8004");
                    mHandler.sendEmptyMessageDelayed(UPDATE_EAR_RIGHT_INFO, 5000);
                    break;
                case UPDATE_CHARGEBOX:
                    CommandExecutors.getInstance().addCommand("80e3");
                    mHandler.sendEmptyMessageDelayed(UPDATE_CHARGEBOX, 5000);
                    break;
                case UPDATE_PIC:
                    // Each of the first three messages queues "811b" and retries after 1500 ms.
                    // Without a reply, the fourth message, about 4.5 s after the first, shows the
                    // default picture instead.
                    if (colorSendTimes < 3) {
                        colorSendTimes++;
                        CommandExecutors.getInstance().addCommand("811b");
                        RLog.d(TAG,"Device color send times: " + colorSendTimes);
                        mHandler.sendEmptyMessageDelayed(UPDATE_PIC, 1500);
                    }else {
                        setDefaultPic();
                    }
                    break;
            }
        }
    }

    /**
     * A status of "01" or "03" means the left ear is charging, and "02" or "03" means the right
     * one is. A null status gives false for both.
     */
    private boolean isLeftCharing() {
        return "01".equals(PhilipsAPI.Battery_Charge_Status) || "03".equals(PhilipsAPI.Battery_Charge_Status);
    }

    private boolean isRightCharing() {
        return "02".equals(PhilipsAPI.Battery_Charge_Status) || "03".equals(PhilipsAPI.Battery_Charge_Status);
    }


    /**
     * An ear counts as off when its MAC is empty or all zeros. For the one model name matched
     * here, both checks always report the ear as present.
     */
    private boolean isLeftEarOff() {
        if ("Philips TAT3216".equals(BluetoothConfig.getInstance().getDeviceName())) {
            return false;
        }else {
            return TextUtils.isEmpty(PhilipsAPI.LeftEar_Mac) ||
                    "00:00:00:00:00:00".equals(PhilipsAPI.LeftEar_Mac);
        }
    }

    private boolean isRightEarOff() {
        if ("Philips TAT3216".equals(BluetoothConfig.getInstance().getDeviceName())) {
            return false;
        }else {
            return TextUtils.isEmpty(PhilipsAPI.RightEar_Mac) ||
                    "00:00:00:00:00:00".equals(PhilipsAPI.RightEar_Mac);
        }
    }

    /**
     * For TWS, the right slot shows 0 (empty icon, percent hidden) while that ear charges or is
     * off. With no charge status yet, it writes "80e0" instead of drawing. A missing level writes
     * "80e1". A non-TWS device skips the status checks entirely.
     */
    private void setRightBatteryLogic() {
        if (SupportConfig.isTWS()) {
            if (TextUtils.isEmpty(PhilipsAPI.Battery_Charge_Status)) {
                CommandManager.get().WriteBleData("80e0", null);
            } else if (isRightCharing() || isRightEarOff()) {
                refreshRightBattery(0);
            } else {
                if (PhilipsAPI.RightEar_Battery_Level_Value != null) {
                    // Example: "07" gives 70, which refreshBatteryLevel draws with the 70 icon.
                    int battery = Integer.parseInt(PhilipsAPI.RightEar_Battery_Level_Value,16)*10;
                    RLog.d(TAG,"Right Ear Battery level is : " + battery);
                    refreshRightBattery(battery);
                } else {
                    CommandManager.get().WriteBleData("80e1", null);
                }
            }
        } else {
            if (PhilipsAPI.RightEar_Battery_Level_Value != null) {
                int battery = Integer.parseInt(PhilipsAPI.RightEar_Battery_Level_Value,16)*10;
                RLog.d(TAG,"Right Ear Battery level is : " + battery);
                refreshRightBattery(battery);
            } else {
                CommandManager.get().WriteBleData("80e1", null);
            }
        }
    }

    /**
     * Mirrors setRightBatteryLogic for the left ear, writing "80e2" when the level is missing.
     */
    private void setLeftBatteryLogic() {
        if (SupportConfig.isTWS()) {
            if (TextUtils.isEmpty(PhilipsAPI.Battery_Charge_Status)) {
                CommandManager.get().WriteBleData("80e0", null);
            } else if (isLeftCharing() || isLeftEarOff()) {
                refreshLeftBattery(0);
            } else {
                if (PhilipsAPI.LeftEar_Battery_Level_Value != null) {
                    int battery = Integer.parseInt(PhilipsAPI.LeftEar_Battery_Level_Value,16)*10;
                    RLog.d(TAG,"Left Ear Battery level is : " + battery);
                    refreshLeftBattery(battery);
                } else {
                    CommandManager.get().WriteBleData("80e2", null);
                }
            }
        } else {
            if (PhilipsAPI.LeftEar_Battery_Level_Value != null) {
                int battery = Integer.parseInt(PhilipsAPI.LeftEar_Battery_Level_Value,16)*10;
                RLog.d(TAG,"Left Ear Battery level is : " + battery);
                refreshLeftBattery(battery);
            } else {
                CommandManager.get().WriteBleData("80e2", null);
            }
        }
    }

    /**
     * The percent text is set even for 0, but it is shown only when the level is above zero.
     */
    private void refreshLeftBattery(int level) {
        refreshBatteryLevel(level, mLeftBatteryLevel);
        mLeftBatteryPercent.setText(MessageFormat.format("{0}%", level));
        boolean visit = level > 0;
        mLeftBatteryPercent.setVisibility(visit ? VISIBLE : GONE);
    }

    private void refreshRightBattery(int level) {
        refreshBatteryLevel(level, mRightBatteryLevel);
        mRightBatteryPercent.setText(MessageFormat.format("{0}%", level));
        boolean visit = level > 0;
        mRightBatteryPercent.setVisibility(visit ? VISIBLE : GONE);
    }

    private void refreshChargeBoxBatteryLevel(int level) {
        refreshBatteryLevel(level, mChargeBatteryLevel);
        mChargeBoxBatteryPercent.setText(MessageFormat.format("{0}%", level));
        boolean visit = level > 0;
        mChargeBoxBatteryPercent.setVisibility(visit ? VISIBLE : GONE);
    }

    /**
     * The buckets are 1–10, 11–40, 41–70 and above 70. Zero or a negative level shows the empty
     * icon. For example, 50 picks the 70 icon and 100 the full one.
     */
    private void refreshBatteryLevel(int level, ImageView imageView) {
        boolean isUnit10 = level > 0 && level <= 10;
        boolean isUnit40 = level > 10 && level <= 40;
        boolean isUnit70 = level > 40 && level <= 70;
        boolean isUnit100 = level > 70;
        imageView.setImageResource(isUnit100 ? R.mipmap.ic_battery_full : isUnit70 ? R.mipmap.ic_battery_70 : isUnit40 ? R.mipmap.ic_battery_40 : isUnit10 ? R.mipmap.ic_battery_10 : R.mipmap.ic_battery_empty);
    }


    /**
     * Every handler message code, walked by onActivityDestroyed.
     */
    int[] mHandlerManager = new int[]{UPDATE_EAR_RIGHT_INFO,UPDATE_EAR_LEFT_INFO,
                            UPDATE_PIC,UPDATE_CHARGEBOX};

    @Override
    public void onActivityDestroyed() {
        for (int i = 0; i < mHandlerManager.length; i++) {
            if (mHandler.hasMessages(mHandlerManager[i])) {
                mHandler.removeMessages(mHandlerManager[i]);
            }
        }

        // Clearing the shared charge status makes the next TWS battery draw write "80e0" again
        // instead of reusing the old value.
        PhilipsAPI.Battery_Charge_Status = null;
    }

    private boolean isVisible = true;
    /**
     * Restarts ear polling for TWS devices and re-reads the codec label. The charge-box loop and
     * the colour retry are not restarted here.
     */
    @Override
    public void onActivityRestarted() {
        isVisible = true;
        if (SupportConfig.isTWS()){
            mHandler.sendEmptyMessage(UPDATE_EAR_RIGHT_INFO);
            mHandler.sendEmptyMessage(UPDATE_EAR_LEFT_INFO);
        }
        CommandManager.get().WriteBleData("8003",null);
    }

    /**
     * Stops only the ear polling. A running UPDATE_PIC or UPDATE_CHARGEBOX loop keeps going.
     */
    @Override
    public void onActivityPaused() {
        isVisible = false;
        if (mHandler.hasMessages(UPDATE_EAR_RIGHT_INFO)) {
            mHandler.removeMessages(UPDATE_EAR_RIGHT_INFO);
        }
        if (mHandler.hasMessages(UPDATE_EAR_LEFT_INFO)) {
            mHandler.removeMessages(UPDATE_EAR_LEFT_INFO);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity_home_headphone_info_layout;
    }

    /**
     * Shows and saves the first support image. A null bean or an empty image list leaves the
     * picture untouched.
     */
    void setDefaultPic(){
        if (mBean!=null){
            if (null != mBean.getImages() && !mBean.getImages().isEmpty()) {
                String url = mBean.getImages().get(0).getImageUrl();
                GlideManager.displayImage(mIvDevicePic, url, mOptions);
                SharedPreferencesUtils.putString("last_device_color_url", url);
            }
        }
    }

    /**
     * Number of "811b" sends made by UPDATE_PIC over the view's life. Once it reaches 3, each
     * further UPDATE_PIC message calls setDefaultPic.
     */
    private int colorSendTimes = 0;
}
