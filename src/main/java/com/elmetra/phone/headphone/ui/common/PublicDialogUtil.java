/*
 * Builds and shows a two-button AlertDialog, then restyles it. The two shorter overloads pass the
 * title and button text, either resolved from resource ids or given as strings, to the full
 * overload with the HAlertDialog theme. The full overload wires both listeners, shows the dialog,
 * then recolors its buttons and title.
 */
package com.elmetra.phone.headphone.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elmetra.phone.headphone.R;

public class PublicDialogUtil {

    /**
     * Each id is resolved with context.getString, so every one must name a valid string resource.
     */
    public static void showAlertDialog(Context context, int titleId, int negativeId, int positiveId,
                                       DialogInterface.OnClickListener negativeBtnListener, DialogInterface.OnClickListener positiveBtnListener) {
        showAlertDialog(context,
                context.getString(titleId),
                context.getString(negativeId),
                context.getString(positiveId),
                R.style.HAlertDialog,
                negativeBtnListener, positiveBtnListener);
    }

    public static void showAlertDialog(Context context, String title, String negative, String positive,
                                       DialogInterface.OnClickListener negativeBtnListener, DialogInterface.OnClickListener positiveBtnListener) {
        showAlertDialog(context,
                title,
                negative,
                positive,
                R.style.HAlertDialog,
                negativeBtnListener, positiveBtnListener);
    }

    public static void showAlertDialog(Context context, String title, String negative, String positive, int themeId,
                                       DialogInterface.OnClickListener negativeBtnListener, DialogInterface.OnClickListener positiveBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        builder.setTitle(title);
        builder.setNegativeButton(negative, negativeBtnListener);
        builder.setPositiveButton(positive, positiveBtnListener);
        AlertDialog alertDialog = builder.create();
        // The buttons are looked up only after show(). Each one is recolored only when getButton
        // returns it.
        alertDialog.show();
        if (alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_0a0c1e_alpha40));
        }
        if (alertDialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_0091ff));
        }
        // The title view is found by the alertTitle id inside the shown dialog. It then gets the
        // dark title color and a size of 15, which setTextSize(float) treats as scaled pixels.
        TextView alertTitle = (TextView) alertDialog.findViewById(R.id.alertTitle);
        alertTitle.setTextColor(context.getResources().getColor(R.color.color_0a0c1e));
        alertTitle.setTextSize(15);
    }
}
