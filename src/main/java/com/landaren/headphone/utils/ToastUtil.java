package com.landaren.headphone.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast shortToast, longToast;

    public static synchronized void showToast(Context context, int resourceId) {

        String msg = context.getString(resourceId);

        showToast(context, msg);
    }

    public static synchronized void showToast(Context context, String msg) {

        // One long Toast is reused, so a new message replaces the one showing instead of queuing.
        // It is bound to the application context of the first context passed in.
        if (longToast == null) {
            longToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
        }

        longToast.setText(msg);
        longToast.show();
    }
        /**
         * Shows Toast message with given string
         * @param context The referred Activity, most of time should use 'this'
         * @param tips  Text showing in toast box
         */
        public static synchronized void shortToast(final Activity context, final String tips) {
            if (context == null)
                return;
            // The Toast is created and shown on the UI thread, so callers may be on any thread.
            // The lock covers only the posting.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        if (shortToast == null) {
                            shortToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                        }
                        shortToast.setText(tips);
                        shortToast.show();
                    }
                }
            });
        }

        public static synchronized void shortToast(Context context, int id) {
            String msg = context.getString(id);

            // Goes through showToast, so the message uses the shared LENGTH_LONG toast.
            showToast(context, msg);
        }

}
