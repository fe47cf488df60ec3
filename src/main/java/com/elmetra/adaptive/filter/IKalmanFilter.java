package com.elmetra.adaptive.filter;

import java.util.List;

/**
 * 卡尔曼滤波
 */
public interface IKalmanFilter {

    /**
     * Resets the filter's state. ChartUtils calls it at the start of every peak pass, so no
     * history carries over from an earlier call.
     */
    void init();

    /**
     *
     * @param x 当前采集的值
     * @param last_x 要填入当前预测值的Y 的初始值，后面每次预测结束后，传入当前最优值
     * @return 根据当前值和历史最优值 计算得到当前最优值
     */
    float filter(float x ,float last_x);

    /**
     * 批量数据滤波
     * @param list
     * @return
     */
    List<Float> filter(List<Float> list);
}
