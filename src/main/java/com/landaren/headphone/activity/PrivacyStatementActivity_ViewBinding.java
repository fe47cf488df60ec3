/*
 * Binds the touText field of PrivacyStatementActivity to its view, looked up in the window's decor
 * view by id, and clears that field again when unbind is called.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class PrivacyStatementActivity_ViewBinding implements Unbinder {
  private PrivacyStatementActivity target;

  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target) {
    // With no explicit source, the search runs over the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyStatementActivity_ViewBinding(PrivacyStatementActivity target, View source) {
    this.target = target;

    target.touText = Utils.findRequiredViewAsType(source, R.id.touText, "field 'touText'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyStatementActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touText = null;
  }
}
