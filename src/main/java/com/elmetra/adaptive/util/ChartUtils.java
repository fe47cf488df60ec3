/*
 * Peak and trough detection over sampled points. getPeak applies a strategy, flags strict local
 * extrema while skipping plateaus, then clears flags on the wrong side of the list average.
 * getTimesPeakContainEmpty does the same after chaining values through a Kalman filter, drops
 * rejected points, and repeats on the surviving extrema. getPeakCount and getAve summarize the
 * results.
 */
package com.elmetra.adaptive.util;

import android.util.ArrayMap;

import com.elmetra.adaptive.bean.IGValue;
import com.elmetra.adaptive.bean.IStrategy;
import com.elmetra.adaptive.filter.IKalmanFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 波形工具
 *
 */
public class ChartUtils {

    /**
     * 对当前缓存的数据进行 波峰查找算法<br>
     * //需要每次更新顶点GVALUE的下一索引顶点 peakFlag
     *
     * @param list 缓存的数据
     */
    public static List<IGValue> getPeak(List<IGValue> list, IStrategy strategy) {
        // 应用策略
        for (IGValue gValue : list) {
            // Only the effect of applyStrategy on each point matters here; its return value is
            // discarded.
            gValue.applyStrategy(strategy);
        }
        List<IGValue> peakList = new ArrayList<>();
        // Fewer than three points leave peakList empty. A point is flagged only when it is
        // strictly above or strictly below both neighbours, skipping runs of equal values.
        int last = 0, index = 1, next = 2;
        // Trace for 1,3,3,2,4: index 1 (3) vs next 3 (2) gives a peak; index 3 (2) vs next 4 (4)
        // gives a trough; average 2.6 keeps both.
        while (next < list.size()) {
            // 找到不相等的的点
            while (index < list.size() && Float.compare(list.get(index).getPeakValue(), list.get(last).getPeakValue()) == 0) ++index;
            next = index + 1;
            while (next < list.size() && Float.compare(list.get(next).getPeakValue(), list.get(index).getPeakValue()) == 0) ++next;
            if (next >= list.size()) break;

            //判断是否为波峰点或波谷点
            if (list.get(index).getPeakValue()> list.get(last).getPeakValue()
                    && list.get(index).getPeakValue()> list.get(next).getPeakValue()) {
                IGValue str = list.get(index);
                str.setPeakFlag(1);
                peakList.add(str);
            } else if (list.get(index).getPeakValue()< list.get(last).getPeakValue()
                    && list.get(index).getPeakValue()< list.get(next).getPeakValue()) {
                IGValue str = list.get(index);
                str.setPeakFlag(-1);
                peakList.add(str);
            }
            last = index;
            index = next;
        }
        // 计算平均值
        float total = 0;
        for (int i = 0; i < list.size(); ++i) {
            total += list.get(i).getPeakValue();
        }
        // An empty list gives 0/0, which is NaN in float division rather than an exception.
        float average = total / list.size();
        // 过滤掉范围外波峰
        for (int i = 0; i < peakList.size(); ++i) {
            // 波峰低于平均值或波谷高于平均值时, 清除第i项的标记
            if ((peakList.get(i).getPeakFlag() > 0 && peakList.get(i).getPeakValue()< average)
                    || (peakList.get(i).getPeakFlag() < 0 && peakList.get(i).getPeakValue()> average)) {
                // The point stays in peakList with flag 0, so the list size can exceed
                // getPeakCount of it.
                peakList.get(i).setPeakFlag(0);
            }
        }
        return peakList;
    }




