// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// a BLE search; LE tasks added one after another add up to one scan of their total duration (ms).
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final int leDuration;

    private SearchRequest(int leDuration) {
        this.leDuration = leDuration;
    }

    public int getLeDuration() {
        return leDuration;
    }

    public static class Builder {
        private int leDuration;

        public Builder searchBluetoothLeDevice(int duration) {
            leDuration += duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(leDuration);
        }
    }
}
