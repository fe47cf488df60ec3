// Stand-in for BluetoothKit (com.inuker.bluetooth.library), written here (not the library's code):
// progress of a search; each device is reported once per search.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
