/*
 * Binds HomeVoiceAssistantView's mSwitch to the switch_assistant view, failing if that view is
 * missing or of another type, and clears the field again on unbind.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.phone.headphone.R;

public class HomeVoiceAssistantView_ViewBinding implements Unbinder {
  private HomeVoiceAssistantView target;

  public HomeVoiceAssistantView_ViewBinding(HomeVoiceAssistantView target) {
    this(target, target);
  }

  public HomeVoiceAssistantView_ViewBinding(HomeVoiceAssistantView target, View source) {
    this.target = target;

    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_assistant, "field 'mSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    HomeVoiceAssistantView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitch = null;
  }
}
