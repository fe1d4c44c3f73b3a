package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.api.UserDataApi;
import com.sydalin.garrotec.legacy.exceptions.UserDataException;

/**
 * Passes the API's boolean result and exception to the task's callback through deliverCallbackResult.
 */
class DalteZaSaveCallback implements UserDataApi.UpdateUserPropertyCallback {
    private final DalteZaSaveTask task;

    DalteZaSaveCallback(DalteZaSaveTask task) {
        this.task = task;
    }

    @Override
    public void onUpdated(boolean value, UserDataException exception) {
        task.repository.deliverCallbackResult(task.callback, value, exception);
    }

}
