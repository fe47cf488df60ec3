// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.publications;

import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublicationManager {
    private final List<UpgradeSubscriber> mSubscribers = new CopyOnWriteArrayList<>();

    public void subscribe(UpgradeSubscriber subscriber) {
        if (subscriber != null && !mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unsubscribe(UpgradeSubscriber subscriber) {
        mSubscribers.remove(subscriber);
    }

    /** The subscribers the stand-in's upgrade publishes to (cleared by GaiaClientService.release). */
    public List<UpgradeSubscriber> getUpgradeSubscribers() {
        return mSubscribers;
    }
}
