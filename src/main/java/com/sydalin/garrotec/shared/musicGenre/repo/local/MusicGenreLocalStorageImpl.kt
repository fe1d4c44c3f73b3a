/*
 * Gives access to the genre table of the shared database through one instance that is created on
 * first use. Building an instance creates the table if it is missing, so later queries can rely on
 * it. Reads return either the raw row or a MusicGenre.
 */
package com.sydalin.garrotec.shared.musicGenre.repo.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre

class MusicGenreLocalStorageImpl(val database: GarrotecDb) {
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
                // The instance uses DatabaseManagerImpl's database, so every caller shares that
                // database.
                instance = MusicGenreLocalStorageImpl(DatabaseManagerImpl.getInstance().database)
                ;
                instance!!
            } else {
                it
            }
        }
    }

    fun clearAllTables() {
        database.transaction {
            database.musicGenreQueries.clearTable()
        }
    }

    /**
     * The cached genre with this id, or null when none is cached.
     */
    fun getMusicGenre(id: String): MusicGenre? {
        return database.musicGenreQueries.getMusicGenre(id).executeAsOneOrNull()?.let {
            // The selected column holds 1L or 0L, so only 1L maps to true, and order_no is
            // narrowed from Long to Int.
            MusicGenre(it.id, it.thumbnail_url, it.title, it.order_no.toInt(), it.selected == 1L)
        }
    }
}
