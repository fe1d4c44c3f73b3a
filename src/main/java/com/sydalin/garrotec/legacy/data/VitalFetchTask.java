/*
 * A Runnable that loads a SingingVital by id from local storage. VitalFetchCallback hands the
 * result to the caller's callback through deliverCallbackResult, reading repository and callback
 * from this task, which is why those two fields are package-visible.
 */
package com.sydalin.garrotec.legacy.data;

class VitalFetchTask implements Runnable {
    final AppDataRepositoryImpl repository;
    private final String id;
    final CourseDataRepository.LoadVitalCallback callback;

    VitalFetchTask(AppDataRepositoryImpl repository,
                      String id,
                      CourseDataRepository.LoadVitalCallback callback) {
        this.repository = repository;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        repository.localStorage.loadVital(id, new VitalFetchCallback(this));
    }
}
