package com.sydalin.garrotec.ui.features.songs

import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler

/**
 * Every song clicked through here is reported as GARROTEC_ORIGINAL and identified by its uid.
 */
fun SongClickItem(onSongClick: SongItemClickHandler): (Song) -> Unit {
    return { song ->
        onSongClick(song.uid, SongType.GARROTEC_ORIGINAL)
    }
}
