package com.sydalin.garrotec.legacy.data;

/**
 * The user property fetch task
 */
public class UserPropertyFetchTask implements Runnable{

    final UserDataRepository.UserPropertyCallback callback;
    final String key;
    final AppDataRepositoryImpl repository;



    /**
     * @param key to be fetched
     * @param callback for the fetch result
     */
    UserPropertyFetchTask(AppDataRepositoryImpl repository, String key, UserDataRepository.UserPropertyCallback callback){
        this.repository = repository;
        this.key = key;
        this.callback = callback;
    }

    /**
     * Runs on whatever thread executes this task. The answer comes back through a
     * UserPropertyFetchCallback built around this task, so it can read the key and callback fields
     * kept here.
     */
    @Override
    public void run() {
        repository.userDataApi.getLongProperty(key, new LongPropertyFetchCallback(this));
    }
}
