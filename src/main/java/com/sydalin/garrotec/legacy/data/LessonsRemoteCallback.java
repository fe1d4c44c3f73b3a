/*
 * Handles the DynamoDB lessons response. On success it converts the DynamoDB Lesson models to
 * internal Lesson objects and saves them to local storage, and LessonsCacheSaveCallback re-reads
 * them afterwards. On an AmazonClientException the caller receives that exception and a null list.
 */
package com.sydalin.garrotec.legacy.data;

import com.amazonaws.AmazonClientException;
import com.sydalin.garrotec.legacy.data.api.DynamoDBApi;
import com.sydalin.garrotec.legacy.dynamodb.model.Lesson;

import java.util.List;

import timber.log.Timber;

class LessonsRemoteCallback implements DynamoDBApi.LessonDataCallback {
    final LessonsLoadCallback loadCallback;

    LessonsRemoteCallback(LessonsLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onLessonDataLoaded(List<Lesson> lessons, AmazonClientException exception) {
        if (exception == null) {
            Timber.d("The number of elems from server: " + lessons.size());
            LocalStorage storage = loadCallback.repository.localStorage;
            // Two Lesson types meet here: the parameter uses the DynamoDB model and the stored
            // list uses the internal one, hence the fully qualified name.
            List<com.sydalin.garrotec.legacy.internal.Lesson> milestones = DynamoDBUtils.convertLessons(lessons, null);
            storage.saveLessons(milestones, new LessonsCacheSaveCallback(this));
        } else {
            Timber.d("There is some exception in fetching all the modules from remote: "
                    + exception.getLocalizedMessage());
            loadCallback.callback.onLessonsLoaded(exception, null);
        }
    }
}
