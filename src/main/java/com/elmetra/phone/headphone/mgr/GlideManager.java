/*
 * Loads an image into an ImageView with Glide, sized to the view's width and height at the moment
 * of the call, and skips the load when the view's Activity is already destroyed. A static switch
 * set by openAnimation, off by default, adds the R.anim.glide_alpha transition to every later load
 * from either method.
 */
package com.elmetra.phone.headphone.mgr;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elmetra.phone.headphone.R;

public class GlideManager {
    /**
     * False until openAnimation(true) is called, so loads run without the transition.
     */
    static boolean isAnimationed; // 默认不加载动画

    static TransitionOptions transitionOptions;

    static {
        transitionOptions = GenericTransitionOptions.with(R.anim.glide_alpha);
    }

    public static void displayImage(ImageView iconImage, Object url, RequestOptions options) {
        // The view's context must be an Activity; the cast throws for any other context.
        if (((Activity) iconImage.getContext()).isDestroyed()) {
            return;
        }
        // The caller's options are overridden with the view's current size before they are
        // applied.
        options = options.override(iconImage.getWidth(),iconImage.getHeight());
        if (!isAnimationed) {
            Glide.with(iconImage.getContext()).load(url).apply(options).into(iconImage);
        } else {
            Glide.with(iconImage.getContext()).load(url).apply(options).transition(transitionOptions).into(iconImage);
        }
    }

    /**
     * Same as the method above, but builds fresh options that carry only the size override.
     */
    public static void displayImage(ImageView iconImage, Object url) {
        if (((Activity) iconImage.getContext()).isDestroyed()) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .override(iconImage.getWidth(),iconImage.getHeight());
        if (!isAnimationed) {
            Glide.with(iconImage.getContext()).load(url).apply(options).into(iconImage);
        } else {
            Glide.with(iconImage.getContext()).load(url).apply(options).transition(transitionOptions).into(iconImage);
        }
    }

    /**
     * Affects every load that starts afterwards, because the switch is static.
     */
    public static void openAnimation(boolean ok) {
        isAnimationed = ok;
    }
}
