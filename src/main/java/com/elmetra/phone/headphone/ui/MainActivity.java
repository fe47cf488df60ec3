/*
 * Hosts the two-page main screen (home and settings) and drives the headset session behind it.
 * initView links the tab bar and the pager so each follows the other. It registers for classic
 * Bluetooth events and command replies, starts the connection manager and shows a loading dialog.
 * On a successful BLE connect, Connect_Result_Callback queues a round of query commands. Each
 * reply reaches cmdCallback, which first passes it to the registered observers, then queues
 * follow-up queries or refreshes a fragment. Losing the classic link or turning Bluetooth off
 * sends the user to NotConnectedActivity and ends the process.
 */
package com.elmetra.phone.headphone.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.FotaConfig;
import com.elmetra.phone.headphone.mgr.AppManager;
import com.elmetra.phone.headphone.mgr.ClassicBTManager;
import com.elmetra.phone.headphone.mgr.CommandManager;
import com.elmetra.phone.headphone.mgr.ConnectMgr;
import com.elmetra.phone.headphone.mgr.IgnoreBatteryOptManager;
import com.elmetra.phone.headphone.tools.BleServiceCallback;
import com.elmetra.phone.headphone.tools.PhilipsAPI;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.base.IndexViewPager;
import com.elmetra.phone.headphone.ui.base.ViewPagerAdapter;
import com.elmetra.phone.headphone.ui.home.CommandExecutors;
import com.elmetra.phone.headphone.ui.home.HomeFragment;
import com.elmetra.phone.headphone.ui.home.heartrate.HeartMgr;
import com.elmetra.phone.headphone.ui.notconnect.NotConnectedActivity;
import com.elmetra.phone.headphone.ui.setting.SettingFragment;
import com.elmetra.phone.headphone.ui.setting.fota.SoftwareUpdateActivity;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.PermissionUtils;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.phone.headphone.util.WidgetUtils;

import java.util.ArrayList;

/**
 * Receives command replies from CommandManager and classic link events from ClassicBTManager;
 * initView registers for both and onDestroy undoes the registrations.
 */
public class MainActivity extends BaseActivity<MainViewModel> implements BleServiceCallback, ClassicBTManager.BluetoothCallBack {

    final String TAG = MainActivity.class.getSimpleName();
    final int FRAGMENT_TAB_HOME = 0;
    final int FRAGMENT_TAB_SETTING = 1;
    final int PERMISSION_CODE_LOCATION = 1001;
    /**
     * These three arrays are read by the same index in initTabLayout, so they must keep the same
     * length and order; index 0 is home and 1 is settings, matching FRAGMENT_TAB_HOME,
     * FRAGMENT_TAB_SETTING and the fragment order in initView.
     */
    private int[] mIconUnselectIds = {R.mipmap.ic_home_n, R.mipmap.ic_set_n};
    private int[] mIconSelectIds = {R.mipmap.ic_home_s, R.mipmap.ic_set_s};
    private int[] mTabTitles = {R.string.home, R.string.setting};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @BindView(R.id.bottom_tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public IndexViewPager mViewPager;

    Runnable mRunnable;

    ViewPagerAdapter mViewPagerAdapter;

    /**
     * Both fragments are created with the activity rather than by the pager, so cmdCallback and
     * getSettingFragment hold the same instances the adapter shows.
     */
    HomeFragment mHomeFragment = new HomeFragment();

    SettingFragment mSettingFragment = new SettingFragment();


    ClassicBTManager mClassicBTManager;
    /**
     * Observers told about every command reply, in registration order, before this activity reacts
     * to it; cleared in onDestroy.
     */
    ArrayList<Observer> mCallbackList = new ArrayList<>();

    public MainViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText(R.string.app_name);

        // The order of addFragment sets the page positions: home is page 0 and settings page 1,
        // which the tab indices and the dot on tab 1 rely on.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPagerAdapter.addFragment(mHomeFragment, getString(R.string.home));
        mViewPagerAdapter.addFragment(mSettingFragment, getString(R.string.setting));
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(FRAGMENT_TAB_HOME);
        // A limit of 2 keeps both pages in memory, so neither fragment is torn down while the
        // other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScanScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom tab in step when the page changes; initTabLayout adds the
                // reverse link from tab to page.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initTabLayout();

        // The null guard keeps a second call from registering a second receiver; onDestroy
        // unregisters this one.
        if (mClassicBTManager == null) {
            mClassicBTManager = new ClassicBTManager(this);
            mClassicBTManager.setBluetoothCallBack(this);
            mClassicBTManager.registerReceiver();
        }

        // Command replies reach cmdCallback from this point on; the matching removeCallback is in
        // onDestroy.
        CommandManager.get().addCallback(this);


        ConnectMgr.get().start();
        // The dialog stays up until a successful connect closes it 1500 ms later, or until onStop.
        mClassicBTManager.showLoadingDialog();
        mViewModel.collectStatistic();

        /**谷歌平台电池优化*/
        IgnoreBatteryOptManager.newInstance().ignoreBatteryManager(this);
    }

