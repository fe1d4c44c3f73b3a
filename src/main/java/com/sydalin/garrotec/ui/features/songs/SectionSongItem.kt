/*
 * Adds one lazy-list item per section. Each item is a horizontally padded song column titled with
 * its section's title, and SongClickItem and SeeAllSongsAction turn its clicks into callbacks.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.sydalin.garrotec.shared.song.domain.SectionSong
import com.sydalin.garrotec.shared.song.ui.SongColumn
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler

fun LazyListScope.SectionSongItem(
    songs: List<SectionSong>,
    onSongClick: SongItemClickHandler,
    navController: NavHostController
) {
    itemsIndexed(songs) { _, sectionSong ->
        val onClick = remember(onSongClick) { SongClickItem(onSongClick) }
        SongColumn(
            modifier = Modifier.padding(horizontal = 20.dp),
            title = sectionSong.section.title,
            songs = sectionSong.songs,
            0,
            onSongClick = onClick,
            onSeeAllClick = SeeAllSongsAction(
                navController = navController,
                sectionSong = sectionSong
            )
        )
    }
}
