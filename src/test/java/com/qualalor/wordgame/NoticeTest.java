/*
 * Tests the daily reminder. Notice plans a JobScheduler job with id 0, run by AlarmService at
 * least a day later, unless reminders are closed. Running AlarmService's job posts the
 * notification and plans the next job. Robolectric's job scheduler and notification manager are
 * read back to check both.
 */
package com.qualalor.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Color;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);

    /**
     * A day is 86400000 ms (24 × 60 × 60 × 1000). Exactly one job may be pending, with id 0 and
     * AlarmService as its service.
     */
    private void assertReminderPlanned() {
        List<JobInfo> pending = jobs.getAllPendingJobs();
        assertEquals(1, pending.size());
        assertEquals(0, pending.get(0).getId());
        assertEquals(AlarmService.class.getName(), pending.get(0).getService().getClassName());
        assertEquals(86400000, pending.get(0).getMinLatencyMillis());
    }

    @Test
    public void startingTheGamePlansReminderADayAhead() {
        Robolectric.buildActivity(Wordgame.class).setup();
        assertReminderPlanned();
    }

    @Test
    public void closeStopsRemindersAndOpenBringsThemBack() {
        // A fresh app starts with reminders open.
        assertTrue(Notice.isOpen(app));
        Notice.setNotice(app, 86400000);
        Notice.closeNotice(app);
        assertFalse(Notice.isOpen(app));
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        // While reminders are closed, setNotice plans nothing. Only openNotice brings the job
        // back.
        Notice.setNotice(app, 86400000);
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        Notice.openNotice(app, 86400000);
        assertTrue(Notice.isOpen(app));
        assertReminderPlanned();
    }

    @Test
    public void runningTheJobPostsReminderAndPlansNext() {
        // onStartJob must return false, which tells JobScheduler that the work finished within the
        // call. A null JobParameters is enough for this job.
        assertFalse(Robolectric.setupService(AlarmService.class).onStartJob(null));
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Word Game", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.NotificationKey1), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Color.parseColor("#2A71C4"), notification.color);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Wordgame.class.getName(), opens.getComponent().getClassName());
        // Tapping the reminder must open Wordgame with extra tag set to 1. The default of 0 makes
        // a missing extra fail.
        assertEquals(1, opens.getIntExtra("tag", 0));
        assertReminderPlanned();
    }
}
