package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.SingingVital;

/**
 * Forwards the loaded vital and the exception unchanged to the task's callback through
 * deliverCallbackResult.
 */
class VitalFetchCallback implements CourseDataRepository.LoadVitalCallback {

    private final VitalFetchTask task;

    VitalFetchCallback(VitalFetchTask task) {
        this.task = task;
    }

    @Override
    public void onVitalLoaded(SingingVital singingVital, Exception exception) {
        task.repository.deliverCallbackResult(task.callback, singingVital, exception);
    }

}
