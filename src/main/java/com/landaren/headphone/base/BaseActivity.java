/*
 * Shared base for the app's screens. onCreate sets the subclass layout, binds views with
 * ButterKnife, registers with EventBus if the subclass asks, styles the status bar and wires the
 * optional back button, and only then calls initView. It also offers a blocking loading dialog,
 * upgrade and support dialogs, and back-key handling that exits the app from certain screens. Taps
 * outside the focused text field hide the soft keyboard. onDestroy removes fragments, unregisters
 * from EventBus and unbinds views.
 */
package com.landaren.headphone.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landaren.headphone.ForceUpdateApp.ForceUpdateAppUtil;
import com.landaren.headphone.MainActivity;
import com.landaren.headphone.R;
import com.landaren.headphone.activity.AppUpgradeActivity;
import com.landaren.headphone.activity.SupportFaqsActivity;
import com.landaren.headphone.activity.UnSupportActivity;
import com.landaren.headphone.activity.initialpage.ConnectDeviceFailActivity;
import com.landaren.headphone.activity.initialpage.LaunchPageActivity;
import com.landaren.headphone.utils.log.TLog;
import com.landaren.headphone.view.MyProgressDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends RxAppCompatActivity {
    private static final String TAG = "HP.BaseActivity";
    public Unbinder unbinder;
    /**
     * When true, a touch down outside the focused EditText hides the soft keyboard; a subclass can
     * set it false to keep the keyboard open.
     */
    public boolean isHideKeyboardEnable = true;
    /**
     * Static, so all instances share it; here it is only read for logging in showAppUpgrade.
     */
    private static boolean oneFlag = false;
    /**
     * Created lazily by showLoadingDialog and reused while it is showing.
     */
    private MyProgressDialog mDlg;

    protected FrameLayout mLayoutBack;
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    /**
     * Kept while the support dialog is open so closeSupportDialog can dismiss it; either dialog
     * button sets it back to null.
     */
    private AlertDialog mSupportDialog = null;


    /**
     * Called at the end of onCreate, once the layout is set and views are bound.
     */
    public abstract void initView();

    /**
     * This layout is set before ButterKnife binds, so every annotated view must exist in it.
     */
    public abstract int getLayoutResID();

    /**
     * Whether this activity should be registered with EventBus.
     */
    public boolean registerEventBus() {
        // Off by default. A subclass returning true needs EventBus subscriber methods, because
        // EventBus rejects a subscriber that has none.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        unbinder = ButterKnife.bind(this);
        initBase();


        View decorView = getWindow().getDecorView();

        if (decorView != null) {
            // OR-ing in the flag keeps the other visibility flags and makes the status bar icons
            // dark, to suit the white bar set below.
            int vis = decorView.getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(vis);
        }

        getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // These header views are optional: findViewById returns null when the layout lacks them,
        // so the back listener is only set when the layout has one.
        mLayoutBack = findViewById(R.id.layout_back);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);

        if (mLayoutBack != null) {
            mLayoutBack.setOnClickListener(v -> finish());
        }

        // Runs last, so the subclass sees bound views, the header fields and EventBus registration
        // already in place.
        initView();
    }

    private void initBase() {
        if (registerEventBus()) {
            // The check avoids the exception EventBus throws when the same subscriber is
            // registered twice.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    public void setBinder(Unbinder binder) {
        this.unbinder = binder;
    }

    /**
     * Replaces the binding that onDestroy unbinds; the previous Unbinder is not unbound here.
     */
    public void setUnbinder(Unbinder binder) {
        this.unbinder = binder;
    }

    public void showLoadingDialog(String msg) {
        // Posted to the UI thread so callers on any thread can use it.
        runOnUiThread(() -> {
            // When a dialog is already showing, it is kept and nothing else happens, so msg is
            // ignored and dialogs do not stack.
            if (mDlg == null || !mDlg.isShowing()) {
                mDlg = MyProgressDialog.createDialog(this);
            }
            if (!mDlg.isShowing()) {
                // An empty msg keeps the dialog's own default text.
                if (!TextUtils.isEmpty(msg)) {
                    mDlg.setMessage(msg);
                }
                mDlg.show();
                mDlg.setCanceledOnTouchOutside(false);
                // The user cannot close it by touching outside it or pressing back; only
                // hideLoadingDialog or the timer closes it.
                mDlg.setCancelable(false);
                TLog.d(TAG,"waitDlg show.");
            }
        });
        // Hides the dialog after 25 s (25 * 1000 = 25000 ms). The Handler uses the main
        // Looper. Earlier timers are not cancelled, so one from an earlier call can hide
        // a dialog shown later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> this.hideLoadingDialog(""), 25 * 1000);
    }

    /**
     * msg is unused. Nothing happens when no dialog is showing, so the timer may call this after
     * an explicit hide.
     */
    public void hideLoadingDialog(String msg) {
        runOnUiThread(() -> {
            if (mDlg != null && mDlg.isShowing()) {
                TLog.d(TAG,"waitDlg dismiss.");
                mDlg.hide();
                mDlg.dismiss();
            }
        });
    }

    /**
     * Cancel only logs, and Update opens AppUpgradeActivity.
     */
    public void showAppUpgradeDialog() {

        TLog.d(TAG,"Mark HP self upgrade-----");
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setTitle(getResources().getString(R.string.new_in_version))
                .setMessage("Headphone app upgrade")
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG,"cancel app upgrade");
                    }
                }).setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG,"start app upgrade");
                Intent intent = new Intent(getActivity(), AppUpgradeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Buttons are styled after show(), because AlertDialog creates its buttons only when
        // shown.
        Button positionbtn = dialog.getButton(dialog.BUTTON_POSITIVE);
        positionbtn.setAllCaps(false);
        positionbtn.getPaint().setFakeBoldText(true);
        positionbtn.setTextColor(getResources().getColor(R.color.myDarkBlue));
        Button negativebtn = dialog.getButton(dialog.BUTTON_NEGATIVE);
        negativebtn.setAllCaps(false);
        negativebtn.getPaint().setFakeBoldText(true);
        negativebtn.setTextColor(Color.GRAY);
    }

    public void closeSupportDialog() {
        if (mSupportDialog != null) {
            mSupportDialog.dismiss();
            mSupportDialog = null;
        }
    }

    public void showOpenSupportDialog() {
        // Closes any loading dialog first so it does not stay over this one.
        hideLoadingDialog("");
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setMessage(getResources().getString(R.string.ios_str4))
                .setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG,"click setNegativeButton");
                        dialog.dismiss();
                        mSupportDialog = null;
                    }
                }).setPositiveButton(getResources().getString(R.string.support), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "click setPositiveButton");
                dialog.dismiss();
                mSupportDialog = null;
                Intent intent = new Intent(getActivity(), SupportFaqsActivity.class);
                getActivity().startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        TLog.e(TAG,"show dialog!!!");
        dialog.show();
        // Not cancelable, so only the two buttons close it, and both clear mSupportDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Button positionbtn = dialog.getButton(dialog.BUTTON_NEGATIVE);
        positionbtn.setAllCaps(false);
        positionbtn.getPaint().setFakeBoldText(true);
        positionbtn.setTextSize(20);
        positionbtn.setTextColor(getResources().getColor(R.color.group_blue_45));
        Button negativebtn = dialog.getButton(dialog.BUTTON_POSITIVE);
        negativebtn.setAllCaps(false);
        negativebtn.getPaint().setFakeBoldText(true);
        negativebtn.setTextSize(20);
        negativebtn.setTextColor(getResources().getColor(R.color.group_blue_45));

        // Stored after show so closeSupportDialog can dismiss it later.
        mSupportDialog = dialog;

    }

    public void showAppUpgrade() {

        // Only logs the current flags.
        TLog.d(TAG,"showAppUpgrade--ForceUpdateAppUtil---" + "oneFlag:" + oneFlag + ",isCNApp:" + false + ",latestAppFlag:" + ForceUpdateAppUtil.latestAppFlag);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each fragment is removed in its own transaction with commitAllowingStateLoss,
            // because state may already be saved by now and a plain commit would then throw.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {

        }
        // Checked independently of registerEventBus, so a registration made elsewhere is removed
        // as well.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroy path cannot unbind twice.
            unbinder = null;
        }
    }

    @Override
    public void onBackPressed() {
        Activity activity = getActivity();
        TLog.d(TAG,"onBackPressed:" + activity.getClass().getSimpleName());

        // The default handling runs first; the branches below then decide whether the whole app
        // exits.
        super.onBackPressed();
        if (activity instanceof MainActivity) {
            // From MainActivity the app exits unless BaseApplication's custom flag is set.
            if (!BaseApplication.getContext().checkCustomFlag()) {
                TLog.d(TAG,"back key in MainActivity, will exitApp.");
                BaseApplication.getContext().exitApp();
            }
        } else if (activity instanceof LaunchPageActivity
                || activity instanceof UnSupportActivity
                || activity instanceof ConnectDeviceFailActivity) {
            TLog.d(TAG,"will exitApp.");

            BaseApplication.getContext().exitApp();
        } else {
            TLog.d(TAG,"onBackPressed, will finish the activity.");
            finish();
        }
    }

    /**
     * Returns this, so anonymous listeners can reach the activity.
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isHideKeyboardEnable) {
            // Only ACTION_DOWN is checked, so the keyboard is hidden once at the start of a
            // gesture. The event is always passed to super, so the touch still reaches its target.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    if (v != null) {
                        hideKeyboard(v.getWindowToken());
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideKeyboard(View view, MotionEvent ev) {
        // Only a focused EditText qualifies; with any other view, or none, the keyboard stays.
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            // Example: an EditText at (40, 200) sized 300x60 spans x 40 to 340 and y 200 to 260. A
            // touch at (100, 230) keeps the keyboard and one at (100, 300) hides it. The strict
            // comparisons put a touch exactly at x = 40 outside.
            int left = l[0], top = l[1], bottom = top + view.getHeight(), right = left + view.getWidth();
            if ((ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
