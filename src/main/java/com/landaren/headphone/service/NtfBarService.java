/*
 * Keeps an ongoing headphone notification whose custom view shows battery levels and the
 * noise-control mode, and lets taps on its three buttons change that mode. onCreate registers a
 * receiver for the three button actions, builds the notification once, then reads the stored
 * AMB_STATUS and renders it through updateAmbientStringFromStatus and then updateNotification.
 * Each button broadcast reads AMB_STATUS, moves it to a next value, saves it, sends the matching
 * command to HeadPhoneSdkController and redraws the notification. The status int is the state
 * shared by the receiver, the labels and the stored preference. onDestroy unregisters the receiver
 * and cancels the notification.
 */
package com.landaren.headphone.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.landaren.headphone.R;
import com.landaren.headphone.activity.initialpage.LaunchPageActivity;
import com.landaren.headphone.base.BaseApplication;
import com.landaren.headphone.blesdk.HeadPhoneSdkController;
import com.landaren.headphone.utils.log.TLog;

//Service that shows and refreshes the headphone notification.
public class NtfBarService extends Service {
    private final static String TAG = "HP.NtfBarService";

    /**
     * The same id names the channel created in initNotificationBar and the channel the builder
     * posts to, so the two must stay equal.
     */
    private String notificationChannelId = "HeadphoneApp";

    private RemoteViews remoteView;
    private Notification notification;
    /**
     * Every notify call uses this id, so each update replaces the one notification instead of
     * adding another, and onDestroy cancels it by the same id.
     */
    private int notifyId = 1;

    /**
     * These action strings serve both as the receiver's filter actions and as the actions of the
     * button PendingIntents, so a tap only reaches ntfBarReceiver while the two match.
     */
    private static String action_amb = "notify_button_amb";
    private static String action_anc = "notify_button_anc";
    private static String action_awareness = "notify_button_awareness";

    NotificationCompat.Builder mBuilder;
    /**
     * Mirrors the stored AMB_STATUS; values 0 to 6 map to labels in updateAmbientStringFromStatus.
     */
    int ambStatus;

    //save refresh info
    String sAmb = "";
    /**
     * These labels start empty and keep their previous text when a status outside 0 to 6 is
     * rendered, because the switch there has no default branch.
     */
    String sAnc = "";
    String sAwareness = "";

    /**
     * Binding clients get this binder and reach the running service instance through getService.
     */
    private final NtfBarBinder mBinder = new NtfBarBinder();


    public NtfBarService() {
        TLog.d(TAG, "NtfBarService,construct");
    }