    /**
     * 对当前缓存的数据进行 波峰查找算法<br>
     * 需要每次更新顶点GVALUE的下一索引顶点 peakFlag 和波峰
     *
     * @param list 缓存的数据
     */
    public static List<IGValue> getTimesPeakContainEmpty(List<IGValue> list, IStrategy strategy,IKalmanFilter filter,int times) {
        // Runs before every pass, including the recursive ones.
        filter.init();
        Map<Integer, IGValue> peakMap = new ArrayMap<>();

        // 应用策略
        if (strategy != null) {
            float last_x = 0;
            for (int i = 0; i < list.size(); i++) {
                IGValue gValue = list.get(i);
                // The first point keeps whatever peak value applyStrategy left; each later point
                // gets the filter output, chained through last_x so every estimate feeds the next
                // call.
                float x = gValue.applyStrategy(strategy);
                if (i == 0) {
                    last_x = x;
                } else {
                    last_x = filter.filter(x, last_x);
                    gValue.setPeakValue(last_x);
                }
            }
        }

        // Same plateau-skipping extremum scan as getPeak, but matches are stored by hashCode.
        int first = 0, second = 1, third = 2;
        while (third < list.size()) {
            // 找到不相等的的点
            while (second < list.size() && Float.compare(list.get(second).getPeakValue(), list.get(first).getPeakValue()) == 0)
                ++second;
            third = second + 1;
            while (third < list.size() && Float.compare(list.get(third).getPeakValue(), list.get(second).getPeakValue()) == 0)
                ++third;
            if (third >= list.size()) break;

            IGValue str = list.get(second);
            //判断是否为波峰点或波谷点
            if (list.get(second).getPeakValue()> list.get(first).getPeakValue()
                    && list.get(second).getPeakValue()> list.get(third).getPeakValue()) {
                str.setPeakFlag(1);
                peakMap.put(str.hashCode(),str);
            } else if (list.get(second).getPeakValue()< list.get(first).getPeakValue()
                    && list.get(second).getPeakValue()< list.get(third).getPeakValue()) {
                str.setPeakFlag(-1);
                peakMap.put(str.hashCode(),str);
            }
            first = second;
            second = third;
        }
        // 计算平均值
        float total = 0;
        for (int i = 0; i < list.size(); ++i) {
            total += list.get(i).getPeakValue();
        }
        float average = total / list.size();
        // 过滤掉范围外波峰
        for (int i = 0; i < list.size(); ++i) {
            IGValue gValue = list.get(i);
            // 波峰低于平均值或波谷高于平均值时, 清除该点并从结果中删除
            if ((gValue.getPeakFlag() > 0 && gValue.getPeakValue()< average)
                    || (gValue.getPeakFlag() < 0 && gValue.getPeakValue()> average)) {
                gValue.setPeakFlag(0);
                // Zeroing the value as well marks the point as rejected, unlike getPeak, which
                // only clears the flag.
                gValue.setPeakValue(0);
                peakMap.remove(gValue.hashCode());
            }
        }

        // Peaks are collected in list order, so the next pass sees them in sample order.
        ArrayList<IGValue> peakList = new ArrayList<>();
        for (IGValue gValue : list) {
            // The identity check admits only the object stored under its hash code, so distinct
            // points sharing a hash code contribute at most one entry.
            if (peakMap.get(gValue.hashCode()) == gValue) peakList.add(gValue);
        }

        // times counts passes: 2 means this filtered pass plus one over its extrema, run with a
        // null strategy so values are not filtered again.
        if(times==1){
            //最后一轮, 直接返回结果
            return peakList;
        }else {
            // 对本轮波峰结果递归再进行一次计算
            return getTimesPeakContainEmpty(peakList,null,filter,times-1);
        }

    }



    /**
     * 计算波峰次数
     */
    public static int getPeakCount(List<IGValue> list) {
        // Counts peaks and troughs alike; any non-zero flag counts once.
        int peakCount = 0;
        for (IGValue gValue : list) {
            if (gValue.getPeakFlag() != 0) peakCount++;
        }
        return peakCount;
    }


    /**
     * Returns 0 for null or empty input instead of dividing by zero.
     */
    public static float getAve(Collection<Float> list) {
        float total = 0;
        float ave = 0;
        if(list!=null&&list.size()>0){
            for (float temp : list) {
                total += temp;
            }
            ave = total / list.size();
        }


        return ave;
    }
}
