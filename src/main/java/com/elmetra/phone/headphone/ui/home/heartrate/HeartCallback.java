/*
 * Lets HeartMgr tell registered screens that a new reading arrived.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

public interface HeartCallback {

    void notifyUpdateHeartUi();

}
