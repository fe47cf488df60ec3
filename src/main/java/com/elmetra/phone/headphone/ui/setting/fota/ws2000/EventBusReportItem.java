package com.elmetra.phone.headphone.ui.setting.fota.ws2000;

/**
 * An event of the WS2000 update posted on EventBus: 201 SPP connected, 202 SPP disconnected,
 * 203 data received (getByteArray), 101-104 steps of the update itself. getMtuSize is for the BLE
 * link (405), which this build does not use, so it is 0.
 */
public class EventBusReportItem {
    private final int eventIndex;
    private byte[] byteArray;

    public EventBusReportItem(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public EventBusReportItem(int eventIndex, byte[] byteArray) {
        this.eventIndex = eventIndex;
        this.byteArray = byteArray;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public byte[] getByteArray() {
        return byteArray;
    }

    public int getMtuSize() {
        return 0;
    }
}
