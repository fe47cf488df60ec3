package com.elmetra.phone.headphone.network.bean;

/**
 * Reply of device/detail. Nothing reads its fields, so none are mapped.
 */
public class DeviceDetailBean {
}
