/*
 * An image button that reports changes of its selected state to an optional listener.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class FocusVoiceImageButton extends AppCompatImageButton {
    /**
     * Holds the last reported value, starting at false, so repeated calls with the same value stay
     * silent.
     */
    private boolean mSelected;
    public OnSelectedChangeListener mOnSelectedChangeListener;

    public FocusVoiceImageButton(Context context) {
        this(context, null);
    }

    public FocusVoiceImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusVoiceImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setSelected(boolean selected) {
        // The super call always runs, so the drawable state updates even when nothing is reported.
        // Calling setSelected(true) twice notifies once, and a first setSelected(false) notifies
        // nothing.
        super.setSelected(selected);
        if (mSelected != selected) {
            mSelected = selected;
            if (mOnSelectedChangeListener != null) {
                mOnSelectedChangeListener.onSelectedChanged(selected);
            }
        }

    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener onSelectedChangeListener) {
        this.mOnSelectedChangeListener = onSelectedChangeListener;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChanged(final boolean selected);
    }
}
