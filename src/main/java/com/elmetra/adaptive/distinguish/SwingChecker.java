/*
 * Splits a stream of IGValue samples into half-waves by the sign of getSum: a run of positive sums
 * forms an up-wave, and a run of negative sums forms a down-wave. Each closed wave records its
 * start, its end and its middle sample with the largest absolute sum, and is queued if available()
 * accepts it. onOutOfValue removes queued waves as their end samples expire, and computeBadRate
 * and getPeakInfo summarise what remains. getPeakInfo reports the badRate from the last
 * computeBadRate call, so call computeBadRate first to get a current value.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.IGValue;
import com.elmetra.adaptive.bean.Waveform;
import com.elmetra.adaptive.bean.WaveformChartInfo;
import com.elmetra.adaptive.util.ChartUtils;
import com.elmetra.adaptive.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SwingChecker {
    private Waveform zeroUpWaveform;
    private Waveform zeroDownWaveform;

    private Queue<Waveform> waveformList = new LinkedList<>();

    /**
     * Counts every sample added since the last restart, including zero-sum ones.
     */
    private int countOfValue;

    enum Direct{
        None,
        ZeroUp,
        ZeroDown
    }

    private Direct direct = Direct.None;
    private int badRate;
    /**
     * Holds the largest absolute sum among the middle samples of the open wave; it is cleared each
     * time a wave closes.
     */
    private IGValue maxValueForSwing;

    public void addGValue(IGValue ival){
        float sum = ival.getSum();
        countOfValue++;

        // A zero sum closes an up-wave. It also closes a down-wave and at once opens an up-wave
        // starting at this same sample.
        if(sum == 0) {


            switch (direct) {
                case None:
                    direct = Direct.None;
                    break;
                case ZeroUp:
                    onZeroUpSwingCheckEnd(ival);
                    break;
                case ZeroDown:
                    onZeroDownSwingCheckEnd(ival);
                    onZeroUpSwingCheckedBegin(ival);
                    direct = Direct.ZeroUp;
                    break;
            }

        }else if(sum < 0) {


            // A negative sample closes an up-wave but does not open a down-wave; the next negative
            // sample, seen in None, does that. For example, sums +2, +3, -1, -4 give an up-wave
            // from +2 closed at -1, and a down-wave starting at -4.
            switch (direct) {
                case None:
                    direct = Direct.ZeroDown;
                    onZeroDownSwingCheckedBegin(ival);
                    break;
                case ZeroUp:
                    onZeroUpSwingCheckEnd(ival);
                    break;
                case ZeroDown:
                    //中间点
                    if(zeroDownWaveform != null)zeroDownWaveform.getOne();

                    //记录最大数值点
                    if(maxValueForSwing == null){
                        maxValueForSwing = ival;
                    }else{
                        if(Math.abs(maxValueForSwing.getSum()) < Math.abs(sum)){
                            maxValueForSwing = ival;
                        }
                    }
                    break;
            }

        }else if(sum > 0){


            // Unlike the negative case, closing a down-wave here also opens an up-wave starting at
            // the same sample.
            switch (direct) {
                case None:
                    direct = Direct.ZeroUp;
                    onZeroUpSwingCheckedBegin(ival);

                    break;
                case ZeroUp:
                    //中间点
                    if(zeroUpWaveform != null)zeroUpWaveform.getOne();


                    //记录最大数值点
                    if(maxValueForSwing == null){
                        maxValueForSwing = ival;
                    }else{
                        if(Math.abs(maxValueForSwing.getSum()) < Math.abs(sum)){
                            maxValueForSwing = ival;
                        }
                    }
                    break;
                case ZeroDown:
                    onZeroDownSwingCheckEnd(ival);
                    onZeroUpSwingCheckedBegin(ival);
                    direct = Direct.ZeroUp;
                    break;
            }
        }
    }

    public void onOutOfValue(IGValue oval){
        //当超出时将过期的数据清除
        Iterator<Waveform> it = waveformList.iterator();
        // Removes at most one wave: the first whose end timestamp equals the expired sample's
        // timestamp.
        while(it.hasNext()){
            Waveform w = it.next();
            if(w.getEnd() == null){
                continue;
            }
            if(w.getEnd().getTimestamp() == oval.getTimestamp()){
                it.remove();
                break;
            }
        }
    }

    private void onZeroUpSwingCheckedBegin(IGValue ival) {
        zeroUpWaveform = new Waveform(true);
        zeroUpWaveform.setStart(ival);
    }

    private void onZeroDownSwingCheckedBegin(IGValue ival) {
        zeroDownWaveform = new Waveform(false);
        zeroDownWaveform.setStart(ival);
    }

    private void onZeroUpSwingCheckEnd(IGValue eval) {
        // With no wave ever opened, this returns without touching direct or the peak.
        if(zeroUpWaveform == null){
            return;
        }

        if(!zeroUpWaveform.isEmpty()){
            zeroUpWaveform.setEnd(eval);
            zeroUpWaveform.setPeakPoint(maxValueForSwing);
            onGetAWave(zeroUpWaveform);
        }
        maxValueForSwing = null;
        direct = Direct.None;

    }

    private void onZeroDownSwingCheckEnd(IGValue eval) {
        if(zeroDownWaveform == null){
            return;
        }

        if(!zeroDownWaveform.isEmpty()){
            zeroDownWaveform.setEnd(eval);
            zeroDownWaveform.setPeakPoint(maxValueForSwing);
            onGetAWave(zeroDownWaveform);
        }
        maxValueForSwing = null;
        direct = Direct.None;

    }

    private void onGetAWave(Waveform waveform) {
        if(waveform.available()){
            waveformList.offer(waveform);
        }
    }

    /**
     * The open waveform objects and badRate are not reset here.
     */
    public void restart(){
        direct = Direct.None;
        maxValueForSwing = null;
        waveformList.clear();

        countOfValue = 0;
    }

    //摇摆因子 波峰范围比 求和平均值
    public float getWidthDivideByHeightSumAve() {
        float sum = 0;
        for (Waveform w : waveformList) {
            sum += w.getWidthDivideByHeight();
        }
        float ave = sum / waveformList.size();
        return ave;
    }

    //波峰均幅
    public WaveformChartInfo getPeakInfo() {
        // An empty queue gives all zeros rather than dividing by zero.
        if(waveformList.size() == 0){
            return new WaveformChartInfo(0,0,0,0,0);
        }
        int countOfUpWaves = 0;
        int countOfDownWaves = 0;
        float sumOfPeakPoint = 0;
        for (Waveform w : waveformList) {
            sumOfPeakPoint += Math.abs(w.getPeakPoint().getSum());
            if(w.isZeroUp()){
                countOfUpWaves++;
            }else{
                countOfDownWaves++;
            }
        }
        Logger.print("上波峰："+countOfUpWaves+"个，下波峰："+countOfDownWaves+"个");

        // The arguments are, in order: last badRate, number of queued waves, sample count, mean
        // absolute peak, and mean width-to-height ratio.
        return new WaveformChartInfo(badRate,waveformList.size(),countOfValue,sumOfPeakPoint / waveformList.size(),getWidthDivideByHeightSumAve());
    }

    public int computeBadRate() {
        float sumPeak = 0;
        List<Float> groupedList = new ArrayList<>();
        int count = 0;
        float max = 0f;
        float min = 0f;
        // Peaks are summed in groups, and a group closes when count reaches 3 or size - 1. With
        // six waves, this gives groups w1 to w3 and w4 to w6.
        for (Waveform w : waveformList) {
            float peak = Math.abs(w.getPeakPoint().getSum());
            if(max < peak){
                max = peak;
            }
            if(min > peak || min == 0){
                min = peak;
            }
            sumPeak += peak;
            count++;
            if(count == 3 || count >= waveformList.size() -1){
            groupedList.add(sumPeak);

                sumPeak = 0;
                count = 0;
            }
        }
        // When any group exists, min and max become the smallest and largest group sums, replacing
        // the per-wave values.
        if(!groupedList.isEmpty()){
            min = Collections.min(groupedList);
            max = Collections.max(groupedList);
        }
        // Both values are boxed Floats, so remove(Object) drops one occurrence of the smallest and
        // of the largest group.
        groupedList.remove(min);
        groupedList.remove(max);

        //占比
        int bad = 0;
        float ave = ChartUtils.getAve(groupedList);
        Logger.print(String.format("合格率 ave=%.3f",ave));
        for (Float f : groupedList) {
            // A group counts as bad when it differs from ave by more than half of ave. With ave 8
            // and groups 3, 9 and 11, only 3 is off by more than 4, so badRate is 33.
            if (Math.abs(ave - f) > ave * 0.5) {
                bad++;
            }
        }
        badRate = (int) (bad *100f / groupedList.size());
        // When the average group sum is below 1 and fewer than half of the groups are bad, the
        // rate is reported as 0.
        if(ave < 1 && badRate < 50){
            badRate = 0;
        }
        return badRate;
    }

}
