package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.exceptions.UserDataException;

/**
 * Forwards the duration and the UserDataException from local storage to the task's callback
 * through deliverCallbackResult.
 */
class TimeSpentFetchCallback implements UserDataRepository.TimeSpentCallback {

    private final TimeSpentTask task;

    TimeSpentFetchCallback(TimeSpentTask task) {
        this.task = task;
    }

    @Override
    public void onTimeSpentLoaded(int duration, UserDataException exception) {
        task.repository.deliverCallbackResult(task.callback, duration,
                exception);
    }

}
