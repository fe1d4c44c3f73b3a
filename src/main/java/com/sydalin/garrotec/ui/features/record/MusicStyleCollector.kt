/*
 * Rebuilds three static lists on SmartNornelinHomeActivity from each successful genre-group state.
 * Loading and error states are only logged, so the lists keep their earlier contents until a
 * success arrives.
 */
package com.sydalin.garrotec.ui.features.record

import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal object MusicStyleCollector :
    FlowCollector<DataState<List<MusicGenreGroup>>> {
    override suspend fun emit(state: DataState<List<MusicGenreGroup>>) {
        val dataState = state
        if (dataState is DataState.Loading) {
            Timber.d("setMusicStyleObserver DataState.Loading ")
        } else if (dataState is DataState.Error) {
            Timber.d("setMusicStyleObserver DataState.Error ")
        } else if (dataState is DataState.Success) {
            val data = dataState.data
            Timber.d("setMusicStyleObserver DataState.Success : $data")
            // All three lists are cleared and then filled in the same loop, so index i in each
            // refers to one genre: its id, its title, and the genre itself.
            SmartNornelinHomeActivity.addedPitchList.clear()
            SmartNornelinHomeActivity.drawnPitchList.clear()
            SmartNornelinHomeActivity.extraPitchList.clear()
            data.forEach { group ->
                group.genres.forEach { genre ->
                    SmartNornelinHomeActivity.addedPitchList.add(genre.id)
                    SmartNornelinHomeActivity.drawnPitchList.add(genre.title)
                    SmartNornelinHomeActivity.extraPitchList.add(genre)

                }
            }
        }
    }
}
