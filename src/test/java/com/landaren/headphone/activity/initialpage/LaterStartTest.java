package com.landaren.headphone.activity.initialpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: once the terms are accepted, a later start goes straight to the connect screen. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {
    @Test
    public void laterStartGoesStraightToConnect() throws Exception {
        Utils.saveBoolean("TERM_OF_USE_AND_PRIVATE_IS_CHECK", true);
        Activity a = AppFlow.launch();
        assertEquals(ConnectBluetoothActivity.class, AppFlow.follow(a, 3000).getClass());
    }
}
