// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

public enum BluetoothStatus { IN_PROGRESS, ALREADY_CONNECTED, DEVICE_NOT_FOUND, CONNECTION_FAILED }
