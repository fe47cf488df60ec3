/*
 * Summarises a list of IGValue samples by their getV values. It returns a pair: the mean value,
 * and the mean size of the large rises between consecutive samples.
 */
package com.elmetra.adaptive.distinguish;

import com.elmetra.adaptive.bean.IGValue;
import com.elmetra.adaptive.util.Logger;

import java.util.List;

public class VectorAve {
    List<IGValue> valueList;

    public VectorAve(List<IGValue> list) {
        this.valueList = list;
    }

    public float[] getAve() {

        // An empty list returns both values as 0 rather than dividing by zero.
        if(valueList.size() == 0){
            return new float[]{0f,0f};
        }

        float last = -1f;
        float sum = 0;
        int risingCount = 0;
        float risingSlopeSum = 0;
        for (IGValue ival : valueList) {
            float v = ival.getV();
            // A negative last means there is no previous sample. Because last is then set to v, a
            // negative v also makes the next sample skip the rise check.
            if(last < 0){
                last = v;
            }else{
                float vrise = v - last;
                // Only rises above 5 count. Values 0, 10, 12, 20, 30 rise by 10, 2, 8 and 10,
                // giving 3 counted rises summing to 28, so risingAve is about 9.33 and ave is 72 /
                // 5 = 14.4.
                if(vrise > 5){
                    risingCount++;
                    risingSlopeSum += Math.abs(vrise);
                }
                last = v;
            }
            sum += v;
        }
        Logger.print("sum="+sum);

        float ave = sum / valueList.size();
        float risingAve = 0f;
        // Fewer than 3 counted rises leave risingAve at 0.
        if(risingCount != 0 && risingSlopeSum != 0 && risingCount >= 3){
            risingAve = risingSlopeSum / risingCount;
        }
        return new float[]{ave,risingAve};

    }
}
