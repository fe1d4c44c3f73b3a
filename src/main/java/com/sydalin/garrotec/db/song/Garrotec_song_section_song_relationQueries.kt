/*
 * Offers only creating and clearing the song–section link table, plus transactions from
 * Transacter.
 */
package com.sydalin.garrotec.db.song

import com.squareup.sqldelight.Transacter

interface Garrotec_song_section_song_relationQueries : Transacter {
    fun clearTable()

    fun createTableIfNotExists()
}
