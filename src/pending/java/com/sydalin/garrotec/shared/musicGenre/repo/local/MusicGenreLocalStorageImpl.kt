package com.sydalin.garrotec.shared.musicGenre.repo.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl

class MusicGenreLocalStorageImpl(val database: GarrotecDb) {
    /**
     * Runs on construction, so every user of this instance can rely on the genre table already
     * existing.
     */
    init {
        database.musicGenreQueries.createTableIfNotExists()
    }
    /**
     * The stored genre row with this id, or null when none is stored.
     */
    fun getRecord(id: String) = database.musicGenreQueries.getMusicGenre(id).executeAsOneOrNull()

    companion object {
        private var instance: MusicGenreLocalStorageImpl? = null
        fun getInstance() = instance.let {
            if (it == null) {
                instance = MusicGenreLocalStorageImpl(DatabaseManagerImpl.getInstance().database as GarrotecDb)
                ;
                instance!!
            } else {
                it
            }
        }
    }
}
