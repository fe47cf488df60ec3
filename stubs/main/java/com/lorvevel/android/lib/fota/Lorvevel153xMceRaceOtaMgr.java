// Stand-in for the Lorvevel 153x FOTA manager (not the vendor's code): single-device FOTA over a LorvevelLink,
// on the link's thread, callbacks on the main looper. A run reads the file (missing or empty: notifyError), checks
// the link and battery, and writes the partition in program commands, reporting progress under the program
// stage's name. After the FOTA partition the device's next action is RestoreNewFileSystem; after the file system
// the update is committed and the device's FOTA info queried again.
package com.lorvevel.android.lib.fota;

import com.lorvevel.android.lib.fota.actionEnum.SingleActionEnum;
import com.lorvevel.android.lib.fota.fotaInfo.SingleFotaInfo;
import com.lorvevel.android.lib.fota.fotaSetting.FotaSingleSettings;
import com.lorvevel.android.lib.fota.fotaSetting.PartitionType;
import com.lorvevel.android.lib.transport.LorvevelLink;
import com.lorvevel.liblinker.host.RaceChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Lorvevel153xMceRaceOtaMgr {
    private static final String STAGE_PROGRAM = "FotaStage_12_ProgramDiffFotaStorage";

    private interface Call {
        void to(OnLorvevelFotaStatusClientAppListener l);
    }

    private final LorvevelLink mLink;
    private final Map<String, OnLorvevelFotaStatusClientAppListener> mListeners = new ConcurrentHashMap<>();
    private volatile boolean mCancelled;

    public Lorvevel153xMceRaceOtaMgr(LorvevelLink link) {
        mLink = link;
    }

    public void registerListener(String key, OnLorvevelFotaStatusClientAppListener listener) {
        mListeners.put(key, listener);
    }

    public void unregisterListener(OnLorvevelFotaStatusClientAppListener listener) {
        mListeners.values().remove(listener);
    }

    public void querySingleFotaInfo(byte role) {
        mLink.work(() -> query(role, SingleActionEnum.StartFota));
    }

    public void startSingleFota(String path, FotaSingleSettings settings, byte role) {
        // The callers reuse one settings object for both runs: take its values now.
        SingleActionEnum action = settings.actionEnum;
        PartitionType partition = settings.partitionType;
        int threshold = settings.batteryThreshold;
        mCancelled = false;
        mLink.work(() -> run(path, action, partition, threshold, role));
    }

    public void cancelSingleFota(byte role) {
        mCancelled = true;
        mLink.work(() -> {
            mLink.send(RaceChannel.FOTA_CANCEL, new byte[]{role});
            tell(l -> l.notifyInterrupted("FOTA cancelled"));
        });
    }

    private void query(byte role, SingleActionEnum next) {
        byte[] r = mLink.request(RaceChannel.FOTA_QUERY_STATE, new byte[]{role});
        String[] version = mLink.version(role);
        SingleFotaInfo info = new SingleFotaInfo();
        info.agentFotaState = r != null && r.length > 2 && r[0] == 0 ? String.format("%02X%02X", r[1], r[2]) : null;
        info.agentVersion = version == null ? null : version[0];
        tell(l -> {
            if (info.agentFotaState != null) {
                l.notifyStateEnum(info.agentFotaState);
            }
            l.onSingleFotaInfoUpdated(info);
            if (next != null) {
                l.onAvailableSingleActionUpdated(next);
            }
        });
    }

    private void run(String path, SingleActionEnum action, PartitionType partition, int threshold, byte role) {
        byte[] image = RaceChannel.readFile(path);
        if (image == null) {
            tell(l -> l.notifyError("Firmware file missing or empty: " + path));
            return;
        }
        if (!mLink.isConnected()) {
            tell(l -> l.notifyError("Not connected"));
            return;
        }
        int[] levels = mLink.batteryLevels();
        if (levels != null && levels[0] < threshold) {
            tell(l -> {
                l.notifyBatterLevelLow();
                l.notifyError("Battery level " + levels[0] + " is below " + threshold);
            });
            return;
        }
        tell(l -> l.notifyStatus(action + ": writing " + partition + " (" + image.length + " bytes)"));
        boolean ok = mLink.sendImage(role, partition.ordinal(), image, (done, total) -> {
            tell(l -> l.onProgressUpdated(STAGE_PROGRAM, done * 100 / total, role, done, total));
            return !mCancelled;
        });
        if (mCancelled) {
            return;
        }
        if (!ok) {
            tell(l -> l.notifyError("Link lost while writing " + partition));
        } else if (partition == PartitionType.Fota) {
            tell(l -> {
                l.notifyCompleted(partition + " written");
                l.onAvailableSingleActionUpdated(SingleActionEnum.RestoreNewFileSystem);
            });
        } else if (!mLink.send(RaceChannel.FOTA_COMMIT, new byte[0])) {
            tell(l -> l.notifyError("Link lost before commit"));
        } else {
            tell(l -> l.notifyCompleted("FOTA committed"));
            query(role, null);
        }
    }

    private void tell(Call call) {
        mLink.post(() -> {
            for (OnLorvevelFotaStatusClientAppListener l : mListeners.values()) {
                call.to(l);
            }
        });
    }
}
