// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

public enum UpgradeInfoType { UPLOAD_PROGRESS, CONFIRMATION, END }
