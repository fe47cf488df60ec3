package com.landaren.headphone.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landaren.headphone.ForceUpdateApp.DownloadAndInstallApk;
import com.landaren.headphone.ForceUpdateApp.ForceUpdateAppUtil;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.TouVersionPrivacyDb;
import com.landaren.headphone.downloadUtils.DownLoadUtils;
import com.landaren.headphone.model.Device;
import com.landaren.headphone.utils.Utils;
import com.landaren.headphone.utils.event.MessageEvent;
import com.landaren.headphone.utils.log.TLog;

import org.greenrobot.eventbus.Subscribe;

public class AboutActivity extends BaseActivity {
    private static final String TAG = "HP.AboutActivity";
    /**
     * Stays null until handler code 20 runs SetProgressDialog. Each new download replaces it with
     * a fresh dialog.
     */
    public ProgressDialog m_waitingDialog = null;
    /**
     * Counts brand-label taps. It resets to 0 only when the threshold is reached on the matching
     * model, so on any other model it just keeps growing without effect.
     */
    private int brand_click_nums = 0;

    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.iv_update_dot)
    ImageView mIvUpdate;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;
    @BindView(R.id.cv_term_of_use)
    CardView cvTou;
    @BindView(R.id.cv_privacy_statement)
    CardView cvPs;
    @BindView(R.id.cv_upgrade_headphone_app)
    CardView cvUg;


    /**
     * Force Update APP
     */
    final Handler myHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, the
        // main thread. The dialog and toast calls below therefore run there, whichever thread
        // sends the message.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18: {
                    ((TextView) findViewById(R.id.tv_upgrade_headphone_app)).setEnabled(true);
                    TLog.i(TAG, "button ---- ");
                    break;
                }
                case 19: {
                    Bundle bd;
                    bd = new Bundle();
                    // The fresh Bundle is discarded at once. The progress value comes from the
                    // "per" key, which reads as 0 if it is absent, and goes to a dialog whose
                    // maximum is 100.
                    bd = msg.getData();
                    int per = bd.getInt("per");
                    m_waitingDialog.setProgress(per);
                    break;
                }
                case 20: {
                    SetProgressDialog();
                    break;
                }
                case 21:
                    Toast.makeText(getApplicationContext(), "已为最新版本", Toast.LENGTH_SHORT).show();
                    break;
                case 22:
                    // Closes the progress dialog before the network-error toast, so the
                    // non-cancelable dialog does not stay on screen.
                    m_waitingDialog.cancel();
                    Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
                    break;
                case 23:
                    Toast.makeText(getApplicationContext(), "服务器返回数据报错，暂无法更新", Toast.LENGTH_SHORT).show();
                    break;
                case 24:
                    m_waitingDialog.cancel();
                    break;
            }
        }
    };
    private final int UPG_API_VER = 1;

    /**
     * 显示下载进度的进度条
     */
    public void SetProgressDialog() {
        // A new dialog is built on each call. It is non-cancelable, so the user cannot dismiss it
        // during a download; only handler codes 22 or 24 close it.
        m_waitingDialog = new ProgressDialog(this);
        m_waitingDialog.setMessage("下载中");
        m_waitingDialog.setMax(100);
        m_waitingDialog.setProgress(0);
        m_waitingDialog.setCancelable(false);
        m_waitingDialog.setIndeterminate(false);
        m_waitingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_waitingDialog.show();

    }

    public static void enterAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        mLayoutBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.setting_about));
        // The version and year are literals appended to localized labels. They are not read from
        // the installed package.
        version.setText(getString(R.string.version) + " 1.2.26");
        tvCopyright.setText(getString(R.string.copyright) + " 2021");

        // Runs on every initView call. The result is only acted on later, through the stored
        // latestAppFlag that doUpdatePlayStore and the upgrade card read.
        checkUpdatePlayStore();
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void doUpdatePlayStore() {
        // Reads false when the flag has never been written, so the prompt appears only after
        // something stores true.
        boolean updateFlag = BaseApplication.getContext().readBoolean("latestAppFlag", false);
        if (updateFlag) {
            TLog.d(TAG, "have update, pop a dialog.");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.philips);
            builder.setMessage("There is a new version, Do you want to upgrade?");
            builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                TLog.d(TAG, "will do update.");
                //do update here.
                String urlStr = "https://play.google.com/store/apps/details?id="+getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr)));
            });
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else {
            TLog.d(TAG, "no update, do nothing.");
        }
    }

    public void showUpdteIconPlayStore() {
        // Posts to the UI thread so callers on any thread can use it. The null check covers a call
        // after the bound views have been cleared.
        runOnUiThread(() -> {
            if (null != mIvUpdate) {
                mIvUpdate.setVisibility(View.VISIBLE);
            }
        });
    }


    private void checkUpdatePlayStore() {
        // +++ check update play store
        if (Utils.isHasNetEnable()) {
            // The check runs on a plain new thread so network work stays off the main thread.
            // ForceUpdateAppUtil receives this activity as its context.
            new Thread(() -> {
                ForceUpdateAppUtil appUpdate = new ForceUpdateAppUtil(this);
                appUpdate.checkNewApp();
            }).start();
        }
    }

    @OnClick({R.id.version, R.id.cv_term_of_use, R.id.cv_privacy_statement, R.id.brand, R.id.cv_upgrade_headphone_app, R.id.iv_update_dot})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.brand:
                brand_click_nums++;
                // Example: on the matching model, the tenth tap opens the firmware dialog and the
                // count goes back to 0, so ten more taps are needed to open it again.
                if (brand_click_nums >= 10 && "Philips TAH9505".equals(BaseApplication.getContext().getModelName())) {
                    TLog.d(TAG, "brand_click_nums:" + brand_click_nums);
                    brand_click_nums = 0;
                    showTAH9505FwDialog();
                }
                break;

            case R.id.version:
                doUpdatePlayStore();
                break;

            case R.id.iv_update_dot:
                // The update dot uses the same store prompt as the version label.
                doUpdatePlayStore();
                break;
            case R.id.cv_upgrade_headphone_app: {

                TLog.d("", "enter upgrade");

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network means no connection, which leads to the no-network toast
                // below.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {

                    TextView tvEnable = (TextView) findViewById(R.id.tv_upgrade_headphone_app);
                    // The label is disabled to block repeat taps. It comes back either through
                    // handler code 18 or at once in the no-update branch.
                    tvEnable.setEnabled(false);

                    boolean updateFlag = BaseApplication.getContext().readBoolean("latestAppFlag", false);
                    if (updateFlag) {
                        // Passing myHandler routes the download's progress and result codes into
                        // handleMessage above.
                        new DownloadAndInstallApk(myHandler).InstallAPK(this);
                    } else {
                        tvEnable.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "已为最新版本", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "无网络连接,无法更新", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.cv_term_of_use:
                // The second argument chooses the page: 1 for terms of use, 0 for the privacy
                // statement, matching the event handler below.
                PrivacyStatementActivity.enterPrivacyStatementActivity(this, 1);
                break;
            case R.id.cv_privacy_statement:
                PrivacyStatementActivity.enterPrivacyStatementActivity(this, 0);
                break;
            default:
                break;
        }


    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        switch (event.getEventType()) {
            case "PRIVACY_STATEMENT_UPDATE_COMPLETE":
                // Hides the loading dialog under its tag. The privacy screen opens only if the
                // stored text is non-empty, so a failed fetch just closes the spinner.
                hideLoadingDialog("AbActPS");
                if (!TextUtils.isEmpty(TouVersionPrivacyDb.getInstance(this).getPrivacy())) {
                    PrivacyStatementActivity.enterPrivacyStatementActivity(this, 0);
                }
                break;
            case "TERMS_OF_USE":
                hideLoadingDialog("AbActTOU");
                if (!TextUtils.isEmpty(TouVersionPrivacyDb.getInstance(this).getTermsOfUse())) {
                    PrivacyStatementActivity.enterPrivacyStatementActivity(this, 1);
                }
                break;
        }
    }

    /** 弹出窗口询问是否升级 -- 作为TAH9505国内专用版软件升级用 */
    public void showTAH9505FwDialog() {
        // Builds a dialog that can be dismissed only through its buttons. Confirm clears the
        // cached latest firmware, requests firmware using the hard-coded argument, and leaves this
        // screen; Cancel only logs.
        TLog.d(TAG, "showTAH9505FwDialog...");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //需要升级中国版本软件，是否升级.
        builder.setTitle("升级中国版软件").setMessage("")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TLog.d(TAG, "global");
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TLog.d(TAG, "china");
              // The cached value is cleared before the request so the later lookup does not reuse
              // the previous firmware.
              Device.getInstance().setLatestFirmWare(null);
				DownLoadUtils.getLatestFirmWareHardCode(BaseApplication.getContext(), "93", null);
				onBackPressed();
            }
        });
        AlertDialog alertDialog = builder.create();
        // The dialog must be shown before getButton and findViewById, because AlertDialog creates
        // its button and message views only then.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setAllCaps(false);
        button.getPaint().setFakeBoldText(true);/*设置粗体*/
        button.setTextColor(getResources().getColor(R.color.myDarkBlue));
        Button button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        button2.setAllCaps(false);
        button2.getPaint().setFakeBoldText(true);/*设置粗体*/
        button2.setTextColor(Color.GRAY);
        TextView msgTv = (TextView) alertDialog.findViewById(android.R.id.message);
        // The message is an empty string, and the spacing multiplier shrinks the space that empty
        // line takes.
        msgTv.setLineSpacing(0, 0.7f);

    }
}
