package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.data.api.BaseApi;

/**
 * Passes the API's boolean result and exception to the task's callback through deliverResult.
 */
class DalteZaSaveCallback implements BaseApi.BooleanCallback {
    private final DalteZaSaveTask task;

    DalteZaSaveCallback(DalteZaSaveTask task) {
        this.task = task;
    }

    @Override
    public void onResult(boolean value, Exception exception) {
        AppDataRepositoryImpl.deliverResult(task.repository, task.callback, value, exception);
    }

}
