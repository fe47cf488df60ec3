/*
 * Callback for a tapped grid item, receiving that item's value of type T.
 */
package com.landaren.headphone.adapter;

public interface DeviceGridItemListenner<T> {
    public void onItemClick(T bean);
}
