/*
 * Builds short view animations. Two helpers return 300 ms translate animations that slide a view
 * by exactly its own width, and a third starts a 300 ms property animation that scales a view on
 * both axes together. The returned translate animations are not started here; the caller attaches
 * them to a view.
 */
package com.elmetra.phone.headphone.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * Moves the view from its current position to one view-width to the right, with no vertical
     * motion.
     */
    public static TranslateAnimation moveViewToRightGone() {

        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mShowAction.setDuration(300);
        return mShowAction;
    }

    /**
     * Mirror of the slide-out: starts one view-width to the right and ends at the view's own
     * position.
     */
    public static TranslateAnimation moveViewToLeftVisible() {

        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }


    /**
     * With isAdd true the view grows from normal size to scaleValue, otherwise it shrinks from
     * scaleValue back to normal; for scaleValue 1.2 and isAdd true, X and Y both animate from 1.0
     * to 1.2.
     */
    public static void startScaleObjectAnimation(View view, float scaleValue, boolean isAdd) {
        if (view == null) return;
        float targetScaleX = 1f * scaleValue;
        float targetScaleY = 1f * scaleValue;
        if (view != null) {
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
                    View.SCALE_X, isAdd ? 1f : targetScaleX, isAdd ? targetScaleX : 1f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
                    View.SCALE_Y, isAdd ? 1f : targetScaleY, isAdd ? targetScaleY : 1f);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                    pvhX, pvhY) //设缩放效果的view
                    .setDuration(300); //持续时间（毫秒）
            objectAnimator.start();
        }
    }

}
