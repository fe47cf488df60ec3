/*
 * Shows the page whose URL comes in the WEBVIEW_URL intent extra, with the action bar hidden and a
 * cancelable loading dialog shown while it loads. The WebView stays transparent until
 * onPageFinished restores it and dismisses the dialog, and onDestroy dismisses the dialog and
 * destroys the WebView.
 */
package com.elmetra.phone.headphone.ui.home;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;
import com.elmetra.phone.headphone.ui.guide.dialog.LoadingDialog;
import com.elmetra.phone.headphone.util.RLog;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview) WebView mWebView;
    /**
     * Intent extra key under which callers put the page URL as a string.
     */
    public static final String WEBVIEW_URL = "webview_url";

    LoadingDialog mDialogLoading;

    @Override
    public void initView() {

        mDialogLoading = new LoadingDialog(this);
        mDialogLoading.setCancelable(true);

        initWebView();
    }

    private void initWebView() {

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        mDialogLoading.show();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//设置是否可用JavaScript脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置是否可以进行缩放操作
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        String url = getIntent().getStringExtra(WEBVIEW_URL);
        // Without the extra this returns after the dialog is shown, so the dialog stays up until
        // the user cancels it or the activity is destroyed.
        if (url == null) {
            return;
        }
        mWebView.loadUrl(url);
        RLog.d("webview url: " + mWebView.getUrl());

        // hidden until the page has finished loading
        mWebView.setAlpha(0);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mWebView.setAlpha(1);

                mDialogLoading.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("elmetra","errorCode:"+errorCode);
                mDialogLoading.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_usermanual;
    }
}
