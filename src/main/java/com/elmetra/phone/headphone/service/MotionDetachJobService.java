package com.elmetra.phone.headphone.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.elmetra.adaptive.distinguish.SportMode;
import com.elmetra.adaptive.distinguish.SportModeManager;
import com.elmetra.phone.headphone.util.RLog;

/**
 * Motion detection for adaptive noise control. The ANC cards start it with the Messenger extra
 * "messenger" and schedule it as job 1 while the adaptive tab is on; SportModeManager classifies
 * the linear acceleration. Replies to the Messenger: 200 started, 203 detection on, 201 detection
 * off, 204 destroyed, and 202 with the Bundle int "messenger": -1 detecting, 0 still, 1 walking,
 * 2 running, 3 traffic.
 */
public class MotionDetachJobService extends JobService {
    private static final String TAG = "MotionDetachJobService";
    private static final String KEY = "messenger";
    private Messenger mMessenger;

    @Override
    public void onCreate() {
        super.onCreate();
        SportModeManager.getInstance().init(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Messenger messenger = intent == null ? null : intent.getParcelableExtra(KEY);
        if (messenger != null) {
            mMessenger = messenger;
        }
        send(200, null);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        send(203, null);
        sendMotion(-1);
        SportModeManager.getInstance().startDistinguish(this::onModeChange);
        // Detection goes on until the job is cancelled.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        SportModeManager.getInstance().stopDistinguish();
        send(201, null);
        return false;
    }

    @Override
    public void onDestroy() {
        SportModeManager.getInstance().stopDistinguish();
        send(204, null);
        super.onDestroy();
    }

    private void onModeChange(SportMode mode) {
        switch (mode.getMainMode()) {
            case Stand:
                sendMotion(0);
                break;
            case Walk:
                sendMotion(1);
                break;
            case Run:
                sendMotion(2);
                break;
            case Traffic:
                sendMotion(3);
                break;
            default:
                sendMotion(-1);
                break;
        }
    }

    private void sendMotion(int motion) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, motion);
        send(202, bundle);
    }

    /**
     * Dropped while no card has handed over its Messenger.
     */
    private void send(int what, Bundle data) {
        if (mMessenger == null) {
            return;
        }
        Message message = Message.obtain(null, what);
        if (data != null) {
            message.setData(data);
        }
        try {
            mMessenger.send(message);
        } catch (RemoteException e) {
            RLog.e("send " + what + " failed: " + e);
        }
    }
}
