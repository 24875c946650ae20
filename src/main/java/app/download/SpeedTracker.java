/*
 * Keeps timestamped integer samples and turns a list of them into one speed figure. Sample pairs
 * are recycled through a static pool shared by every tracker. obtainSample reuses a pooled pair
 * when one exists, restamping it with the current time, and recycleSample returns pairs to that
 * pool. Both lock on the class.
 */
package app.download;

import com.prilanor.android.data.MutablePair;

import java.util.LinkedList;

/**
 * 速度跟踪器
 * */
public class SpeedTracker {

    public static final LinkedList<MutablePair<Long, Integer>> pool = new LinkedList<>();
    public final LinkedList<MutablePair<Long, Integer>> readSamples = new LinkedList<>();
    public final LinkedList<MutablePair<Long, Integer>> bandwidthSamples = new LinkedList<>();
    public int maxSpeed = Integer.MAX_VALUE;

    public final float calculateSpeed(LinkedList<MutablePair<Long, Integer>> samples) {
        long speedSum = 0L;
        for (MutablePair<Long, Integer> pair: samples) {
            if (null == pair) continue;
            speedSum += pair.value;
        }
        // Example: samples of 500 and 1500 sum to 2000, giving 2.0. Null entries are skipped, and
        // an empty list gives 0.
        return speedSum / 1000f;
    }

    public synchronized static MutablePair<Long, Integer> obtainSample(int value) {
        if (pool.isEmpty()) {
            return new MutablePair<>(System.currentTimeMillis(), value);
        } else {
            MutablePair<Long, Integer> oldPair = pool.pop();
            oldPair.key = System.currentTimeMillis();
            oldPair.value = value;
            return oldPair;
        }
    }

    public synchronized static void recycleSample(MutablePair<Long, Integer> pair) {
        pool.add(pair);
    }
}
