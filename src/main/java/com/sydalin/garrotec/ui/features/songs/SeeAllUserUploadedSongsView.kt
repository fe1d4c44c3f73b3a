/*
 * Shows a full-screen list of the user's uploaded songs below an app bar whose back button
 * navigates back. The list follows the view model's live data state. An error shows a retry view.
 * Success shows one tile per song, and clicking a tile loads that song's lesson. Loading shows
 * nothing.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.song.ui.UserUploadSongTile
import com.sydalin.garrotec.shared.ui.common.SomethingWentWrongView
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import app.common.functions.NavigationAction

@Composable
fun SeeAllUserUploadedSongsView(
    modifier: Modifier = Modifier, songsTabViewModel: SongsTabViewModel, onNavigateBackClicked: NavigationAction
) {
    // Starts as Loading, so the list stays empty until the live data first emits.
    val userUploadedSongsState by songsTabViewModel.userUploadedSongsLiveData.observeAsState(
        initial = DataState.Loading
    )
    Column(modifier = modifier.fillMaxSize()) {
        garrotecAppBar(modifier = Modifier, title = "My Songs", onBackClick = { onNavigateBackClicked.goBack() })
        LazyColumn (modifier = Modifier.padding(horizontal = 20.dp)) {
            // Binding the delegated state to a local val lets the compiler smart-cast it inside
            // each branch.
            when (val songsState = userUploadedSongsState) {
                is DataState.Error -> item {
                    // Retry asks the view model to reload the uploaded songs.
                    SomethingWentWrongView(
                        onClick = { songsTabViewModel.loadUserUploadedSongs() }
                    )
                }
                is DataState.Success -> itemsIndexed(songsState.data) { _, song ->
                    UserUploadSongTile(
                        modifier = Modifier
                            .padding(vertical = 8.dp),
                        userUploadedSong = song,
                        onClick = LoadUserUploadedSongAction(songsTabViewModel, song)
                    )
                }
                else -> Unit
            }
        }
    }
}
