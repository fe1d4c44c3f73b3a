/*
 * A Runnable that asks local storage for the time spent under an id, passing the given duration
 * along. TimeSpentFetchCallback routes the answer to the caller's callback.
 */
package com.sydalin.garrotec.legacy.data;

class TimeSpentTask implements Runnable {
    /**
     * repository and callback stay package-visible because TimeSpentFetchCallback reads them from
     * this task.
     */
    final AppDataRepositoryImpl repository;
    private final String id;
    private final int duration;
    final UserDataRepository.TimeSpentCallback callback;

    TimeSpentTask(AppDataRepositoryImpl repository, String id, int duration,
                      UserDataRepository.TimeSpentCallback callback) {
        this.repository = repository;
        this.id = id;
        this.duration = duration;
        this.callback = callback;
    }

    @Override
    public void run() {
        repository.localStorage.getTimeSpent(id, duration, new TimeSpentFetchCallback(this));
    }
}
