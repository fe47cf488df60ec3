/*
 * Shows the privacy statement bundled in the app's assets in a WebView, titled through the base
 * class's mTvTitle; the welcome screen's agreement link opens it.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.webkit.WebView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;

public class PrivacyStatementActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.privacy_statement);
        mWebView.loadUrl("file:///android_asset/privacy_statement.html");
    }
}
