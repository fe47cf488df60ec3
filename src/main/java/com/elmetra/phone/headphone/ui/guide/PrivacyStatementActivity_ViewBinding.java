/*
 * Binds the WebView of PrivacyStatementActivity from the layout and clears it again on unbind.
 */
package com.elmetra.phone.headphone.ui.guide;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class PrivacyStatementActivity_ViewBinding implements Unbinder {
  private PrivacyStatementActivity target;

  @UiThread
  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a WebView; the message
    // names the field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyStatementActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
