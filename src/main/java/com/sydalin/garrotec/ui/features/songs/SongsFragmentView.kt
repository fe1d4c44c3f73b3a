/*
 * Lays out the songs tab as a tab bar above a lazy list whose items come from
 * SongsFragmentContent, with an upload floating button drawn over the bottom centre. Section songs
 * and user-uploaded songs are observed from the tab view model's LiveData. They are handed to the
 * content builder as State, together with the premium banner inputs and the click and navigation
 * callbacks. SongsFloatingButton is the upload button that the screen places in its Box.
 */
package com.sydalin.garrotec.ui.features.songs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.theme.FloatingButtonColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.SongsScreenBackgroundColor
import com.sydalin.garrotec.ui.features.home.SongItemClickHandler
import com.sydalin.garrotec.ui.features.home.activities.UploadSongClickAction
import com.sydalin.garrotec.ui.features.songs.ui.SongsTabBar

import app.common.functions.NavigationAction

import kotlin.Pair

@Composable
fun SongsFloatingButton(
    modifier: Modifier,
    uploadSongClickAction: UploadSongClickAction
) {
    // The upload action is used directly as the click handler, and the shadow is drawn with a
    // circular outline.
    FloatingActionButton(
        onClick = uploadSongClickAction,
        modifier = modifier.shadow(
            elevation = 5.dp,
            shape = CircleShape
        ),
        containerColor = FloatingButtonColor
    ) {
        // Upload icon, labelled with the upload-song string for accessibility services.
        Image(
            painter = painterResource(R.drawable.upload_song),
            contentDescription = stringResource(R.string.lbl_upload_song).orEmpty()
        )
    }
}

@Composable
fun SongsFragmentView(
    modifier: Modifier = Modifier,
    songsTabViewModel: SongsTabViewModel,
    galveLorViewModel: GalveLorViewModel,
    obnoRaViewModel: ObnoRaViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    showFreePracticeBanner: Boolean,
    freePracticeTimeLeft: Pair<Long, Long>,
    navController: NavHostController,
    uploadSongClickAction: UploadSongClickAction,
    onPremiumClick: () -> Unit,
    songItemClickHandler: SongItemClickHandler,
    navigationAction: NavigationAction
) {
    // Both observations start at DataState.Loading, so the content sees a loading state until each
    // LiveData emits its first value.
    val sectionSongs = songsTabViewModel.sectionSongsLiveData.observeAsState(
        DataState.Loading
    )
    val userUploadedSongs = songsTabViewModel.userUploadedSongsLiveData.observeAsState(
        DataState.Loading
    )
    Box(
        modifier = modifier.background(SongsScreenBackgroundColor, shape = RectangleShape)
    ) {
        // The Column stacks the tab bar above the list. The content builder receives the State
        // objects rather than their current values, with songItemClickHandler passed as
        // homeNavigationTarget and navigationAction as sectionSongClickHandler.
        Column {
            // Top bar
            SongsTabBar(
                modifier = Modifier,
                galveLorViewModel = galveLorViewModel,
                obnoRaViewModel = obnoRaViewModel,
                bottomSheetHandler = bottomSheetHandler
            )
            // Content
            LazyColumn(
                content = SongsFragmentContent(
                    showFreePracticeBanner = showFreePracticeBanner,
                    freePracticeTimeLeft = freePracticeTimeLeft,
                    onPremiumClick = onPremiumClick,
                    userUploadedSongs = userUploadedSongs,
                    songsTabViewModel = songsTabViewModel,
                    homeNavigationTarget = songItemClickHandler,
                    sectionSongClickHandler = navigationAction,
                    songsDataModel = sectionSongs,
                    navController = navController
                )
            )
        }
        // Placed after the Column so it draws on top of the list, pinned to the bottom centre with
        // a 16dp inset.
        SongsFloatingButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            uploadSongClickAction = uploadSongClickAction
        )
    }
}
