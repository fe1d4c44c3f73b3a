/*
 * Shows one section's songs as a scrollable list under an app bar whose back action pops the
 * navigation back stack. On first composition it reads the section's rows from the local database,
 * maps them to Song objects and posts the list into the view model's songs LiveData. The UI
 * observes that LiveData, so the list appears once the post is delivered. Tapping a song either
 * opens a premium bottom sheet or hands the song's uid to the view model.
 */
package com.sydalin.garrotec.ui.features.songs.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.shared.payment.ui.PremiumBottomSheet
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.local.SongLocalStorageRepositoryImpl
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.song.ui.SongTile
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import io.github.aakira.napier.Napier

@Composable
fun SeeAllSongsInSectionView(
    navController: NavHostController,
    bottomSheetHandler: BottomSheetHandlerImpl,
    sectionTitle: String,
    seeAllSongsInSectionViewModel: SeeAllSongsInSectionViewModel,
    onPremiumClick: () -> Unit
) {
    // Keyed on Unit, so the load runs once while this screen stays in composition; a later change
    // of sectionTitle does not rerun it.
    LaunchedEffect(Unit) {
        SongRepositoryImpl.getInstance()
        val songLocalStorage = SongLocalStorageRepositoryImpl.getInstance()
        // Read the section's songs from the local database and publish them to the view model
        val songList = ArrayList<Song>()
        try {
            // If the query or any row mapping throws, the message is logged and the list keeps
            // only the rows added so far. That partial or empty list is still posted afterwards,
            // through a cast that requires songs to be a MutableLiveData.
            try {
                for (row in songLocalStorage.database.garrotec_songQueries
                    .getSongsBySectionTitle(sectionTitle).executeAsList()) {
                    // Arguments follow the Song constructor order: id, title, thumbnail, duration
                    // converted with toInt(), then section id.
                    songList.add(
                        Song(
                            row.song_id,
                            row.song_title,
                            row.thumbnail_url,
                            row.song_duration.toInt(),
                            row.song_section_id
                        )
                    )
                }
            } catch (e: Exception) {
                Napier.e(e.message.toString())
            }
        } catch (e: Throwable) {
        }
        (seeAllSongsInSectionViewModel.songs as MutableLiveData<List<Song>>).postValue(songList)
    }

    // Starts as an empty list, so the screen first renders with no rows and recomposes when the
    // posted value arrives.
    val songs by seeAllSongsInSectionViewModel.songs.observeAsState(emptyList())

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        garrotecAppBar(Modifier, sectionTitle) {
            navController.popBackStack()
        }
        LazyColumn(
            modifier = Modifier.padding(horizontal = 20.dp)
        ) {
            // The index is ignored and no keys are given, so rows are identified by position.
            itemsIndexed(songs) { _, song ->
                SongTile(
                    modifier = Modifier.padding(vertical = 8.dp),
                    song = song,
                    size = 60f,
                    onClick = {
                        if (Utils.hasActiveSubscription() && !GlobalRepository.getInstance()
                                .canPractice()
                        ) {
                            // The sheet's first callback only dismisses it, and the second only
                            // forwards to onPremiumClick.
                            bottomSheetHandler.showContent {
                                PremiumBottomSheet(
                                    "Your free practice time is up for today!",
                                    painterResource(R.drawable.ic_time_expired_icon),
                                    { bottomSheetHandler.dismissBottomSheet() },
                                    { onPremiumClick() }
                                )
                            }
                        } else {
                            // Reached whenever hasActiveSubscription() is false or canPractice()
                            // is true.
                            seeAllSongsInSectionViewModel.loadLessonForSong(song.uid)
                        }
                    }
                )
            }
        }
    }
}
