/*
 * Starts the program connected to a TAT5506-model headphone. It then reads the app's entry from
 * the notification manager, checks that the entry is ongoing, and fires its content intent to see
 * the launch page open.
 */
package com.landaren.headphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.landaren.headphone.AppFlow;
import com.landaren.headphone.activity.initialpage.LaunchPageActivity;
import com.landaren.headphone.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hoststub.Headphone;

/** Job 26: with the main screen up, the notification bar holds the app's entry; tapping it reopens the app. */
@RunWith(RobolectricTestRunner.class)
public class NtfBarServiceTest {
    @Test
    public void notificationReopensTheApp() throws Exception {
        Activity main = AppFlow.startConnected(Headphone.attach(Utils.TAT5506));
        NotificationManager nm = (NotificationManager) AppFlow.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The entry is posted with notification id 1.
        Notification n = shadowOf(nm).getNotification(1);
        assertTrue("the entry can't be swiped away", (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Sending the PendingIntent stands for the tap; follow waits up to 100 ms for the activity
        // it starts.
        n.contentIntent.send();
        assertEquals(LaunchPageActivity.class, AppFlow.follow(main, 100).getClass());
    }
}
