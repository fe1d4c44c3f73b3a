package com.sydalin.garrotec.legacy.data;

/**
 * The Psds Range fetch task
 */
public class PsdsRangeFetchTask implements Runnable{

    final PractiseDataRepository.PSDsDataCallback callback;
    final String key;
    /**
     * from and to are passed unchanged to the local storage range fetch. No check on their order
     * is made here.
     */
    final long from;
    final long to;
    final AppDataRepositoryImpl repository;

    /**
     * @param callback for result
     * @param key data key
     * @param from start
     * @param to end
     */
    PsdsRangeFetchTask(AppDataRepositoryImpl repository,
                       String key,
                       long from,
                       long to,
                       PractiseDataRepository.PSDsDataCallback callback){
        this.repository = repository;
        this.key = key;
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Local storage answers through PsdsRangeCallback, which reads repository and callback
        // back from this task. That is why these fields are package-visible.
        repository.localStorage.
                fetchPsdsInRange(key, from, to, new PsdsRangeCallback(this));
    }
}
