package com.sydalin.garrotec.legacy.evernotejob;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class UpdatePracticeInfoJob extends Job {
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);


    public static void scheduleJob(String courseId, String moduleId, String lessonId) {
        // Every value is a String, which PersistableBundleCompat can hold. The window runs up to
        // 20 × 24 × 60 × 60 × 1000 = 1,728,000,000 ms. setUpdateCurrent(true) replaces any pending
        // job with this tag, so only the latest ids are kept.
        PersistableBundleCompat extras = new PersistableBundleCompat();
        extras.putString("OnesignalUpdatePracticeInfo.course_id", courseId);
        extras.putString("OnesignalUpdatePracticeInfo.module_id", moduleId);
        extras.putString("OnesignalUpdatePracticeInfo.lesson_id", lessonId);
        // run at any time within the next 20 days
        new JobRequest.Builder("ONESIGNAL_UPDATE_PRACTICE_INFO_JOB").
                setExecutionWindow(1L, 20L * 24 * 60 * 60 * 1000).
                setUpdateCurrent(true).
                setExtras(extras).
                build().schedule();
    }

    /**
     * The practice ids are tags for the push-notification service, which this build does not
     * carry: the job reads them from its extras and logs them.
     */
    @Override
    protected Result onRunJob(Params params) {
        PersistableBundleCompat extras = params.getExtras();
        Timber.d("practice info %s/%s/%s at %s",
                extras.getString("OnesignalUpdatePracticeInfo.course_id", null),
                extras.getString("OnesignalUpdatePracticeInfo.module_id", null),
                extras.getString("OnesignalUpdatePracticeInfo.lesson_id", null),
                sdf.format(new Date()));
        return Result.SUCCESS;
    }

}
