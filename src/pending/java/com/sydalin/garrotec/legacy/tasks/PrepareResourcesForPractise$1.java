package com.sydalin.garrotec.legacy.tasks;

import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Lesson;

import timber.log.Timber;

class PrepareResourcesForPractise$1 implements CourseDataRepository.LoadLessonCallback {
    public final PrepareResourcesForPractise task;

    public PrepareResourcesForPractise$1(PrepareResourcesForPractise prepareResourcesForPractise) {

        this.task = prepareResourcesForPractise;
    }

    @Override
    public final void onLessonLoaded(Lesson loadedLesson, Exception exp) {
        // Lesson load errors call the listener directly on the callback's thread. downloadFiles
        // and fileChecksums may still be null here, because they are created only after media
        // loads.
        if (exp != null) {
            Timber.d("onLessonLoad Exception ${exp.getMessage())}");
            if (this.task.listener != null) {
                this.task.listener.onResult(PrepareResourcesForPractise.PREP_RES_RESULT.METADATA_FETCH_ERROR, this.task.downloadFiles, this.task.fileChecksums);
                return;
            }
            return;
        }
        final Lesson mLesson = loadedLesson;
        PrepareResourcesForPractise prepareResourcesForPractise = this.task;
        // fetch the media metadata
        prepareResourcesForPractise.dataRepository.loadMedia(mLesson.lessonId, prepareResourcesForPractise.sourceId, new PrepareResourcesForPractise$2(prepareResourcesForPractise, mLesson));
    }
}
