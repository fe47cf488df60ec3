/*
 * Client half of a two-way Messenger link to a service. bindService binds with this instance's
 * connection; when the binder arrives, onServiceConnected wraps it and sends a COLLECTED_TO_CLIENT
 * message whose replyTo is this object's own Messenger, so the service can message back. Replies
 * are handled by the private handler, which passes MESSAGE_FROM_SERVICE messages to the subclass's
 * msgFromService. The Handler is built with no Looper argument, so an instance must be created on
 * a thread that has a Looper, such as the main thread.
 */
package com.elmetra.phone.headphone.process;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class ActivityMessenger {
    private final static String TAG = "ActivityMessenger";

    /**
     * Wraps the handler; its binder is what the service stores as the reply address.
     */
    private Messenger activityMessenger;

    public ActivityMessenger() {

        ActivityMessengerHandler handler = new ActivityMessengerHandler(this);
        activityMessenger = new Messenger(handler);

    }

    /**
     * Static nested class holding an explicit back-reference, so each message reaches the instance
     * that created it.
     */
    private static class ActivityMessengerHandler extends Handler {
        private final ActivityMessenger activityMessenger;

        private ActivityMessengerHandler(ActivityMessenger messenger) {
            activityMessenger = messenger;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Any other what value is ignored.
                case ServiceMessenger.MESSAGE_FROM_SERVICE:
                    activityMessenger.msgFromService(msg);
                    break;
            }
        }
    }

    public abstract void msgFromService(Message msg);

    private ServiceConnection connection = new ServiceConnection() {
        /**
         * 绑定时候的回调
         * 通过服务端的Messenger把客户端自己的Messenger（replyTo）发送过去,
         * 服务端就可以发送消息到客户端了
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i(TAG, "绑定了服务");
            Messenger serviceMessenger = new Messenger(iBinder);
            // Registers with the service: the message carries no payload, only replyTo pointing at
            // this client's Messenger.
            Message serviceMsg = Message.obtain(null, ServiceMessenger.COLLECTED_TO_CLIENT);
            serviceMsg.replyTo = activityMessenger;
            try {
                serviceMessenger.send(serviceMsg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Binding and unbinding must use the same instance, since both go through its single
     * connection object.
     */
    public void bindService(Activity activity, Intent intent) {
        activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void unbindService(Activity activity) {
        activity.unbindService(connection);
    }


}
