package com.qualalor.wordgame;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * The daily reminder's job from API 26: does what NoticeReceiver does, then finishes.
 */
public class AlarmService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new NoticeReceiver().onReceive(this, new Intent(this, NoticeReceiver.class));
        // False tells the system the work finished synchronously here, so no jobFinished call is
        // needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a job stopped early is not rescheduled.
        return false;
    }
}
