/*
 * Launch screen that starts application-wide setup from initView. It logs phone information,
 * checks for an app upgrade, saves AppExited as false, checks network availability and calls
 * initService with this activity. It also colors the status bar, hides the action bar, and shows
 * two string resources on two lines in the bound text view. The lifecycle callbacks after initView
 * only log.
 */
package com.landaren.headphone.activity.initialpage;

import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.utils.log.TLog;

public class LaunchPageActivity extends BaseActivity {
    private final boolean isMyTest = false;
    private final String TAG = "HP.LaunchPageActivity";
    @BindView(R.id.tv_philips)
    TextView mTvPhilips;

    private boolean mIsOpenLoc;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_launch_page;
    }

    @Override
    public void initView() {
        TLog.d(TAG,"initView();");
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.myDarkBlue));

        BaseApplication ctx = BaseApplication.getContext();

        ctx.printPhoneInfo();

        ctx.checkAppUpgrage();
        // Saved as false on every launch, whatever value an earlier session left behind.
        ctx.saveBoolean("AppExited", false);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar!= null) supportActionBar.hide();
        // The label is the first string resource, a line break, then the app name.
        mTvPhilips.setText(getString(R.string.philips) + "\n" + getString(R.string.app_name));
        ctx.isNetworkAvaliable();
        ctx.initService(this);

        TLog.d(TAG,"exit initView();");
    }

    @Override
    protected void onStart() {
        super.onStart();
        TLog.d(TAG,"onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TLog.d(TAG,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TLog.d(TAG,"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        TLog.d(TAG,"onStop");
        mIsOpenLoc = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
