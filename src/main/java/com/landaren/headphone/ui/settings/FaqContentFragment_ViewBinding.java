/*
 * Binds the close icon and the two text views of FaqContentFragment by id. It fails with
 * IllegalStateException at bind time if any of them is missing or of another type. unbind clears
 * those three fields and throws if called a second time, which is why the fragment nulls its
 * Unbinder after using it.
 */
package com.landaren.headphone.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landaren.headphone.R;

public class FaqContentFragment_ViewBinding implements Unbinder {
    private FaqContentFragment target;

    public FaqContentFragment_ViewBinding(FaqContentFragment target, View source) {
        this.target = target;

        target.ivClosePage = Utils.findRequiredViewAsType(source, R.id.iv_close_page, "field 'ivClosePage'", ImageView.class);
        target.tvFaqContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_faq_content_title, "field 'tvFaqContentTitle'", TextView.class);
        target.tvFaqContentContent = Utils.findRequiredViewAsType(source, R.id.tv_faq_content_content, "field 'tvFaqContentContent'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqContentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields is what makes a repeat call throw.
        this.target = null;

        target.ivClosePage = null;
        target.tvFaqContentTitle = null;
        target.tvFaqContentContent = null;
    }
}