    @Override
    public void onCreate() {
        TLog.d(TAG, "NtfBarService,onCreate");
        super.onCreate();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action_amb);
        intentFilter.addAction(action_anc);
        intentFilter.addAction(action_awareness);
        // From Android 13 the receiver is registered as not exported; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ntfBarReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(ntfBarReceiver, intentFilter);
        }

        // Must run before updateNotification, which dereferences the mBuilder, remoteView and
        // notification fields set here.
        initNotificationBar();

        BaseApplication mApp = BaseApplication.getContext();
        // Defaults to 0 when nothing is stored, which renders every label as Off.
        ambStatus = mApp.readInt("AMB_STATUS", 0);

        updateAmbientStringFromStatus(ambStatus);
        updateNotification(sAmb, sAnc, sAwareness);
    }

    @Override
    public IBinder onBind(Intent intent) {
        TLog.d(TAG, "NtfBarService,onBind");
        //Just return Binder Here
        return mBinder;
    }

    @Override
    public void onDestroy() {
        TLog.d(TAG, "NtfBarService,onDestroy");
        super.onDestroy();

        // Pairs with the registration in onCreate.
        unregisterReceiver(ntfBarReceiver);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    /**
     * Only logs; it touches no connection or notification state.
     */
    public void disConn() {

        TLog.d(TAG, "NtfBarService,disconnect");
    }

    //The Binder when Connected via bindService()
    public class NtfBarBinder extends Binder {
        public NtfBarService getService() {
            TLog.d(TAG, "NtfBarService,getService");
            return NtfBarService.this;
        }
    }

    private void initNotificationBar() {
        TLog.d(TAG, "NtfBarService,initNotificationBar");

        //for android 8.0, add notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // IMPORTANCE_MIN keeps the persistent notification quiet.
            NotificationChannel channel = new NotificationChannel(notificationChannelId, "通知栏播放", NotificationManager.IMPORTANCE_MIN);
            // 配置通知渠道的属性
            channel.setDescription("notification description");
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            channel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //最后在notificationmanager中创建该通知渠道
            manager.createNotificationChannel(channel);
        }

        // Kept in a field so updateNotification can rebuild from the same builder and content
        // view.
        mBuilder = new NotificationCompat.Builder(this, notificationChannelId);

        //Use RemoteViews, do all layout in notification_bar.xml.
        remoteView = new RemoteViews(getPackageName(), R.layout.notification_bar);
        // Placeholder text, replaced by the battery line on the first updateNotification call.
        remoteView.setTextViewText(R.id.notification_title, "song name - singer");

        mBuilder.setWhen(System.currentTimeMillis())
                .setContentTitle(getResources().getString(R.string.philips_headphones))
                .setContent(remoteView)
                .setCustomContentView(remoteView)
                .setCustomBigContentView(remoteView)
                .setSmallIcon(R.mipmap.philips_logo_small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.philips_logo_small));

        // Plain assignment replaces whatever flags build set, leaving only the ongoing flag.
        notification = mBuilder.build();
        //Keep the notification ongoing.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This first post has no labels or click targets yet; onCreate reposts it right after with
        // both.
        manager.notify(notifyId, notification);
    }

    private void updateNotification(String ambient, String anc, String awareness) {
        TLog.d(TAG, "NtfBarService,updateNotification");

        BaseApplication mApp = BaseApplication.getContext();

        // The stored levels are multiplied by ten below, so a stored 7 shows as 70%; missing
        // values show as 0%.
        int lPer = mApp.readInt("LEFTEAR_BATTERY_LEVEL_VALUE", 0);
        int rPer = mApp.readInt("RIGHTEAR_BATTERY_LEVEL_VALUE", 0);
        int cPer = mApp.readInt("CHARGEBOX_BATTERY_LEVEL_VALUE", 0);

        TLog.d(TAG, "left battery level:" + lPer);
        TLog.d(TAG, "right battery level:" + rPer);
        TLog.d(TAG, "chargebox battery level:" + cPer);

        int leftRate, rightRate, boxRate;
        leftRate = lPer * 10;
        rightRate = rPer * 10;
        boxRate = cPer * 10;

        // Order is charge box, left, right: box 5, left 8, right 9 gives "BatteryLevel :
        // 50%,80%,90%".
        StringBuilder sb = new StringBuilder();
        sb.append("BatteryLevel : ").append(String.valueOf(boxRate)).append("%,")
                .append(String.valueOf(leftRate)).append("%,").append(String.valueOf(rightRate)).append("%");
        remoteView.setTextViewText(R.id.notification_title, sb.toString());

        TLog.d(TAG, "NtfBarService,updateNotification Amb:" + ambient);
        remoteView.setTextViewText(R.id.tv_amb_status, "AMB-" + ambient);
        remoteView.setTextViewText(R.id.tv_anc_status, "ANC-" + anc);
        remoteView.setTextViewText(R.id.tv_awareness_status, "AWARENESS-" + awareness);

        Intent activityIntent = new Intent();
        activityIntent.setClass(NtfBarService.this, LaunchPageActivity.class);
        Intent intentAmb = new Intent(action_amb);
        Intent intentAnc = new Intent(action_anc);
        Intent intentAwareness = new Intent(action_awareness);


        // All four PendingIntents share request code 0, but their intents differ by component or
        // action, so each button gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes any
        // existing one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pIntentAmb = PendingIntent.getBroadcast(this, 0, intentAmb, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pIntentAnc = PendingIntent.getBroadcast(this, 0, intentAnc, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pIntentAwareness = PendingIntent.getBroadcast(this, 0, intentAwareness, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        mBuilder.setContentIntent(pIntent);
        remoteView.setOnClickPendingIntent(R.id.notification_button_amb, pIntentAmb);
        remoteView.setOnClickPendingIntent(R.id.notification_button_anc, pIntentAnc);
        remoteView.setOnClickPendingIntent(R.id.notification_button_awareness, pIntentAwareness);

        notification.contentView = remoteView;

        // The builder holds remoteView as its content view, so the rebuilt notification carries
        // the text and click changes made above; |= keeps the flags build set.
        notification = mBuilder.build();
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(notifyId, notification);
    }

    //Click for amb/anc/awareness
    private BroadcastReceiver ntfBarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BaseApplication mApp = BaseApplication.getContext();

            TLog.d(TAG, "NtfBarService,ntfBarReceiver action:" + action);

            // Re-read on every tap so a status changed and saved elsewhere is the one advanced
            // here.
            ambStatus = mApp.readInt("AMB_STATUS", 0);

            // AMB toggles between 0 and 1: any non-zero status, including 5, goes to 0.
            if (action_amb.equals(action)) {
                TLog.d(TAG, "NtfBarService,ntfBarReceiver Amb");
                if (ambStatus != 0) {
                    TLog.d(TAG, "NtfBarService,ntfBarReceiver Amb:" + sAmb);
                    ambStatus = 0;

                    // The single byte sent to setNoiseControl equals the new status number.
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x00};
                    HeadPhoneSdkController.setNoiseControl(data, null);

                } else {
                    TLog.d(TAG, "NtfBarService,ntfBarReceiver Amb:" + sAmb);
                    ambStatus = 1;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x01};
                    HeadPhoneSdkController.setNoiseControl(data, null);
                }

            } else if (action_anc.equals(action)) {
                TLog.d(TAG, "NtfBarService,ntfBarReceiver Anc");
                // ANC cycles 1, 2, 4, back to 1; from 0, 3, 5 or 6 no branch matches, so nothing
                // is saved or sent, but the notification is still redrawn.
                if (1 == ambStatus) {
                    ambStatus = 2;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x02};
                    HeadPhoneSdkController.setNoiseControl(data, null);

                } else if (2 == ambStatus) {
                    ambStatus = 4;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x04};
                    HeadPhoneSdkController.setNoiseControl(data, null);

                } else if (4 == ambStatus) {
                    ambStatus = 1;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x01};
                    HeadPhoneSdkController.setNoiseControl(data, null);
                }

            } else if (action_awareness.equals(action)) {
                TLog.d(TAG, "NtfBarService,ntfBarReceiver Awareness");
                // Awareness toggles between 5 and 1; from any status other than 5 it goes to 5 and
                // sends setEnhanceVoiceOnly instead of a noise-control byte.
                if (5 == ambStatus) {
                    ambStatus = 1;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    byte[] data = {0x01};//turn to amb high
                    HeadPhoneSdkController.setNoiseControl(data, null);

                } else {
                    ambStatus = 5;
                    mApp.saveInt("AMB_STATUS", ambStatus);

                    HeadPhoneSdkController.setEnhanceVoiceOnly(null, true);
                }
            }

            //reset the awareness item style
            remoteView.setTextColor(R.id.tv_awareness_status, Color.RED);
            // RemoteViews calls setBackgroundResource on the button view with this drawable.
            remoteView.setInt(R.id.notification_button_awareness, "setBackgroundResource", R.drawable.ntf_checkbox_normal_selector);

            // Runs after every action, even when no branch changed the status, so the labels
            // always match the stored value.
            updateAmbientStringFromStatus(ambStatus);
            updateNotification(sAmb, sAnc, sAwareness);
        }
    };


    /**
     * Maps a status to the three label strings; for example 2 gives AMB-On, ANC-Low, AWARENESS-Off
     * once updateNotification prefixes them.
     */
    public void updateAmbientStringFromStatus(int ambientStatus) {
        TLog.d(TAG, "@amb@ Ambient Status:" + ambientStatus);

        switch (ambientStatus) {
            case 0x00:
                sAmb = "Off";
                sAnc = "Off";
                sAwareness = "Off";
                break;
            case 0x01:
                sAmb = "On";
                sAnc = "High";
                sAwareness = "Off";
                break;
            case 0x02:
                sAmb = "On";
                sAnc = "Low";
                sAwareness = "Off";
                break;
            case 0x03:
                sAmb = "On";
                sAnc = "Adaptive";
                sAwareness = "Off";
                break;
            case 0x04:
                sAmb = "On";
                sAnc = "Wind";
                sAwareness = "Off";
                break;
            case 0x05:
                sAmb = "On";
                sAnc = "Off";
                sAwareness = "On";
                break;
            case 0x06:
                sAmb = "On";
                sAnc = "Slid";
                sAwareness = "Off";
                break;
        }
    }

}
