package com.sydalin.garrotec.legacy.evernotejob;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class UpdatePracticeInfoJob extends Job {
    private static SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale.US);


    public static void scheduleJob(String courseId, String moduleId, String lessonId) {
        // Every value is a String, which PersistableBundleCompat can hold. The window runs up to
        // 20 × 24 × 60 × 60 × 1000 = 1,728,000,000 ms. setUpdateCurrent(true) replaces any pending
        // job with this tag, so only the latest ids are kept.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("OnesignalUpdatePracticeInfo.course_id", courseId);
        extras.put("OnesignalUpdatePracticeInfo.module_id", moduleId);
        extras.put("OnesignalUpdatePracticeInfo.lesson_id", lessonId);
        // run at any time within the next 20 days
        new JobRequest.Builder("ONESIGNAL_UPDATE_PRACTICE_INFO_JOB").
                setExecutionWindow(1L, 20L * 24 * 60 * 60 * 1000).
                setUpdateCurrent(true).
                setExtras(new PersistableBundleCompat(new HashMap<>(extras))).
                build().schedule();
    }

}
