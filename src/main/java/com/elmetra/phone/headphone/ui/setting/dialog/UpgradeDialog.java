/*
 * Shows an app update offer from a ProductUpdateModel, downloads the package with FileDownloader
 * while showing progress, then hands the file to the installer. The button labels double as state:
 * update and cancel before a download, install and delete after it completes, and onClick chooses
 * its action by reading them. show fills the views and resets that state, showDownloadLayout
 * switches between description and progress views, and startDownload's callbacks move the dialog
 * to its finished or failed state. A forced update hides the cancel button throughout.
 */
package com.elmetra.phone.headphone.ui.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.home.widget.CustomTextView;
import com.elmetra.phone.headphone.util.AppUtils;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.ToastUtils;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;

import java.io.File;

public class UpgradeDialog extends Dialog {

    String TAG = "UpgradeDialog";

    @BindView(R.id.tv_version)
    CustomTextView mTvVersion;
    @BindView(R.id.tv_upgrade_desc)
    CustomTextView mTvUpdateDesc;
    @BindView(R.id.btn_update)
    CustomTextView mBtnUpdate;
    @BindView(R.id.btn_cancel)
    CustomTextView mBtnCancel;
    @BindView(R.id.pb_download)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_percent)
    CustomTextView mTvDownloadPercent;

    ProductUpdateModel mUpdateModel;

    private String mDownloadPath;

    private boolean isForceUpdate;
    private boolean isDownloading;

    private int mDownloadId;
    private UpgradeDialog.OnCancelListener mOnCancelListener;



    /**
     * Builds the fixed-size, non-cancelable frame; the model is attached by the other constructor.
     */
    public UpgradeDialog(Context context, int themeResId) {
        super(context, themeResId);
        View contextView = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null);
        setContentView(contextView);
        // Binding must follow setContentView, because the views are looked up in the dialog's
        // window.
        ButterKnife.bind(this, this);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_576);
        attributes.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_448);
        getWindow().setAttributes(attributes);

        // Lets a long description scroll inside the fixed-height dialog.
        mTvUpdateDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Neither an outside touch nor the back key closes it, so only the buttons end the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    public UpgradeDialog(Context context, ProductUpdateModel productUpdateModel) {
        this(context, R.style.CustomDialog);
        mUpdateModel = productUpdateModel;
    }

    @Override
    public void show() {
        super.show();

        // Without a model the dialog still shows, but its views are left as they were.
        if (mUpdateModel == null)
            return;

        mTvVersion.setText(String.format("%s %s", getContext().getString(R.string.new_in_version), mUpdateModel.getVersionName()));
        mTvUpdateDesc.setText(mUpdateModel.getUpdateDesc().toString());
        // Any nonzero flag counts as forced.
        isForceUpdate = mUpdateModel.getIsForceUpdate() != 0;
        if (isForceUpdate) {
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mBtnCancel.setVisibility(View.VISIBLE);
        }
        // Resetting the labels puts onClick back in its pre-download branch each time the dialog
        // is shown.
        mBtnUpdate.setText(R.string.update);
        mBtnCancel.setText(R.string.cancel);

        mProgressBar.setProgress(0);
        mTvDownloadPercent.setText("0%");

        showDownloadLayout(false);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_update})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The delete label only appears after a completed download, so mDownloadId and
                // mDownloadPath are set here; the task is paused, its data cleared and the file
                // removed before the dialog closes.
                if (getContext().getString(R.string.delete).equals(mBtnCancel.getText().toString())) {
                    FileDownloader.getImpl().pause(mDownloadId);
                    FileDownloader.getImpl().clearAllTaskData();
                    FileUtils.deleteFile(mDownloadPath);
                }

                if (mOnCancelListener != null) {
                    mOnCancelListener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_update:
                // Any label other than update means the download finished and the label reads
                // install, so the saved file is installed again.
                if (getContext().getString(R.string.update).equals(mBtnUpdate.getText().toString())) {
                    showDownloadLayout(true);
                    startDownload();
                } else {
                    AppUtils.install(getContext(), new File(mDownloadPath));
                }
                break;
        }
    }

    void startDownload() {
        isDownloading = true;
        // The file goes into the app's external cache, named by version number; for example
        // version 12 gives Headphone_12.apk there.
        mDownloadPath = getContext().getExternalCacheDir().getAbsolutePath() + "/Headphone_" + mUpdateModel.getVersionNum() + ".apk";
        mDownloadId = FileDownloader.getImpl().create(mUpdateModel.getDownloadUrl())
                .setPath(mDownloadPath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Multiplying as a long keeps large files from overflowing: 30,000,000
                        // bytes of 60,000,000 gives 3,000,000,000 before dividing, past int range,
                        // and yields 50.
                        long percent = 100 * (long) soFarBytes / totalBytes;
                        mProgressBar.setProgress((int) percent); //显示进度
                        mTvDownloadPercent.setText(mProgressBar.getProgress() + "%"); //显示进度百分比
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // After installing, the labels switch to install and delete so later taps
                        // reinstall or remove the file.
                        isDownloading = false;
                        mProgressBar.setProgress(100); //显示进度
                        mTvDownloadPercent.setText("100%"); //显示进度百分比
                        // The file has been downloaded, install it
                        AppUtils.install(getContext(), new File(task.getTargetFilePath()));

                        showDownloadLayout(false);
                        mBtnUpdate.setText(R.string.install);
                        mBtnCancel.setText(R.string.delete);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.d(TAG, "download error : " + e.getMessage());
                        // On failure the labels still read update, so tapping update again starts
                        // a fresh download.
                        showDownloadLayout(false);
                        ToastUtils.show(R.string.download_failed);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                }).
                        start();
    }

    void showDownloadLayout(boolean show) {
        mTvUpdateDesc.setVisibility(show ? View.GONE : View.VISIBLE);
        mBtnUpdate.setVisibility(show ? View.GONE : View.VISIBLE);
        // Cancel stays hidden during a download and whenever the update is forced.
        mBtnCancel.setVisibility(show || isForceUpdate ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvDownloadPercent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener runs just before the dialog dismisses on cancel or delete.
     */
    public void setCancelListenerer(OnCancelListener onCancelListenerer) {
        this.mOnCancelListener = onCancelListenerer;
    }

    public interface OnCancelListener {
        void onCancel();
    }

}
