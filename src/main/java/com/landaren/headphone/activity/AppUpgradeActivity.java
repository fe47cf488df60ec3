/*
 * Starts an APK download and install as soon as it is created, and shows progress from the
 * downloader's handler messages. Code 20 creates the progress dialog, code 19 updates it from the
 * "per" value, and code 22 shows a network-error toast. Every code except 19 and 20 closes the
 * dialog and the activity, so code 20 must come before any of them.
 */
package com.landaren.headphone.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.landaren.headphone.ForceUpdateApp.DownloadAndInstallApk;
import com.landaren.headphone.R;

public class AppUpgradeActivity extends AppCompatActivity {
    /**
     * Stays null until handler code 20 runs SetProgressDialog.
     */
    public ProgressDialog m_waitingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_upgrade);
        // myHandler already exists here, because field initializers run when the activity is
        // constructed, before onCreate.
        DownloadAndInstallApk apk = new DownloadAndInstallApk(myHandler);
        apk.InstallAPK(this);
    }

    /**
     * Force Update APP
     */
    final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle bd;
            switch (msg.what) {
                case 19:


                    bd = new Bundle();
                    // The new Bundle is discarded at once, and "per" reads as 0 if it is absent.
                    bd = msg.getData();
                    int per = bd.getInt("per");
                    m_waitingDialog.setProgress(per);

                    break;
                case 20:
                    SetProgressDialog();

                    break;
                case 22:
                    Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT).show();
                    m_waitingDialog.cancel();
                    finish();
                    break;
                default:
                    // Codes such as 18, 21, 23 or 24 land here. They close the dialog and end the
                    // screen.
                    m_waitingDialog.cancel();
                    finish();
                    break;
            }
        }
    };

    /**
     * 显示下载进度的进度条
     */
    public void SetProgressDialog() {
        m_waitingDialog = new ProgressDialog(this);
        m_waitingDialog.setMessage("下载中");
        m_waitingDialog.setMax(100);
        m_waitingDialog.setProgress(0);
        m_waitingDialog.setCancelable(false);
        m_waitingDialog.setIndeterminate(false);
        m_waitingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_waitingDialog.show();

    }
}
