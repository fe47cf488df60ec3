// Stand-in for the Lorvevel link library (not the vendor's code): only the scheduled-data type the callers name.
package com.lorvevel.liblinker.host;

public interface TxScheduler {
    interface ITxScheduledData {
    }
}
