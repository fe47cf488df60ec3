/*
 * A text view that picks its typeface from a font-weight attribute and loads the matching font
 * asset through FontCache.
 */
package com.elmetra.phone.headphone.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elmetra.phone.headphone.R;
import com.elmetra.phone.headphone.util.FontCache;

public class CustomTextView extends TextView {
    static final int BOLD = 0;
    static final int BOOK = 1;
    static final int LIGHT = 2;
    static final int MEDIUM = 3;


    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passes defStyleRes to the four-argument TextView constructor, which exists from API
        // level 21.
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, defStyleAttr,
                defStyleRes);
        // Index 0 is the first attribute of the CustomTextView styleable; when it is absent, the
        // weight defaults to MEDIUM.
        int fontWeight = styledAttributes.getInt(0, MEDIUM);
        // The TypedArray is recycled right after reading, as required before it can be reused.
        styledAttributes.recycle();
        setTypeface(selectTypeface(context, fontWeight));
    }

    private Typeface selectTypeface(Context context, int fontWeight) {
        // Weights 0 to 3 map to Bold, Book, Light and Medium. Any other number falls through to
        // Medium, so a weight of 7 loads the Medium font.
        switch (fontWeight) {
            case BOLD:
                return FontCache.getTypeface("fonts/CentraleSans-Bold.otf", context);
            case BOOK:
                return FontCache.getTypeface("fonts/CentraleSans-Book.otf", context);
            case LIGHT:
                return FontCache.getTypeface("fonts/CentraleSans-Light.otf", context);
            case MEDIUM:
            default:
                return FontCache.getTypeface("fonts/CentraleSans-Medium.otf", context);
        }
    }
}
