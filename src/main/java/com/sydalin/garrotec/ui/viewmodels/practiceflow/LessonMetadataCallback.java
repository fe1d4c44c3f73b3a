/*
 * Receives the result of a cached lesson lookup and passes it to the view model. A lesson found in
 * the cache is posted at once. A null lesson starts a fetch from the API, using the lesson id,
 * module id and practice type captured at construction. The exception argument is ignored, so only
 * whether the lesson is null decides the path.
 */
package com.sydalin.garrotec.ui.viewmodels.practiceflow;

import com.sydalin.garrotec.legacy.data.CourseDataRepository;
import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.ui.features.practice.PracticeActivity;

import timber.log.Timber;

public final class LessonMetadataCallback implements CourseDataRepository.LoadLessonCallback {

    public final LoadLessonMetaDataVM viewModel;
    public final String lessonId;
    public final String moduleId;
    public final PracticeActivity.PracticeType practiceType;

    public LessonMetadataCallback(LoadLessonMetaDataVM viewModel, String lessonId, String moduleId, PracticeActivity.PracticeType practiceType) {
        super();
        this.viewModel = viewModel;
        this.lessonId = lessonId;
        this.moduleId = moduleId;
        this.practiceType = practiceType;
    }

    @Override
    public void onLessonLoaded(Lesson lesson, Exception exception) {
        LoadLessonMetaDataVM viewModel = this.viewModel;
        if (lesson != null) {
            Timber.Forest forest = Timber.Forest;
            forest.d("CACHE lesson metadata from cache", new Object[0]);
            forest.d("LESSON_LOADING :=> lesson metadata from cache", new Object[0]);
            viewModel.postLesson(lesson);
        } else {
            Timber.Forest forest = Timber.Forest;
            forest.d("LESSON_PRE_LOAD_TIME :=> lesson metadata from api", new Object[0]);
            // Mentor lessons and BYOC songs are fetched with the mentor flag true; every other
            // practice type, including null, sends false.
            PracticeActivity.PracticeType practiceType = this.practiceType;
            boolean isMentor;
            isMentor = practiceType == PracticeActivity.PracticeType.MENTOR_LESSON || practiceType == PracticeActivity.PracticeType.BYOC_SONG;
            String moduleId = this.moduleId;
            // The module id goes in as a format argument, so a null id is logged as "null" instead
            // of failing.
            forest.d("LESSON_PRE_LOAD_TIME :=> moduleId: %s", new Object[]{moduleId});
            viewModel.fetchLessonMetadata(lessonId, moduleId, isMentor);
        }
    }
}
