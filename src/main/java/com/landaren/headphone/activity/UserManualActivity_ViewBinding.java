/*
 * Connects UserManualActivity to its layout. The constructors find the share icon and the PDF view
 * by id and write them into the activity's fields, and unbind sets those fields back to null.
 * Because unbind clears the target reference first, a second unbind throws.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.landaren.headphone.R;

public class UserManualActivity_ViewBinding implements Unbinder {
  private UserManualActivity target;

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target) {
    // When only the activity is given, the ids are searched for in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target, View source) {
    this.target = target;

    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShare = null;
    target.pdfView = null;
  }
}