    @Override
    public Class<MainViewModel> initViewModelClass() {
        return MainViewModel.class;
    }

    private void initTabLayout() {
        // Builds one tab per icon entry, pairing the title, unselected icon and selected icon
        // found at the same index.
        for (int i = 0; i < mIconUnselectIds.length; i++) {
            TabEntity entity = new TabEntity(getString(mTabTitles[i]),
                    mIconUnselectIds[i], mIconSelectIds[i]);
            tabEntities.add(entity);
        }
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void showSettingNewMsgDot() {
        // Index 1 is the settings tab; the dot is recoloured and repositioned each time it is
        // shown.
        MsgView msgView = mTabLayout.getMsgView(1);
        msgView.setBackgroundColor(getResources().getColor(R.color.color_d13B66));
        mTabLayout.showDot(1);
        WidgetUtils.setViewMarginsFixedParams(this, msgView,
                25, 25, -20, 10, 0, 0);
    }

    public void hideSettingNewMsgDot() {
        mTabLayout.hideMsg(1);
    }

    /**
     * Back on its first key-down sends the whole task to the background instead of finishing, so
     * onDestroy, which disconnects BLE, does not run; key repeats and key-up events fall through
     * to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按下的如果是BACK,同时没有重复
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            moveTaskToBack(true);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns the live list, not a copy, so a caller that changes it changes who gets notified.
     */
    public ArrayList<Observer> getCallbackList() {
        return mCallbackList;
    }

    /**
     * Null and already-registered observers are ignored, so registering the same observer twice
     * still gives one notification per reply.
     */
    public void addCallback(Observer callback) {
        if (callback != null && !mCallbackList.contains(callback)) {
            mCallbackList.add(callback);
        }
    }


    /**
     * Called with the code of each command reply; the cases read the reply's values from static
     * fields of the API class, not from the argument.
     */
    @Override
    public void cmdCallback(String ble_cmd) {
        // Observers see every code, including codes this switch ignores, and they are told before
        // the follow-up commands below are queued.
        for (Observer callback : mCallbackList) {
            callback.onChanged(ble_cmd);
        }
        switch (ble_cmd) {
            case "8010":
                Log.d("Notify_Callback", "Chipset_Vendor : " + PhilipsAPI.Chipset_Vendor);
                break;
            case "8011":
                Log.d("Notify_Callback", "Chipset_Solution : " + PhilipsAPI.Chipset_Solution);
                break;
            case "8012":
                Log.d("Notify_Callback", "FOTA version: " + PhilipsAPI.Chipset_Version);
                // Stores the reported version and then requests the update flag, writing that
                // request directly instead of going through the command queue; the reply to that
                // request, handled in the next case, runs the settings fragment's update check.
                BluetoothConfig.getInstance().setCurrentVersion(PhilipsAPI.Chipset_Version);
                CommandManager.get().WriteBleData("8014", null);
                break;
            case "8014":
                Log.d("Notify_Callback", "FOTA FLAG is : " + PhilipsAPI.FOTA_Flag);
                mSettingFragment.checkFotaUpdate();
                break;

            case "8100":
                Log.d("Notify_Callback",
                        "Google_Support:" + PhilipsAPI.b_Google_Support
                                + ", Alexa_Support:" + PhilipsAPI.b_Alexa_Support
                                + ", Tencent_Support:" + PhilipsAPI.b_Tencent_Support);
                break;

            // Feature-config reply: refreshes the home fragment, then queues the version query and
            // only the detail queries the device reports support for. For example, with special
            // function 1 and ear detection supported but awareness-only not, the queued commands
            // are 8012, 8110 and 80d7.
            case "8001":
                mHomeFragment.notifyConfig();
                RLog.d(TAG, "Notify_Callback, GET_DEVICE_FEATURE_CONFIG");
                RLog.d(TAG, "FOTA_SUPPORT : " + PhilipsAPI.b_FOTA_SUPPORT);
                RLog.d(TAG, "ANC_MODE_SUPPORT : " + PhilipsAPI.b_ANC_MODE_SUPPORT);
                RLog.d(TAG, "SMART_ANC_SUPPORT : " + PhilipsAPI.b_SMART_ANC_SUPPORT);
                RLog.d(TAG, "EQUALIZER_SUPPORT : " + PhilipsAPI.b_EQUALIZER_SUPPORT);
                RLog.d(TAG, "CUSTOMIZATION_EQ_SUPPORT : " + PhilipsAPI.b_CUSTOMIZATION_EQ_SUPPORT);
                RLog.d(TAG, "NOWPLAYING_SUPPORT : " + PhilipsAPI.b_NOWPLAYING_SUPPORT);
                RLog.d(TAG, "HEART_RATE_SUPPORT : " + PhilipsAPI.b_HEART_RATE_SUPPORT);
                RLog.d(TAG, "EAR_DETECTION_SUPPORT : " + PhilipsAPI.b_EAR_DETECTION_SUPPORT);
                RLog.d(TAG, "BATTERY_STATUS_SUPPORT : " + PhilipsAPI.b_BATTERY_STATUS_SUPPORT);
                RLog.d(TAG, "LANGAUAGE_VOICE_SUPPORT : " + PhilipsAPI.b_MULTI_LANGAUAGE_VOICE_PROMPT_SUPPORT);
                RLog.d(TAG, "AI_VOICE_ASSISTANT_SUPPORT : " + PhilipsAPI.b_AI_VOICE_ASSISTANT_SUPPORT);
                RLog.d(TAG, "SPECIAL_FUNCTION1_SUPPORT : " + PhilipsAPI.b_SPECIAL_FUNCTION1_SUPPORT);
                RLog.d(TAG, "MULTILEVEL_ANC_SUPPORT : " + PhilipsAPI.b_RTC_SUPPORT);
                RLog.d(TAG, "KID_MODE_SUPPORT : " + PhilipsAPI.b_KID_MODE_SUPPORT);
                RLog.d(TAG, "SPECIAL_FUNCTION2_SUPPORT : " + PhilipsAPI.b_SPECIAL_FUNCTION2_SUPPORT);
                RLog.d(TAG, "AWARENESS_ONLY_SUPPORT : " + PhilipsAPI.b_AWARENESS_ONLY_SUPPORT);
                RLog.d(TAG, "GAME_MODE_SUPPORT : " + PhilipsAPI.b_GAME_MODE_SUPPORT);
                RLog.d(TAG, "KEY_DEFINE_CHANGE_SUPPORT : " + PhilipsAPI.b_KEY_DEFINE_CHANGE_SUPPORT);
                RLog.d(TAG, "PERSONAL_EQ_SUPPORT : " + PhilipsAPI.b_PERSONAL_EQ_SUPPORT);



                CommandExecutors.getInstance().addCommand("8012");
                if(PhilipsAPI.b_HEART_RATE_SUPPORT) {
                    mSettingFragment.refershData();
                }
                if (PhilipsAPI.b_SPECIAL_FUNCTION1_SUPPORT) {
                    CommandExecutors.getInstance().addCommand("8110");
                }
                if (PhilipsAPI.b_EAR_DETECTION_SUPPORT) {
                    CommandExecutors.getInstance().addCommand("80d7");
                }
                if (PhilipsAPI.b_AWARENESS_ONLY_SUPPORT) {
                    CommandExecutors.getInstance().addCommand("8170");
                }
                break;

            // Second step of the chain: requests each special-function setting the device lists;
            // those replies fall to the refresh case at the end of the switch.
            case "8110":
                RLog.d("Notify_Callback, GET_SPECIAL_FUN1_SUPPORT_LIST");

                if (PhilipsAPI.b_Touch_Lock_Support) {
                    RLog.d("GET_SPECIAL_FUN1_SUPPORT_LIST, support Touchpad");
                    CommandExecutors.getInstance().addCommand("8111");
                }

                if (PhilipsAPI.b_Side_Tone_Support) {
                    RLog.d("GET_SPECIAL_FUN1_SUPPORT_LIST, support Sidetone");
                    CommandExecutors.getInstance().addCommand("8115");
                }

                if (PhilipsAPI.b_Low_Laytency_Support) {
                    RLog.d("GET_SPECIAL_FUN1_SUPPORT_LIST, Low_Laytency_Support");
                    CommandExecutors.getInstance().addCommand("8117");
                }
                break;

            case "8008":
                // A region value of 00 is logged as global and 01 as domestic; any other value
                // logs nothing.
                if ("00".equals(PhilipsAPI.Sales_Region)) {
                    RLog.d("Notify_Callback, Sales_Region : 全球");
                } else if ("01".equals(PhilipsAPI.Sales_Region)) {
                    RLog.d("Notify_Callback, Sales_Region : 国内");
                }
                break;

            // The auto power-off value is requested only when this capability reply says it is
            // supported.
            case "80eb":
                if (PhilipsAPI.b_Auto_Power_Off_Support) {
                    RLog.d("Notify_Callback, support Auto-off power");
                    CommandExecutors.getInstance().addCommand("80ec");
                }
                break;

            // Replies that carry a single setting value only make the settings fragment re-read
            // its data.
            case "80d7":
            case "8111":
            case "8115":
            case "80ec":
            case "8113":
            case "8170":
            case "8117":
                mSettingFragment.refershData();
                break;
        }
    }

    /**
     * A result of 0 means success. Any other value is a failure: it shows a toast unless the
     * update screen is in front, and it starts a new BLE connect to the stored MAC right away, so
     * each failure leads to another attempt.
     */
    @Override
    public void Connect_Result_Callback(int connect_result) {
        Log.d(TAG, "Connect_Result_Callback: connect code : " + connect_result);

        if (0 == connect_result) {
            // While the firmware update screen is in front, only the heart-rate command is queued,
            // and only if the device supports it, so the full query round is not repeated there.
            if (AppManager.getAppManager().currentActivity().getClass().equals(SoftwareUpdateActivity.class)) {
                if (PhilipsAPI.b_HEART_RATE_SUPPORT)
                    CommandExecutors.getInstance().addCommand("80c0");
            } else {
                // Initial query round, queued in this order; the replies to 8001 and 80eb start
                // the follow-up chains in cmdCallback.
                CommandExecutors.getInstance().addCommand("8008");
                CommandExecutors.getInstance().addCommand("8100");
                CommandExecutors.getInstance().addCommand("8016");
                CommandExecutors.getInstance().addCommand("8011");
                CommandExecutors.getInstance().addCommand("8010");
                CommandExecutors.getInstance().addCommand("8001");
                CommandExecutors.getInstance().addCommand("8003");
                CommandExecutors.getInstance().addCommand("80b8");
                CommandExecutors.getInstance().addCommand("80a4");
                CommandExecutors.getInstance().addCommand("80eb");
            }

            // Runs 1500 ms later on the pager's handler; apart from onStop, this is the only place
            // that closes the loading dialog opened in initView.
            mViewPager.postDelayed(() -> {
                ToastUtils.show(getString(R.string.connect_succeed));
                mClassicBTManager.hideLoadingDialog();
            }, 1500L);
        } else {
            if (!AppManager.getAppManager().currentActivity().getClass().equals(SoftwareUpdateActivity.class)) {
                ToastUtils.show(getString(R.string.connect_fail_msg));
            }
            CommandManager.get().BleConnect(CommandManager.get().getBleMac());
        }

    }

    /**
     * Posts to the event bus 2000 ms later under the key "classic_buletooth_connected", so any
     * subscriber must use that exact spelling.
     */
    @Override
    public void onConnected(BluetoothDevice device) {
        LiveEventBus.get("classic_buletooth_connected").postDelay("", 2000);
    }

    /**
     * Leaves for the not-connected screen only when that screen is not already open and the stored
     * classic MAC is not connected. During a firmware update it leaves only for two named models,
     * and only while FotaConfig.isReboot is false. Heart-rate commands are stopped on every
     * disconnect if the device supports heart rate.
     */
    @Override
    public void onDisconnected(BluetoothDevice device) {
        if (!AppManager.getAppManager().isActivityExist(NotConnectedActivity.class) &&
                !BluetoothUtil.isConnectedByMac(BluetoothConfig.getInstance().getClassicMac())) {
            if (AppManager.getAppManager().isActivityExist(SoftwareUpdateActivity.class)) {
                String deviceName = device.getName();
                if (("Philips TAT8506".equals(deviceName) || "Philips Fidelio T1".equals(deviceName))
                        && !FotaConfig.isReboot) {
                    classicBleDisconnect();
                }
            } else {
                classicBleDisconnect();
            }
        }
        if (PhilipsAPI.b_HEART_RATE_SUPPORT) {
            HeartMgr.getInstance().stopCommand();
        }
    }

    /**
     * When Bluetooth is switched back on, reconnects BLE to the last stored MAC.
     */
    @Override
    public void onBuletoothOpened() {
        CommandManager.get().BleConnect(CommandManager.get().getBleMac());
    }

    /**
     * Switching Bluetooth off drops the BLE link and then leaves for the not-connected screen.
     */
    @Override
    public void onBuletoothClosed() {
        CommandManager.get().BleDisConnect();
        classicBleDisconnect();
    }

    /**
     * Starts NotConnectedActivity as the only activity of a fresh task, then shuts the process
     * down, so all static state starts over on the next launch.
     */
    void classicBleDisconnect() {
        Intent intent = new Intent(this, NotConnectedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        System.exit(0);
        AppManager.getAppManager().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Checked on every resume, so the request repeats each time the user returns without having
     * granted location access; the request code is 1001.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!PermissionUtils.isLocPermission(this)) {
            PermissionUtils.requestLocalPermission(this, PERMISSION_CODE_LOCATION);
        }
    }

    /**
     * Undoes what initView set up: disconnects BLE, stops command replies from reaching this
     * activity, releases the shared config and unregisters the classic Bluetooth receiver.
     */
    @Override
    protected void onDestroy() {
        CommandManager.get().BleDisConnect();
        CommandManager.get().removeCallback(this);

        BluetoothConfig.getInstance().destroy();
        if (mClassicBTManager != null)
            mClassicBTManager.unregisterReceiver();

        if (mRunnable != null)
            mViewPager.removeCallbacks(mRunnable);

        mCallbackList.clear();
        super.onDestroy();

    }


    @Override
    public int getLayoutResID() {
        return R.layout.activity_main;
    }


    /**
     * Hides the loading dialog whenever the activity stops being visible, so a connect still in
     * progress does not leave it on screen.
     */
    @Override
    protected void onStop() {
        if (mClassicBTManager != null)
            mClassicBTManager.hideLoadingDialog();
        super.onStop();
    }

    /**
     * Immutable tab model passed to CommonTabLayout, which reads the title and both icon ids from
     * it.
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;
        private final int normalIcon;
        private final int selectedIcon;

        public TabEntity(String title, int normalIcon, int selectedIcon) {
            this.title = title;
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }


        @Override
        public int getTabUnselectedIcon() {
            return normalIcon;
        }

    }

    public SettingFragment getSettingFragment() {
        return mSettingFragment;
    }
}
