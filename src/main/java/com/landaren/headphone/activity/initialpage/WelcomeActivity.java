/*
 * Runs the first-run agreement screen: a two-line title from string resources, a checkbox covering
 * the terms of use and privacy statement, and a Continue button whose background follows the
 * checkbox. initView hides the action bar and calls initData, which restores the box from a saved
 * boolean. onClick then opens one of the two documents or, only with the box ticked, saves the
 * flag and moves to the next setup screen. registerEventBus answers true to match the @Subscribe
 * handler, which opens a document after a load event.
 */
package com.landaren.headphone.activity.initialpage;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.R;
import com.landaren.headphone.activity.PrivacyStatementActivity;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.database.TouVersionPrivacyDb;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import org.greenrobot.eventbus.Subscribe;

public class WelcomeActivity extends BaseActivity {
    private final String TAG = "HP.WelcomeActivity";
    // 界面控件
    @BindView(R.id.tv_philips)
    TextView tvPhilips;
    @BindView(R.id.layout_agreement)
    LinearLayout mLayoutAgreement;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.checkBox)
    AppCompatCheckBox checkBox;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    private boolean mIsFirstLogin = true;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void initView() {
        //隐藏标题栏
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // 初使化数据
        initData();
    }

    /**
     * Reads and writes bound views, so it must run after binding. The key is the one onClick
     * writes on Continue, so the box starts ticked only after an earlier continue; the default
     * false covers the first launch.
     */
    private void initData() {

        tvPhilips.setText(getString(R.string.philips) + "\n" + getString(R.string.app_name));

        String agree = mTvAgree.getText().toString();
        // Adds one trailing space to the layout's text; each further call would add another.
        mTvAgree.setText(agree+" ");
       boolean isCheck =  Utils.readBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", false);
       checkBox.setChecked(isCheck);

        // The same two-way background choice is repeated in onClick for the checkbox, so a change
        // to either drawable must be made in both places.
        if (checkBox.isChecked()) {
            btnContinue.setBackgroundResource(R.drawable.border_button_bg);
        } else {
            btnContinue.setBackgroundResource(R.drawable.border_unselected_gray_button_bg);
        }
    }

    @OnClick({R.id.btn_continue, R.id.checkBox ,R.id.privateStatement,R.id.tv_term_of_use})
    public void onClick(View v) {
        switch (v.getId()) {
            // Argument 0 opens the privacy statement and 1 the terms of use; the event handler
            // passes the same codes.
            case R.id.privateStatement:// 隐私声明
                //跳转到自己写的隐私声明界面
                PrivacyStatementActivity.enterPrivacyStatementActivity(this, 0);
                break;

            case R.id.btn_continue:
                // With the box unticked, Continue does nothing beyond its gray look; this class
                // only ever saves true, never false.
                if (checkBox.isChecked()) {
                    Utils.saveBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", true);

                    // Android 8.0 (API 26) and later go to AnimationOneActivity, earlier versions
                    // straight to ConnectBluetoothActivity.
                    TLog.d(TAG, "will enter AnimationOneActivity");
                    // 跳转到蓝牙配对界面
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Utils.moveToActivity(WelcomeActivity.this, AnimationOneActivity.class);
                    } else {
                        Utils.moveToActivity(WelcomeActivity.this, ConnectBluetoothActivity.class);
                    }
                }
                break;
            case R.id.checkBox:
                // A checkbox toggles before its click listener runs, so isChecked here reads the
                // new state.
                if (checkBox.isChecked()) {
                    btnContinue.setBackgroundResource(R.drawable.border_button_bg);
                } else {
                    btnContinue.setBackgroundResource(R.drawable.border_unselected_gray_button_bg);
                }

                break;
            case R.id.tv_term_of_use://使用条款
                //跳转到自己写的隐私声明界面
                PrivacyStatementActivity.enterPrivacyStatementActivity(this, 1);
                break;
        }
    }



    /**
     * Matches the event type by exact string, and other types fall through untouched. With no
     * threadMode given, EventBus calls this on the posting thread. Each case hides its loading
     * dialog first, then opens the document only if the database holds non-empty text for it, so
     * an empty load just closes the dialog.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            //获取隐私声明完成
            case "PRIVACY_STATEMENT_UPDATE_COMPLETE":
                hideLoadingDialog("WlcActPS");
                //跳转到自己写的隐私声明界面
                if (!TextUtils.isEmpty(TouVersionPrivacyDb.getInstance(WelcomeActivity.this).getPrivacy())) {
                    PrivacyStatementActivity.enterPrivacyStatementActivity(this, 0);
                }
                break;
            //获取使用条款完成
            case "TERMS_OF_USE":
                hideLoadingDialog("WlcActTOU");
                //跳转到自己写的隐私声明界面
                if (!TextUtils.isEmpty(TouVersionPrivacyDb.getInstance(WelcomeActivity.this).getTermsOfUse())) {
                    PrivacyStatementActivity.enterPrivacyStatementActivity(this, 1);
                }
                break;
        }
    }

}
