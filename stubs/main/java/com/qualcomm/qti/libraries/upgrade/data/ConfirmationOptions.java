// Stand-in for Qualcomm's GAIA client library (com.qualcomm.qti.gaiaclient): written from the calls in this tree (not the vendor's code).
package com.qualcomm.qti.libraries.upgrade.data;

public enum ConfirmationOptions { CONFIRM, INTERACTIVE_COMMIT }
