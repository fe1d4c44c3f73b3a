package com.sydalin.garrotec.legacy.data;

import com.sydalin.garrotec.legacy.internal.DalteZa;

/*
Task for saving the vocal range through the user data API.
 */
class DalteZaSaveTask implements Runnable {
    /**
     * DalteZaSaveCallback reads repository and callback from this task, so those two stay
     * package-visible while range is private.
     */
    final AppDataRepositoryImpl repository;
    private final DalteZa range;
    final BaseRepository.BooleanCallback callback;

    DalteZaSaveTask(AppDataRepositoryImpl repository,
                       DalteZa range,
                       BaseRepository.BooleanCallback callback) {
        this.repository = repository;
        this.range = range;
        this.callback = callback;
    }


    @Override
    public void run() {
        repository.userDataApi.saveDalteZa(range, new DalteZaSaveCallback(this));
    }
}
