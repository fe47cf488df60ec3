/*
 * Shows the quick-start guide as a horizontally scrolling picture pager whose page count comes
 * from the device info database for the current model. initView first records whether this device
 * name has been seen, then branches on the stored BTCON_STATUS: 0 sends the user to the
 * connection-failure screen, 1 sends one of two connected messages chosen by a check on the device
 * name. The pager is built by initData either at once, when the application reports all data
 * ready, or later by mRun, which re-checks every 3 seconds behind a loading dialog. A
 * BLE_CONNECTED event then moves the status from 1 to 2 and asks for the device feature list a
 * second later.
 */
package com.landaren.headphone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.tmall.ultraviewpager.UltraViewPager;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.adapter.UltraPagerAdapter;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.ble.BleUtils;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import org.greenrobot.eventbus.Subscribe;

public class QuickStartGuideActivity extends BaseActivity {
    private static final String TAG = "HP.QSG";

    public static final String FROM = "FromFirst";

    private UltraViewPager ultraViewPager;
    private PagerAdapter adapter;
    private UltraViewPager.Orientation gravityIndicator;
    /**
     * True when this device name had no saved flag before initView ran, that is, on the first
     * visit to the guide for that device.
     */
    private boolean mFirstConnection = false;
    /**
     * Created while the activity is constructed on the main thread, so mRun and the initData it
     * calls run on the UI thread.
     */
    private final Handler mHandler = new Handler();

    public static void enterQuickStartGuideActivity(Context context,boolean isFirst) {
        // The first-use flag is stored on the application object, not passed as an intent extra.
        BaseApplication.getContext().setFirst(isFirst);
        Intent i = new Intent(context, QuickStartGuideActivity.class);
        context.startActivity(i);
    }

    // Polls every 3 seconds until the application reports all data ready, then builds the guide
    private Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (BaseApplication.getContext().isAllReady()) {
                hideLoadingDialog("");
                initData();
            } else {
                // Re-posts itself, so polling goes on until the data is ready or onDestroy removes
                // the callback.
                mHandler.postDelayed(mRun, 3000);
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.activity_quick_start_guide_new;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(R.string.setting_useguide);
        BaseApplication context = BaseApplication.getContext();
        // Read before the save below: the first visit for a device name yields true and every
        // later one false, since the flag is then stored as true.
        mFirstConnection = !Utils.readBoolean(context.getDeviceName(), false);
        Utils.saveBoolean(context.getDeviceName(), true);

        // Status 0 returns here, before the pager is built; status 2 or any other value skips both
        // branches and goes straight to the readiness check.
        if (context.readInt("BTCON_STATUS",0) == 0){
            Utils.moveToActivity(this,ConnectDeviceFailActivity.class);
            return;
        }else if (context.readInt("BTCON_STATUS",0) == 1){
            if (BleUtils.isGoogleHeadphone(context.getDeviceName())) {
                TLog.d(TAG,"QSG google headphone.");
                Utils.sendMsg("GG_CONNECTED");
            } else {
                TLog.d(TAG,"QSG normal headphone.");
                Utils.sendMsg("BT_CONNECTED");
            }
        }

        // Without a network neither the loading dialog nor the poll is started, so the pager is
        // built only if the data was already ready.
        if (!context.isAllReady()) {
            if (BaseApplication.getContext().isNetworkAvaliable()) {
                showLoadingDialog("");
                mHandler.postDelayed(mRun, 3000);
            }
        } else {
            initData();
        }
    }

    private void initData() {
        //get db assets
        ServiceDeviceInfoDb db = ServiceDeviceInfoDb.getInstance(QuickStartGuideActivity.this);
        // The picture count for the model sets the adapter's page count and feeds the indicator
        // size written to the log below.
        int pictureCount = db.getSwUrlCount(BaseApplication.getContext().getModelName());
        ultraViewPager = (UltraViewPager) findViewById(R.id.ultra_viewpager);
        ultraViewPager.setScrollMode(com.tmall.ultraviewpager.UltraViewPager.ScrollMode.HORIZONTAL);
        //initialize UltraPagerAdapter，and add child view to UltraViewPager
        adapter = new UltraPagerAdapter(QuickStartGuideActivity.this, false, pictureCount);
        ultraViewPager.setAdapter(adapter);

        ultraViewPager.setInfiniteRatio(100);
        gravityIndicator = UltraViewPager.Orientation.HORIZONTAL;

        // The indicator is created only once; if one already exists, its orientation is left as it
        // is.
        if (ultraViewPager.getIndicator() == null) {
            ultraViewPager.initIndicator();
            ultraViewPager.getIndicator().setOrientation(gravityIndicator);
        }

        // Resource ids of 0 mean no drawable for the dots, so the colors set on the next line are
        // used to draw them.
        ultraViewPager.getIndicator().setFocusResId(0).setNormalResId(0);

        ultraViewPager.getIndicator().setFocusColor(getResources().getColor(R.color.myDarkBlue)).setNormalColor(getResources().getColor(R.color.color_1c2d66)).setRadius(12);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        float scaledDensity = metrics.scaledDensity;
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;
        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        // The size term is 55 divided by the page count, times the density: 5 pages at density 2.0
        // logs 22.0, and a count of 0 logs Infinity because the division is in float.
        TLog.d(TAG, "QSG pictureCount:" + pictureCount + " density:" + density + " densityDpi:" + densityDpi + " w:" + w + " h:" + h + " scaledDensity:" + scaledDensity + " xdpi:" + xdpi + " ydpi:" + ydpi + " size:" + (float) (55F / (float) pictureCount) * getResources().getDisplayMetrics().density);

        ultraViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // build must run after every indicator setting above, since it applies them to the shown
        // indicator.
        ultraViewPager.getIndicator().build();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending poll so mRun cannot call initData after the activity is destroyed.
        mHandler.removeCallbacks(mRun);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        BaseApplication context = BaseApplication.getContext();

        // Events are ignored unless the application's tracked current activity is this guide
        // screen.
        if (!(context.getMgr().getCurrentActivity() instanceof QuickStartGuideActivity)) {
            return;
        }

        switch (event.getEventType()) {
            case "BLE_CONNECTED":
                TLog.d(TAG, "recv event[BLE_CONNECTED]");
                if (context.getMgr().getCurrentActivity() instanceof QuickStartGuideActivity) {
                    // Moving the status to 2 makes later BLE_CONNECTED events skip this block, and
                    // on a later visit neither of initView's status branches matches.
                    if (context.readInt("BTCON_STATUS",0)==1) {//only do once
                        context.saveInt("BTCON_STATUS",2);
                        if ("Philips TAT3216".equals(context.getDeviceName()) || "Philips TAA6606".equals(context.getDeviceName())) {

                            // The feature-list request is posted to the application's handler with
                            // a one-second delay rather than being made inside this event handler.
                            context.getHandler().postDelayed(() -> {
                                context.getDeviceFeatureList();
                            },1000);

                        } else {
                            context.getHandler().postDelayed(() -> {
                                context.getDeviceFeatureList();
                            },1000);
                        }
                    }
                }
                break;
        }
    }
}
