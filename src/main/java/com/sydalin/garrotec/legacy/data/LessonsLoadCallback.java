package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.api.DynamoDBApi;
import com.sydalin.garrotec.legacy.internal.Lesson;

import java.util.List;

import timber.log.Timber;

/**
 * Receives the lessons read from local storage. A non-empty list with no exception goes straight
 * to the caller. Any other result starts a remote DynamoDB fetch, and LessonsRemoteCallback caches
 * and re-reads that data.
 */
class LessonsLoadCallback implements CourseDataRepository.LoadLessonsCallback {
    /**
     * Package-visible because LessonsRemoteCallback and LessonsCacheSaveCallback reach the
     * repository and caller callback through this object.
     */
    final AppDataRepositoryImpl repository;
    final CourseDataRepository.LoadLessonsCallback callback;

    LessonsLoadCallback(AppDataRepositoryImpl repository,
                        CourseDataRepository.LoadLessonsCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onLessonsLoaded(Exception exception, List<Lesson> lessons) {
        // Both an exception and an empty local list lead to the remote fetch.
        if (exception == null && lessons.size() != 0) {
            Timber.d("The lessons are already present in the local storage.");
            callback.onLessonsLoaded(null, lessons);
        } else {
            DynamoDBApi api = repository.dynamoDbApi;
            api.fetchLessons(new LessonsRemoteCallback(this));
        }
    }
}
