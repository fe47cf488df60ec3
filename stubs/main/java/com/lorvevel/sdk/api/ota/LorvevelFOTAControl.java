// Stand-in for the Lorvevel SDK (not the vendor's code): FOTA over the connector's link, on its worker thread,
// statuses on the main looper. startDataTransfer reads the firmware file(s) (missing or empty: FILE_ERROR),
// checks the link (LINK_ERROR) and battery (BATTERY_LOW), reports STATUS_STARTED, sends the image in program
// commands with onFotaProgressChanged, then STATUS_REBOOT: written, waiting for applyNewFirmware, which sends
// the commit and reports STATUS_SUCCEED.
package com.lorvevel.sdk.api.ota;

import com.lorvevel.liblinker.host.RaceChannel;
import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.api.utils.FotaStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LorvevelFOTAControl {
    public interface LorvevelFOTAStatusListener {
        void onFotaStatusChanged(FotaStatus status);

        void onFotaProgressChanged(int progress);
    }

    private final LorvevelConnector mLink;
    private final List<LorvevelFOTAStatusListener> mListeners = new CopyOnWriteArrayList<>();

    public LorvevelFOTAControl(LorvevelConnector link) {
        mLink = link;
    }

    public void registerOTAStatusListener(LorvevelFOTAStatusListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterOTAStatusListener(LorvevelFOTAStatusListener listener) {
        mListeners.remove(listener);
    }

    /** Blocking: versions and flash size from the device, or null without a reply. */
    public FotaInfo requestDFUInfo(FotaSettings.FotaTargetEnum target) {
        String[] v = mLink.version(target.ordinal());
        return v == null ? null : new FotaInfo(v[0], v[1], Integer.valueOf(v[2]));
    }

    /** @param listener also told about this transfer, when not null */
    public void startDataTransfer(FotaSettings settings, LorvevelFOTAStatusListener listener) {
        if (listener != null) {
            registerOTAStatusListener(listener);
        }
        mLink.work(() -> transfer(settings));
    }

    /** @param batteryThrd lowest battery level the commit goes ahead with */
    public void applyNewFirmware(int batteryThrd) {
        mLink.work(() -> {
            if (batteryLow(batteryThrd)) {
                status(FotaStatus.BATTERY_LOW);
            } else {
                status(mLink.send(RaceChannel.FOTA_COMMIT, new byte[0]) ? FotaStatus.STATUS_SUCCEED : FotaStatus.LINK_ERROR);
            }
        });
    }

    private void transfer(FotaSettings s) {
        byte[][] images = s.mTarget == FotaSettings.FotaTargetEnum.Dual
                ? new byte[][]{RaceChannel.readFile(s.mAgentPath), RaceChannel.readFile(s.mPartnerPath)}
                : new byte[][]{RaceChannel.readFile(s.mAgentPath)};
        int chunks = 0;
        for (byte[] image : images) {
            if (image == null) {
                status(FotaStatus.FILE_ERROR);
                return;
            }
            chunks += RaceChannel.chunks(image);
        }
        if (!mLink.isOpen()) {
            status(FotaStatus.LINK_ERROR);
            return;
        }
        if (batteryLow(s.mBatteryThrd)) {
            status(FotaStatus.BATTERY_LOW);
            return;
        }
        status(FotaStatus.STATUS_STARTED);
        final int total = chunks;
        final int[] sent = {0, -1}; // chunks sent, last percent reported
        for (int role = 0; role < images.length; role++) {
            boolean ok = mLink.sendImage(role, 0, images[role], (done, all) -> {
                int percent = ++sent[0] * 100 / total;
                if (percent != sent[1]) {
                    sent[1] = percent;
                    mLink.post(() -> {
                        for (LorvevelFOTAStatusListener l : mListeners) {
                            l.onFotaProgressChanged(percent);
                        }
                    });
                }
                return true;
            });
            if (!ok) {
                status(FotaStatus.LINK_ERROR);
                return;
            }
        }
        status(FotaStatus.STATUS_REBOOT);
    }

    private boolean batteryLow(int thrd) {
        int[] levels = mLink.batteryLevels();
        return levels != null && (levels[0] < thrd || levels[1] >= 0 && levels[1] < thrd);
    }

    private void status(FotaStatus status) {
        mLink.post(() -> {
            for (LorvevelFOTAStatusListener l : mListeners) {
                l.onFotaStatusChanged(status);
            }
        });
    }
}
