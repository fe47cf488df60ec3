/*
 * Shows the bundled terms-of-use asset in a WebView under the terms title; it is reached from the
 * terms link in the welcome agreement text.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.webkit.WebView;

import butterknife.BindView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.ui.base.BaseActivity;

public class TermsOfUseActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_html;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.terms_of_use);
        mWebView.loadUrl("file:///android_asset/terms_of_use.html");
    }
}
