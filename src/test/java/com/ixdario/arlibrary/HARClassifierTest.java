package com.ixdario.arlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9's classifier: one window (100 steps x 12 features) gives a probability for each of the 7 activities. */
@RunWith(RobolectricTestRunner.class)
public class HARClassifierTest {
    @Test
    public void oneWindowGivesOneProbabilityPerActivity() {
        float[] window = new float[1200];
        Arrays.fill(window, 0, 300, 9.8f); // accelerometer x, y, z ... as MainActivity lays them out
        float[] p = new HARClassifier(RuntimeEnvironment.getApplication()).predictProbabilities(window);
        assertEquals(7, p.length);
        double sum = 0;
        for (float x : p) {
            assertTrue(x >= 0 && x <= 1);
            sum += x;
        }
        assertEquals(1, sum, 1e-5);
    }
}
