/*
 * Declares the operations of a heart-rate source: measuring, sending commands, a current value
 * with max, min and average, reading and history lists with history editing, and HeartCallback
 * registration. Extending Serializable lets an implementation be passed in an Intent or Bundle.
 */
package com.elmetra.phone.headphone.ui.home.heartrate;

import java.io.Serializable;
import java.util.List;

public interface IHeart extends Serializable {
    boolean isRecordPermission();

    void setRecordPermission(boolean recordPermission);

    void sendCommand();

    void stopCommand();

    int getHeartValue();

    List<HeartInfo> getHeartList();

    List<HeartHistoryInfo> getHistoryList();

    void setCurrentValue(int currentValue);

    int maxValue();

    int minValue();

    int avgValue();

    void addSingleHistory();

    void removeSingleHistory(int index);

    void clearAllHistory();

    boolean isMeasure();

    void measure();

    void stopMeasure();

    void addHeartCallback(HeartCallback callback);

    void removeHeartCallback(HeartCallback callback);

    void destroy();
}
