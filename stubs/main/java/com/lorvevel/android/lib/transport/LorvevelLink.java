// Stand-in for the Lorvevel 153x FOTA library (not the vendor's code): the SPP link to the headphone (an RFCOMM
// socket, see com.lorvevel.liblinker.host.RaceChannel). connect() opens it on the link's thread; states and reply
// timeouts go to the registered listeners on the main looper.
package com.lorvevel.android.lib.transport;

import android.content.Context;

import com.lorvevel.android.lib.transport.PacketParser.OnLorvevelRespTimeoutListener;
import com.lorvevel.android.lib.transport.connection.OnLorvevelConnStateListener;
import com.lorvevel.liblinker.constant.UuidTable;
import com.lorvevel.liblinker.host.RaceChannel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LorvevelLink extends RaceChannel {
    public static final UUID UUID_LORVEVEL_SPP = UuidTable.LORVEVEL_SPP_UUID;

    private interface StateCall {
        void to(OnLorvevelConnStateListener l);
    }

    private final Map<String, OnLorvevelConnStateListener> mStateListeners = new ConcurrentHashMap<>();
    private final Map<String, OnLorvevelRespTimeoutListener> mTimeoutListeners = new ConcurrentHashMap<>();
    private volatile boolean mConnecting;

    public LorvevelLink(Context context) {
    }

    public void registerOnConnStateListener(String key, OnLorvevelConnStateListener listener) {
        mStateListeners.put(key, listener);
    }

    public void unregisterOnConnStateListener(String key) {
        mStateListeners.remove(key);
    }

    public void registerOnRespTimeoutListener(String key, OnLorvevelRespTimeoutListener listener) {
        mTimeoutListeners.put(key, listener);
    }

    /** Opens the link unless it is open or opening. */
    public synchronized void connect(String address) {
        if (mConnecting || isOpen()) {
            return;
        }
        mConnecting = true;
        state(OnLorvevelConnStateListener::OnConnecting);
        work(() -> {
            boolean ok = open(address, UUID_LORVEVEL_SPP);
            mConnecting = false;
            state(l -> {
                if (ok) {
                    l.OnConnected(address);
                } else {
                    l.OnConnectionTimeout();
                }
            });
        });
    }

    public void disconnect() {
        if (close()) {
            state(l -> {
                l.OnDisConnecting();
                l.OnDisconnected();
            });
        }
    }

    public boolean isConnected() {
        return isOpen();
    }

    @Override
    public byte[] request(int id, byte[] payload) {
        byte[] reply = super.request(id, payload);
        if (reply == null && isOpen()) {
            post(() -> {
                for (OnLorvevelRespTimeoutListener l : mTimeoutListeners.values()) {
                    l.OnRespTimeout();
                }
            });
        }
        return reply;
    }

    @Override
    protected void onClosed() {
        state(OnLorvevelConnStateListener::OnUnexpectedDisconnected);
    }

    private void state(StateCall call) {
        post(() -> {
            for (OnLorvevelConnStateListener l : mStateListeners.values()) {
                call.to(l);
            }
        });
    }
}
