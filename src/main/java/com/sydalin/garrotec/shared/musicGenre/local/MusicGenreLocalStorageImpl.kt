/*
 * Keeps music genres in a local SQL table through the generated musicGenreQueries. The table is
 * created when the object is built. Reads map one stored row to a MusicGenre, and writes store a
 * whole list in one transaction. A companion obtain builds one shared instance from the database
 * manager's database and reuses it on every later call.
 */
package com.sydalin.garrotec.shared.musicGenre.local

import com.sydalin.garrotec.db.GarrotecDb
import com.sydalin.garrotec.shared.databaseManager.DatabaseManagerImpl
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre

class MusicGenreLocalStorageImpl(private val database: GarrotecDb) {

    init {
        // Creating the table here means every later query on this instance finds it, even when the
        // database is new.
        database.musicGenreQueries.createTableIfNotExists()
    }

    fun clearCache() {
        database.transaction {
            database.musicGenreQueries.clearTable()
        }
    }

    fun getMusicGenre(id: String): MusicGenre?{
        return database.transactionWithResult {
            // executeAsOneOrNull gives null when no row has this id, and the method then returns
            // null rather than throwing.
            val mData = database.musicGenreQueries.getMusicGenre(id).executeAsOneOrNull()
            if(mData != null){
                MusicGenre(
                    id = mData.id,
                    thumbnailUrl = mData.thumbnail_url,
                    title = mData.title,
                    orderNo = mData.order_no.toInt(),
                    selected = mData.selected.toInt() == 1
                )
            } else {
                null
            }
        }
    }

    fun setAllMusicGenres(musicGenres: List<MusicGenre>) {
        database.transaction {
            // Each genre is written with the same query inside one transaction. A selected genre
            // is stored as 1L and an unselected one as 0L. An empty list writes nothing.
            musicGenres.forEach { database.musicGenreQueries.setAllMusicGenres(it.id,it.title,it.thumbnailUrl,(if(it.selected) 1 else 0).toLong(),it.orderNo.toLong()) }
        }
    }

    companion object {

        private var activityLocalStorageRepositoryImpl: MusicGenreLocalStorageImpl? = null

        /**
         * Only the first call builds the instance, so every caller shares one storage object.
         */
        fun obtain(): MusicGenreLocalStorageImpl {
            if (activityLocalStorageRepositoryImpl == null) {
                activityLocalStorageRepositoryImpl = MusicGenreLocalStorageImpl(
                    database = DatabaseManagerImpl.getInstance().database
                )
            }
            return activityLocalStorageRepositoryImpl!!
        }
    }

}
