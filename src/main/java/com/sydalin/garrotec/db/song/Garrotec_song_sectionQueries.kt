/*
 * Declares the query for a genre's sections, either handing id, name and order_no to a caller
 * mapper or returning GetSectionsInGenre rows, along with table creation and clearing.
 */
package com.sydalin.garrotec.db.song

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface Garrotec_song_sectionQueries : Transacter {
    fun <T : Any> getSectionsInGenre(id: String, mapper: (
        id: String,
        name: String,
        order_no: Long
    ) -> T): Query<T>

    fun getSectionsInGenre(id: String): Query<GetSectionsInGenre>

    fun clearTable()

    fun createTableIfNotExists()
}
