/*
 * Shows the device's user manual as a PDF. initView shows a cancelable loading dialog and asks
 * UserManualViewModel for the manual URL matching the connected device name. For each URL posted
 * to the view model's LiveData, it builds a RemotePDFVerticalViewPager with this activity as the
 * download listener. onSuccess attaches a PDFPagerAdapter and swaps the content view for the
 * pager. onFailure, or an error while building the pager, closes the dialog and shows a
 * request-failed toast.
 */
package com.elmetra.phone.headphone.ui.setting.product;

import android.view.View;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.config.BluetoothConfig;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.guide.dialog.LoadingDialog;
import com.elmetra.phone.headphone.ui.setting.RemotePDFVerticalViewPager;
import com.elmetra.phone.headphone.ui.setting.viewmodel.UserManualViewModel;
import com.elmetra.phone.headphone.util.RLog;
import com.elmetra.phone.headphone.util.ToastUtils;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

public class UserManualActivity extends BaseActivity<UserManualViewModel> implements DownloadFile.Listener {


    /**
     * Created in the LiveData observer; onSuccess relies on it having been set before the download
     * completes.
     */
    RemotePDFVerticalViewPager mRemotePDFVerticalViewPager;
    PDFPagerAdapter mPDFPagerAdapter;
    LoadingDialog mDialogLoading;
    private String mPdfUrl;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_usermanual;
    }

    @Override
    public void initView() {

        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.setting_usermanual));

        mDialogLoading = new LoadingDialog(this);
        mDialogLoading.show();
        mDialogLoading.setCancelable(true);

        mViewModel.getUserManualUrl(BluetoothConfig.getInstance().getDeviceName());

        // Each value posted creates a new pager, and the field holds only the latest one.
        mViewModel.getMutableLiveData().observe(this, s -> {

            mPdfUrl = (String) s;
            try {
                mRemotePDFVerticalViewPager = new RemotePDFVerticalViewPager(this, mPdfUrl, this);
            } catch (Throwable ex) {
                mDialogLoading.dismiss();
                ToastUtils.show(R.string.request_failed);
                RLog.d(ex.toString());
            }
        });


    }

    @Override
    public Class<UserManualViewModel> initViewModelClass() {
        return UserManualViewModel.class;
    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        // The adapter receives the file name taken from the URL.
        mPDFPagerAdapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        mRemotePDFVerticalViewPager.setAdapter(mPDFPagerAdapter);

        mDialogLoading.dismiss();

        // Replaces the whole activity layout with the pager, including the title bar set up in
        // initView.
        setContentView(mRemotePDFVerticalViewPager);
    }

    @Override
    public void onFailure(Exception e) {
        mDialogLoading.dismiss();
        ToastUtils.show(R.string.request_failed);
    }

    @Override
    protected void onStop() {
        // Closes the dialog when the activity stops. The isDestroyed check keeps dismiss from
        // running on an activity that has already been destroyed.
        if (mDialogLoading.isShowing() && !isDestroyed()) {
            mDialogLoading.dismiss();
        }
        super.onStop();
    }
}
