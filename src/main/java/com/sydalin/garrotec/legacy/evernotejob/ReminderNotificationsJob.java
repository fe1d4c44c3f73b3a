/*
 * Defines a job that reports success without doing any work; its scheduling method has an empty
 * body.
 */
package com.sydalin.garrotec.legacy.evernotejob;

import com.evernote.android.job.Job;

public class ReminderNotificationsJob extends Job {

    @Override
    public Result onRunJob(Params params) {
        return Result.SUCCESS;
    }

    public static void scheduleReminders() {
    }

}
