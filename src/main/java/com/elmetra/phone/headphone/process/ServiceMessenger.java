/*
 * Service half of the Messenger link. bind() returns the binder of a Messenger backed by
 * ServiceMessengerHandler, for the service to hand back from onBind. When a client sends
 * COLLECTED_TO_CLIENT, the handler stores that message's replyTo. sendMessageToClient then uses it
 * to push Bundles tagged MESSAGE_FROM_SERVICE, so a client must have registered first.
 */
package com.elmetra.phone.headphone.process;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class ServiceMessenger {
    private  static final String TAG = "ServiceMessenger";


    /**
     * Null until a COLLECTED_TO_CLIENT message arrives; a later registration replaces the earlier
     * one, so only one client is kept.
     */
    private Messenger clientMessenger;
    private ServiceMessengerHandler serviceMessengerHandler=  new ServiceMessengerHandler(this);
    private Messenger serviceMessenger = new Messenger(serviceMessengerHandler);
    /**
     * 客户端收集到服务端的Messager了,参考onServiceConnected传消息的方法
     */
    public final static int COLLECTED_TO_CLIENT = 0x1;
    /**
     * 消息来自服务端
     */
    public final static int MESSAGE_FROM_SERVICE = 0X2;


    public IBinder bind() {
        return serviceMessenger.getBinder();
    }
    /**
     * 发送消息至客户端
     */
    public void sendMessageToClient(Bundle bundle) throws RemoteException {
        Message msg = Message.obtain(null, MESSAGE_FROM_SERVICE);
        msg.setData(bundle);
        // Throws RemoteException if the stored client is gone.
        clientMessenger.send(msg);
    }
    private static class ServiceMessengerHandler extends Handler {
        private final ServiceMessenger mService;

        private ServiceMessengerHandler(ServiceMessenger service) {
            mService = service;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COLLECTED_TO_CLIENT:
                    Log.i(TAG, "接收到客户端发送的信息" );
                    // Keeps the sender's reply Messenger as the destination for
                    // sendMessageToClient.
                    mService.clientMessenger = msg.replyTo;

                    break;
                default:
                    break;
            }
        }
    }
}
