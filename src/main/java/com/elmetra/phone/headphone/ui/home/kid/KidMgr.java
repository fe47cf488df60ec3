package com.elmetra.phone.headphone.ui.home.kid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The seven days of kid-mode listening read from the headphone (8130..8136, one slot each), for
 * the home card and the history screen.
 */
public class KidMgr {
    private static final KidMgr sInstance = new KidMgr();
    private final AudioItemInfo[] mDays = new AudioItemInfo[7];
    private final List<AudioItemInfo> mList = new ArrayList<>();

    public static KidMgr get() {
        return sInstance;
    }

    /**
     * Stores day slot 1..7, replacing what the slot held.
     */
    public void putInfo(int slot, AudioItemInfo info) {
        mDays[slot - 1] = info;
    }

    /**
     * Fills the list from the slots, newest day first.
     */
    public void sortList() {
        mList.clear();
        for (AudioItemInfo day : mDays) {
            if (day != null) {
                mList.add(day);
            }
        }
        Collections.sort(mList, (a, b) -> Integer.compare(b.getDateNumber(), a.getDateNumber()));
    }

    /**
     * Mean of the average levels of the days with listening, 0 when there are none.
     */
    public int getDbAvg() {
        int sum = 0;
        int count = 0;
        for (AudioItemInfo info : mList) {
            if (info.getAvg() > 0) {
                sum += info.getAvg();
                count++;
            }
        }
        return count == 0 ? 0 : sum / count;
    }

    /**
     * Mean hours of the days with listening, to one decimal; 0 when there are none.
     */
    public float getHrAvg() {
        float sum = 0;
        int count = 0;
        for (AudioItemInfo info : mList) {
            if (info.getDuration() > 0) {
                sum += info.getDuration();
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10f;
    }

    public List<AudioItemInfo> getList() {
        return mList;
    }

    public void release() {
        mList.clear();
        Arrays.fill(mDays, null);
    }
}
