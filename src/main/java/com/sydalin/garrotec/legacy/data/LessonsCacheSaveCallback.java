/*
 * Last step of the lessons load. After the remote lessons are written to local storage, it calls
 * fetchAllLessons again with the caller's callback so the result is read from storage. A failed
 * write passes the SQLException and a null list to the caller.
 */
package com.sydalin.garrotec.legacy.data;

import android.database.SQLException;

class LessonsCacheSaveCallback implements LocalStorage.SaveCallback {
    private final LessonsRemoteCallback remoteCallback;

    LessonsCacheSaveCallback(LessonsRemoteCallback remoteCallback) {
        this.remoteCallback = remoteCallback;
    }

    @Override
    public void onSaved(boolean success, SQLException exception) {
        if (success) {
            remoteCallback.loadCallback.repository.fetchAllLessons(remoteCallback.loadCallback.callback);
        } else {
            remoteCallback.loadCallback.callback.onLessonsLoaded(exception, null);
        }
    }
}
