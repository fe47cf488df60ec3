package com.elmetra.phone.headphone.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class WidgetUtils {

    /**
     * Gives the view a fixed size and margins, all in dp: width, height, then left, top, right
     * and bottom margin. The view must sit in a layout with margin params.
     */
    public static void setViewMarginsFixedParams(Context context, View view, int width, int height,
                                                 int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = dp(context, width);
        params.height = dp(context, height);
        params.setMargins(dp(context, left), dp(context, top), dp(context, right), dp(context, bottom));
        view.setLayoutParams(params);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
