/*
 * Connects UpdateVersionActivity's update button, change list and version label to the views found
 * by id under a root view, with update-button clicks going through a debouncing listener to
 * onClick. unbind() nulls these fields, removes the listener, and throws IllegalStateException on
 * a second call.
 */
package com.landaren.headphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
  private UpdateVersionActivity target;

  private View view7f0a0465;

  public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
    this.target = target;

    View view;
    // The update view both fills the field and receives the click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", TextView.class);
    view7f0a0465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.updateInfoRecyclerView, "field 'updateInfoRecyclerView'", RecyclerView.class);
    target.serviceNewVersion = Utils.findRequiredViewAsType(source, R.id.serviceNewVersion, "field 'serviceNewVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.update = null;
    target.updateInfoRecyclerView = null;
    target.serviceNewVersion = null;

    // Detaching the listener releases its reference to the activity.
    view7f0a0465.setOnClickListener(null);
    view7f0a0465 = null;
  }
}
