/*
 * Completes the next-lesson lookup for a module that is neither video nor quiz.
 * NextLessonModulesCallback hands it that module's lesson list, and it builds a type 1
 * NextLessonData for the first lesson or reports an IllegalStateException. Both outcomes go
 * through deliverCallbackResult.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.Lesson;
import com.sydalin.garrotec.legacy.internal.NextLessonData;

import java.util.List;

import timber.log.Timber;

class ModuleLessonsCallback implements CourseDataRepository.LoadLessonsCallback {
    private final NextLessonModulesCallback modulesCallback;
    private final String moduleId;

    ModuleLessonsCallback(NextLessonModulesCallback callback, String moduleId) {
        this.modulesCallback = callback;
        this.moduleId = moduleId;
    }

    @Override
    public void onLessonsLoaded(Exception exception, List<Lesson> lessons) {
        if (exception == null) {
            // The first entry of the list is taken as the lesson that opens the new module.
            Lesson nextLesson = lessons.get(0);
            NextLessonData lessonData = new NextLessonData();
            lessonData.setCourseId(modulesCallback.courseId);
            lessonData.setModuleId(moduleId);
            lessonData.setLessonId(nextLesson.getId());
            lessonData.setLesson(nextLesson);
            lessonData.setType(1);
            modulesCallback.repository.deliverCallbackResult(modulesCallback.callback, lessonData, null);
        } else {
            Timber.d("Exception in fetching lessons for the module: " + exception);
            // The original exception is only logged; the caller receives this fixed
            // IllegalStateException instead.
            Exception e = new IllegalStateException("Unable to find the lesson list for the new module");
            modulesCallback.repository.deliverCallbackResult(modulesCallback.callback, null, e);
        }
    }
}
