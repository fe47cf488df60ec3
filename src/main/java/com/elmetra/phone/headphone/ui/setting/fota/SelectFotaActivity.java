/*
 * Software-update screen that lets the user pick a .bin file and shows the progress of the updater
 * returned by SupportConfig. The activity registers itself as that updater's FotaCallback, so
 * failure, progress and commit events update the progress bar, the percentage text and the update
 * button. File choice goes through LFilePicker; onActivityResult validates the result and puts the
 * accepted path into the edit text.
 */
package com.elmetra.phone.headphone.ui.setting.fota;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.config.SupportConfig;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.util.BluetoothUtil;
import com.elmetra.phone.headphone.util.ToastUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

public class SelectFotaActivity extends BaseActivity implements FotaCallback {
    @BindView(R.id.tv_software_action)
    CustomTextView mTvSoftwareAction;
    @BindView(R.id.tv_persent)
    CustomTextView mTvPersent;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.fl_begin_update)
    FrameLayout mLayoutBeginUpdate;
    @BindView(R.id.fl_update_completed)
    FrameLayout mLayoutUpdateCompleted;
    @BindView(R.id.tv_latest_version)
    CustomTextView mTvLatestVersion;
    @BindView(R.id.btn_update)
    CustomTextView mBtnUpdate;
    @BindView(R.id.edit_file_name)
    EditText mEditText;
    @BindView(R.id.iv_more)
    ImageButton mIvMore;

    /**
     * Sent with the picker launch and matched in onActivityResult to recognise the picker's
     * result.
     */
    int REQUESTCODE_FROM_ACTIVITY = 1000;

    private BaseFotaUpdate mFotaUpdate;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_select_fota;
    }

    @Override
    public void initView() {
        mTvTitle.setText(getString(R.string.software_update));
        String latestVersionStr = BluetoothUtil.converseToVersion(BluetoothConfig.getInstance().getLatestVersion());
        mTvLatestVersion.setText(String.format("%s %s", getString(R.string.latest_version), latestVersionStr));

        // The updater is created once per activity instance and immediately given this activity as
        // its callback.
        if (mFotaUpdate == null) {
            mFotaUpdate = SupportConfig.getUpdateClass(this);
            mFotaUpdate.setFotaCallback(this);
        }
    }

    @OnClick({R.id.btn_update, R.id.iv_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                String filePath = mEditText.getText().toString();
                // With an empty path, a toast prompts the user to pick a file.
                if (filePath.isEmpty()) {
                    ToastUtils.show("请选择升级文件");
                }
                break;
            case R.id.iv_more:
                openFilePicker();
                break;
            default:
                break;
        }
    }

    private void openFilePicker() {
        // The picker opens at the primary external storage root and returns its result through
        // onActivityResult.
        new LFilePicker().withActivity(this).withRequestCode(REQUESTCODE_FROM_ACTIVITY).
                withStartPath("/storage/emulated/0").start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            // A null "paths" list with a non-null "path" is taken to mean a folder was chosen, and
            // both null means no usable selection.
            List<String> list = intent.getStringArrayListExtra("paths");
            String path = intent.getStringExtra("path");

            if (list != null) {
                // Exactly one entry is accepted. The suffix check ignores case under Locale.ROOT,
                // so "FW.BIN" passes while "fw.zip" shows a toast.
                if (list.size() == 1) {
                    String str = list.get(0);
                    if(str.toLowerCase(Locale.ROOT).endsWith(".bin")){
                        mEditText.setText(str);
                    }else{
                        ToastUtils.show("请选择.bin文件");
                    }

                } else {
                    ToastUtils.show("只能选择一个文件");
                }
            } else {
                if (path != null) {
                    ToastUtils.show("请勿选择文件夹");
                } else {
                    ToastUtils.show("请选择正确的升级文件");
                }
            }
        }
    }

    @Override
    public void onFotaFailed() {
        ToastUtils.show(R.string.fota_failed);

        // On failure the update button becomes a retry button and is made visible.
        mBtnUpdate.setText(getString(R.string.try_again));
        mBtnUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFotaCommitSucceed() {
        // Forces the bar and text to 100% whatever the last progress value was, then sets the
        // updater's flag.
        mProgressBar.setMax(100);
        mProgressBar.setProgress(100);
        mTvPersent.setText("100%");
        ToastUtils.show(R.string.writing_to_file);
        mFotaUpdate.setFotaFlag(true);
    }

    @Override
    public void onFotaProgress(int progress, int MAX) {
        mProgressBar.setMax(MAX);
        mProgressBar.setProgress(progress);
        // Uses float division before scaling; for example, progress 37 of MAX 100 gives 0.37 × 100
        // = 37%.
        mTvPersent.setText(MessageFormat.format("{0}%", (int) (((float) progress / MAX) * 100)));

        // The button is hidden while progress events arrive and reappears on failure or
        // completion.
        if (mBtnUpdate.getVisibility() == View.VISIBLE) {
            mBtnUpdate.setVisibility(View.GONE);
        }
        chekcFotaStatus();
    }

    void chekcFotaStatus() {
        // The current version string is parsed to an int and widened to long for comparison. When
        // it reaches the latest version, the completed layout and the done button are shown.
        int currentVersion = BluetoothUtil.strToInt(BluetoothConfig.getInstance().getCurrentVersion());
        long latestVersion = BluetoothConfig.getInstance().getLatestVersion();
        if (currentVersion >= latestVersion) {
            mBtnUpdate.setText(getString(R.string.done));
            mBtnUpdate.setVisibility(View.VISIBLE);
            mLayoutBeginUpdate.setVisibility(View.GONE);
            mLayoutUpdateCompleted.setVisibility(View.VISIBLE);
        }
    }
}
