/*
 * Quick-start guide page that sets its title and hides the back arrow when an action bar and the
 * base title view are both present.
 */
package com.landaren.headphone.activity.initialpage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;

/**
 * Quick start guide Activity in connection pages
 */
public class ConnectQuickStartGuideActivity extends BaseActivity {

    /**
     * Opens the guide from an Activity with no extras.
     */
    public static void enterQuickStartGuideActivity(Activity activity){
        activity.startActivity(new Intent(activity, ConnectQuickStartGuideActivity.class));
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_connect_quick_start_guide;
    }

    @Override
    public void initView() {
        ActionBar supportActionBar = getSupportActionBar();
        // Both checks must pass. Without an action bar, the title keeps its layout text and the
        // back arrow keeps its layout visibility.
        if (supportActionBar!= null && mTvTitle != null) {
            mTvTitle.setText(R.string.setting_useguide);
            mIvBack.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_continue)
    public void onClick(View v) {
        v.getId();
    }
}
