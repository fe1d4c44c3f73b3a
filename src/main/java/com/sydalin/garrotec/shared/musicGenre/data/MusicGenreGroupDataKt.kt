/*
 * Converts a decoded genre group into its domain form, copying each genre's fields in list order.
 */
package com.sydalin.garrotec.shared.musicGenre.data

import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup

fun MusicGenreGroupData.toMusicGenreGroup(): MusicGenreGroup {
    val musicGenres = genres.map {
        // The data carries no selection, so each mapped genre starts with selected set to false.
        MusicGenre(
            id = it.id,
            thumbnailUrl = it.thumbnailUrl,
            title = it.title,
            orderNo = it.orderNo,
            selected = false
        )
    }
    // Wrapping the mapped list in a new ArrayList gives the domain group a mutable list of its
    // own.
    return MusicGenreGroup(
        orderNo = orderNo, title = title, genres = ArrayList(musicGenres)
    )
}
