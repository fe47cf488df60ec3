/*
 * Shows the user manual PDF for the current headphone model and lets the user share it. initView
 * asks ServiceDeviceInfoDb for the file path stored under the application's model name and passes
 * that path to the PDFView. The share button is made visible only after that succeeds. Its
 * listener reuses the same stored path, so a share click depends on initView having found a
 * non-empty path first.
 */
package com.landaren.headphone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.landaren.headphone.R;
import com.landaren.headphone.base.BaseActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.database.ServiceDeviceInfoDb;
import com.landaren.headphone.utils.log.TLog;

import java.io.File;

public class UserManualActivity extends BaseActivity {
    private static final String TAG = "HP.UserManualActivity";

    /**
     * Starts this screen from any Context with no extras, because the manual path is looked up
     * from the database during view setup.
     */
    public static void enterUserManualActivity(Context mActivity){
        mActivity.startActivity(new Intent(mActivity, UserManualActivity.class));
    }

    private WebView mView;

    /**
     * Returns the external storage root only while its state is MEDIA_MOUNTED and returns null
     * otherwise, so callers must handle null.
     */
    public String getSDPath() {
        String status = Environment.getExternalStorageState();
        String sdPath = null;
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            sdPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdPath;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_usermanual;
    }

    @Override
    public void initView() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.setting_usermanual));
        // FileProvider turns the absolute path into a content URI under the given authority, so
        // the app chosen in the chooser can read the PDF attached as EXTRA_STREAM.
        mIvShare.setOnClickListener((view)->{
            TLog.d(TAG, "@sha@ share button clicked.");
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri shareUri = FileProvider.getUriForFile(getBaseContext(), "com.landaren.headphone.fileprovider", new File(mPath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, "Share to..."));
        });
        ServiceDeviceInfoDb serviceDeviceInfoDb = ServiceDeviceInfoDb.getInstance(this);
        mPath = serviceDeviceInfoDb.getUserManumalPath(BaseApplication.getContext().getModelName());
        TLog.d(TAG, " path = " + mPath);
        // With no stored path nothing is loaded and the share button keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(mPath)) {
            displayFile(mPath);
            mIvShare.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.pdfView)
    PDFView pdfView;
    private String mPath;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    
    /**
     * Loads the PDF at the given absolute path into the bound PDFView with the library's default
     * settings.
     */
    private void displayFile(String path) {
        File file = new File(path);
        pdfView.fromFile(file).load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
