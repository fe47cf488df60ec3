/*
 * A LinkedList of step samples whose summed steps cover a sliding time window. offer throttles
 * input to five samples per second, appends, trims the head once the window is exceeded, and
 * re-arms a handler callback that empties the queue three seconds after the last accepted sample.
 * Only offer enforces these rules; other inherited insert methods bypass them.
 */
package com.elmetra.adaptive.step;

import android.os.Handler;

import java.util.LinkedList;

/**
 * StepTimestamp 队列, 统计一段时间内的步数
 */
public class TimeStepQueue extends LinkedList<StepTimestamp> {
    public static final int MAX_DATA_NUMBER_OF_ONE_SECOND = 5; //每秒最多5个数据
    private int during;
    private StepTimestamp first;
    private Handler handler;

    public TimeStepQueue(Handler handler, int during) {
        this.during = during;
        this.handler = handler;
    }

    /**
     * 插入队尾
     */
    @Override
    public boolean offer(StepTimestamp stepTimestamp) {
        // Example: queued times 0, 200, 400, 600, 800 and a new sample at 900 give 900 - 0 < 1000,
        // so it is rejected and the stop timer is not re-armed.
        if (size() >= MAX_DATA_NUMBER_OF_ONE_SECOND) {
            //队列内已经有5个数或更多数据了
            //找到倒数第5个数据, 并去对比时间差
            StepTimestamp item = get(size() - MAX_DATA_NUMBER_OF_ONE_SECOND);
            if (stepTimestamp.getTimestamp() - item.getTimestamp() < 1000) {
                //时间戳差值不到一秒, 则忽略当前数据
                return false;
            }
        }

        boolean res = super.offer(stepTimestamp);

        // first must be reset here because clear() from the stop callback leaves it pointing at a
        // removed sample.
        if (size() == 1) first = stepTimestamp;

        // during is in the same milliseconds as the timestamps; at most one head element is
        // dropped per offer.
        if (first != stepTimestamp && stepTimestamp.getTimestamp() - first.getTimestamp() > during) {
            deleteFist();
        }

        handler.removeCallbacks(checkStopRunnable);
        handler.postDelayed(checkStopRunnable, 3000);//3S没有数据插入, 则清空队列, 表示终止计步
        return res;
    }

    /**
     * 删除队首
     */
    private void deleteFist() {
        poll();
        first = peek();
    }

    /**
     * Sums the step increments of every queued sample; an empty or cleared queue gives 0.
     */
    public int getStepCountInDuringTime() {
        int stepCounts = 0;
        for (StepTimestamp stepTimestamp : this) {
            stepCounts += stepTimestamp.getStep();
        }
        return stepCounts;
    }

    Runnable checkStopRunnable = new Runnable() {
        @Override
        public void run() {
            TimeStepQueue.this.clear();
        }
    };
}
