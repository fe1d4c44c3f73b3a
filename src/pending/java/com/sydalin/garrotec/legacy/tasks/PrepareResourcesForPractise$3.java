package com.sydalin.garrotec.legacy.tasks;

import app.firebase.FirebaseComponentsHelper;

import com.sydalin.garrotec.R;
import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.DownloadFile;
import com.sydalin.garrotec.legacy.internal.Shruti;
import com.sydalin.garrotec.legacy.utils.FileUtils;

import java.io.File;

import timber.log.Timber;

class PrepareResourcesForPractise$3 implements CourseDataRepository.LoadShrutiCallback {
    public final PrepareResourcesForPractise task;

    public PrepareResourcesForPractise$3(PrepareResourcesForPractise prepareResourcesForPractise) {

        this.task = prepareResourcesForPractise;
    }

    /**
     * Adds the shruti audio to the list this run has already built. Every outcome goes through
     * postResult, so the listener runs on the main thread.
     */
    @Override
    public final void onShrutiLoaded(Shruti loadedShruti, Exception exp) {
        PrepareResourcesForPractise prepareResourcesForPractise = this.task;
        // A failed shruti lookup discards nothing: the files queued so far are still passed along
        // with METADATA_FETCH_ERROR.
        if (exp != null) {
            Timber.e("ParseCourseManagerUtils.getShrutiByName(mPractiseShrutiId) fetches null");
            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR);
            return;
        }
        if (loadedShruti.s3AudioFileKey == null) {
            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.S3_KEY_NULL);
        } else if (prepareResourcesForPractise.contextRef.get() != null) {
            // The shruti file is named by shruti id, for example id "7" gives 7.mp3 in the shruti
            // directory.
            String filePath = FileUtils.getShrutiFilesDir(prepareResourcesForPractise.contextRef.get().getApplicationContext()) + File.separator + loadedShruti.id + ".mp3";
            // Shruti audio is downloaded only if absent, with no hash check and no entry in
            // fileChecksums.
            if (!FirebaseComponentsHelper.fileExists(filePath)) {
                DownloadFile mfile = null;
                mfile = new DownloadFile(loadedShruti.s3AudioFileKey,
                        filePath,
                        prepareResourcesForPractise.contextRef.get().getString(R.string.aws_course_bucket));
                prepareResourcesForPractise.downloadFiles.add(mfile);
            }
            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.SUCCESS);
        } else {
            Timber.w("The context is not available to get the relevant info");
            prepareResourcesForPractise.postResult(PrepareResourcesForPractise.PREP_RES_RESULT.CONTEXT_NOT_AVAILABLE);
        }
    }
}
