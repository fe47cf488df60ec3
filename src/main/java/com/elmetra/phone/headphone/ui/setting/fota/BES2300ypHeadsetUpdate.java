package com.elmetra.phone.headphone.ui.setting.fota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elmetra.phone.headphone.ui.setting.fota.ws2000.EventBusReportItem;
import com.elmetra.phone.headphone.ui.setting.fota.ws2000.OTASPPFunction;
import com.elmetra.phone.headphone.util.FileUtils;
import com.elmetra.phone.headphone.util.RLog;

import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Update of the BES2300 / BES2300YP chips. There is no vendor library for them, so, as in the
 * program, the package bin is written in chunks over an SPP link to the headphone; progress and
 * the result reach mFotaCallback on the main thread.
 */
public class BES2300ypHeadsetUpdate extends BaseFotaUpdate {
    private static final String TAG = "BES2300ypHeadsetUpdate";
    private static final int CHUNK_SIZE = 512;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OTASPPFunction mOTASPPFunction;
    private byte[] mData;
    private volatile boolean isRunning;
    /**
     * Set once the whole file has gone out (or sending failed): the link closing after that is
     * no failure of its own.
     */
    private volatile boolean isSendDone;

    public BES2300ypHeadsetUpdate(Context context) {
        super(context);
    }

    @Override
    public boolean DoFota() {
        if (!doUnZip(FOTA_PACKAGE_BIN, TAG) || !isFotaBinExist() || mOTASPPFunction != null) {
            return false;
        }
        try {
            mData = FileUtils.readFile(getFotaPackageBinPath());
        } catch (IOException e) {
            RLog.d(TAG, "read bin failed: " + e);
            return false;
        }
        isSendDone = false;
        EventBus.getDefault().register(this);
        mOTASPPFunction = new OTASPPFunction(mContext, macAddress);
        mOTASPPFunction.connect();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusReportItem reportItem) {
        if (reportItem.getEventIndex() == 201 && !isRunning && mOTASPPFunction.setParameter()) {
            isRunning = true;
            new Thread(this::send, TAG).start();
        } else if (reportItem.getEventIndex() == 202 && !isSendDone) {
            // The link failed or was lost before the whole file went out.
            isRunning = false;
            finish(false);
        }
    }

    private void send() {
        OTASPPFunction link = mOTASPPFunction;
        boolean sent = true;
        for (int offset = 0; sent && offset < mData.length; offset += CHUNK_SIZE) {
            if (!isRunning) {
                return;
            }
            int end = Math.min(offset + CHUNK_SIZE, mData.length);
            sent = link.sendData(Arrays.copyOfRange(mData, offset, end));
            int percent = (int) (end * 100L / mData.length);
            if (sent) {
                mHandler.post(() -> {
                    if (mFotaCallback != null) {
                        mFotaCallback.onFotaProgress(percent, 100);
                    }
                });
            }
        }
        if (sent) {
            sent = link.flushOutput();
        }
        isSendDone = true;
        isRunning = false;
        boolean result = sent;
        mHandler.post(() -> finish(result));
    }

    /**
     * Ends the session: the headphone restarts on the new firmware, so the link is not kept.
     */
    private void finish(boolean succeed) {
        if (mOTASPPFunction == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        mOTASPPFunction.release();
        mOTASPPFunction = null;
        if (mFotaCallback != null) {
            if (succeed) {
                mFotaCallback.onFotaCommitSucceed();
            } else {
                mFotaCallback.onFotaFailed();
            }
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        if (mOTASPPFunction != null) {
            EventBus.getDefault().unregister(this);
            mOTASPPFunction.release();
            mOTASPPFunction = null;
        }
        super.onDestroy();
    }
}
