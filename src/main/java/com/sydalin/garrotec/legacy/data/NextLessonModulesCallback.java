/*
 * Works out what follows the current module from a course's module list. It scans for the current
 * module id and takes the module right after it. A missing current module is an error, and no
 * following module gives a type 2 result. A "video" or "quiz" module gives a type 1 or type 3
 * result directly, while any other type triggers a lesson fetch that ModuleLessonsCallback
 * finishes. Each outcome reaches the caller through repository.deliverCallbackResult.
 */
package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.Module;
import com.sydalin.garrotec.legacy.internal.NextLessonData;

import java.util.List;

import timber.log.Timber;

class NextLessonModulesCallback implements CourseDataRepository.LoadModulesCallback {
    /**
     * Package-visible because ModuleLessonsCallback reads repository, callback and courseId from
     * this object.
     */
    final AppDataRepositoryImpl repository;
    final String currentModuleId;
    final CourseDataRepository.NextLessonIntentCallback callback;
    final String courseId;

    NextLessonModulesCallback(AppDataRepositoryImpl repository,
                              String moduleId,
                              CourseDataRepository.NextLessonIntentCallback callback, String courseId) {
        this.repository = repository;
        this.currentModuleId = moduleId;
        this.callback = callback;
        this.courseId = courseId;
    }

    @Override
    public void onModulesLoaded(Exception exception, List<Module> modules) {
        if (exception == null) {
            // We have modules, use this to find the next module
            Module nextModule = null;
            // Two-state scan: the flag flips when the current id is met, and the next module ends
            // the loop. With ids [a, b, c] and current b, nextModule is c. With current c, the
            // loop ends with the flag set and nextModule null.
            boolean nextModuleFound = false;
            loop:
            for (Module module: modules) {
                // Once the flag is set this branch is skipped, so the module after the current one
                // is taken even if it repeats the current id.
                if (!nextModuleFound && module.getId().equals(currentModuleId)) {
                    nextModuleFound = true;
                } else if (nextModuleFound) {
                    nextModule = module;
                    break loop;
                }
            }
            // Reached when the current id is absent from the list or the list is empty.
            if (!nextModuleFound) {
                Timber.d("Unable to find the curr module in the module list");
                Exception e = new IllegalStateException("Unable to find the current module"
                    + " in the course module list");
                repository.deliverCallbackResult(callback, null, e);
                return;
            }
            // A null nextModule here means the current module was the last one in the list.
            if (nextModule != null) {
                String nextModuleId = nextModule.getId();
                // Video and quiz modules are answered directly with the module itself and no
                // lesson id. They differ only in the type code: 1 for video, 3 for quiz.
                if (nextModule.getType().equals("video")) {
                    NextLessonData lessonData = new NextLessonData();
                    lessonData.setCourseId(courseId);
                    lessonData.setModuleId(nextModuleId);
                    lessonData.setModule(nextModule);
                    lessonData.setType(1);
                    repository.deliverCallbackResult(callback, lessonData, null);
                } else if (nextModule.getType().equals("quiz")) {
                    NextLessonData lessonData = new NextLessonData();
                    lessonData.setCourseId(courseId);
                    lessonData.setModuleId(nextModuleId);
                    lessonData.setModule(nextModule);
                    lessonData.setType(3);
                    repository.deliverCallbackResult(callback, lessonData, null);
                } else {
                    // Other module types need their first lesson, so the answer waits for
                    // ModuleLessonsCallback, which also uses type 1.
                    repository.fetchLessons(nextModule.getId(),
                        new ModuleLessonsCallback(this, nextModuleId));
                }
            } else {
                Timber.d("Reached the last module of the course");
                // Reached the last module of the course ..
                NextLessonData lessonData = new NextLessonData();
                lessonData.setCourseId(courseId);
                lessonData.setType(2);
                repository.deliverCallbackResult(callback, lessonData, null);
            }
        } else {
            Timber.d("Exception in getting the modules for the course: "
            + exception);
            // The modules error is passed on unchanged, unlike the lessons error that
            // ModuleLessonsCallback replaces.
            repository.deliverCallbackResult(callback, null, exception);
        }
    }
}
