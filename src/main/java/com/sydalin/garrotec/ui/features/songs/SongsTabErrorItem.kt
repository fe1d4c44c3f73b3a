/*
 * Adds one list item showing the shared error view, whose click calls SongsTabActions on the songs
 * tab view model with action code 1.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.lazy.LazyListScope

import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView

import songstab.SongsTabActions

fun LazyListScope.SongsTabErrorItem(
    songsTabViewModel: SongsTabViewModel
) {
    item {
        SomethingWentWrongView(
            onClick = SongsTabActions(
                songsTabViewModel = songsTabViewModel,
                action = 1
            )
        )
    }
}
