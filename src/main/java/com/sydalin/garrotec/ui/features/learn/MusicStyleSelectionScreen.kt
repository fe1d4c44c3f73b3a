/*
 * Shows a genre picker backed by MusicInterestViewModel, which supplies two LiveData streams: the
 * grouped genre list and the status of saving a choice. The list stream decides whether the screen
 * shows a retry view, a loading overlay or the genre sections. Tapping a chip stores the genre in
 * local remembered state, which drives both the highlight and the bottom action. That action asks
 * the view model to save the genre. When the save status becomes Success, the genre id is written
 * to the user-data repository and settings and finish is called; an Error status calls finish at
 * once.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.livedata.observeAsState

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.OnboardingAnalytics
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenre
import com.sydalin.garrotec.shared.musicGenre.domain.MusicGenreGroup
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.compose.designsystem.component.LoadingOverlay
import com.sydalin.garrotec.ui.compose.designsystem.component.GarrotecPrimaryButton
import com.sydalin.garrotec.ui.compose.designsystem.component.SomethingWentWrong
import com.sydalin.garrotec.ui.compose.designsystem.theme.BottomBarBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.GenreSectionBackground
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel

/**
 * FlowRow belongs to the experimental layout API, so the opt-in is required for this function to
 * compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MusicStyleSelectionScreen(showBack: Boolean, finish: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse the same view model and its LiveData.
    val viewModel: MusicInterestViewModel = viewModel()
    // The initial value is Loading, so the overlay appears before the first emission instead of an
    // empty screen.
    val genres by viewModel.getMusicGenres().observeAsState(DataState.Loading)
    // No initial value is given, so this is null until the first save emission; null falls into
    // the else branch of the second when and draws nothing.
    val userGenreSaved by viewModel.getSaveStatus().observeAsState()
    // remember keeps the choice across recompositions only; it is not rememberSaveable, so a
    // configuration change clears the selection.
    var selectedGenre by remember { mutableStateOf<MusicGenre?>(null) }

    // The Box stacks both when blocks, so the save-status overlay drawn later sits on top of the
    // genre list.
    Box(modifier = Modifier.fillMaxSize()) {
        when (genres) {
            is DataState.Error -> SomethingWentWrong { viewModel.loadMusicGenres() }
            // The retry lambda in the Error branch above calls loadMusicGenres, which is expected
            // to push a new value into this same observed stream.
            DataState.Loading -> LoadingOverlay().ShowLoading()
            is DataState.Success -> {
                // genres is a delegated property, so Kotlin cannot smart-cast it inside the branch
                // and the explicit cast is needed.
                val list = (genres as DataState.Success<List<MusicGenreGroup>>).data
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The top header with the back image appears only when showBack is false; in
                    // the other mode the screen has no back control of its own.
                    if (!showBack) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                        ) {
                            Spacer(modifier = Modifier.height(18.dp))
                            Image(
                                painter = painterResource(id = R.drawable.ic_back),
                                contentDescription = stringResource(R.string.music_interest_selection_screen_back_image_cd),
                                modifier = Modifier
                                    .padding(start = 20.dp)
                                    .clickable { finish() },
                                contentScale = ContentScale.Crop
                            )
                            Spacer(modifier = Modifier.height(18.dp))

                            Divider(
                                modifier = Modifier.fillMaxWidth(),
                                thickness = 1.dp,
                                color = dividerColor
                            )
                        }
                    }
                    // weight(1f) gives this column the height left over after the header and
                    // bottom bar, so only the middle scrolls and the bottom bar stays pinned.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        Spacer(modifier = Modifier.height(30.dp))
                        Text(
                            text = "Choose your preferred genre",
                            modifier = Modifier.padding(start = 20.dp, top = 8.dp, bottom = 8.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge.copy(
                                fontSize = 24.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // One background-coloured section is drawn per group, in list order; an
                        // empty list leaves only the title.
                        for (genre in list) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .background(GenreSectionBackground)
                                    .padding(vertical = 8.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 20.dp)
                                ) {
                                    Text(
                                        text = genre.title,
                                        color = Color.White,
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold,
                                        style = MaterialTheme.typography.bodyMedium
                                    )
                                    Spacer(modifier = Modifier.height(14.dp))
                                    // FlowRow wraps chips onto new lines when a row is full, with
                                    // 16dp between chips and 14dp between lines.
                                    FlowRow(
                                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                                        verticalArrangement = Arrangement.spacedBy(14.dp)
                                    ) {
                                        for (item in genre.genres) {
                                            GenreItem(
                                                isSelected = selectedGenre?.id == item.id,
                                                musicGenre = item,
                                                onSelectTrack = { selectedGenre = item }
                                            )
                                        }
                                    }
                                    Spacer(modifier = Modifier.height(20.dp))
                                }
                            }
                        }
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // In showBack mode the arrow bar is always visible, even before anything
                        // is chosen; only its drawable changes.
                        if (showBack) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(BottomBarBackground)
                                    .padding(horizontal = 20.dp, vertical = 22.dp)
                            ) {
                                // The disabled drawable is shown while nothing is selected. A tap
                                // in that state does nothing, because the click handler only acts
                                // inside selectedGenre?.let.
                                Image(
                                    painter = painterResource(
                                        id = if (selectedGenre == null) R.drawable.ic_go_ahead_disable
                                        else R.drawable.ic_go_ahead
                                    ),
                                    contentDescription = stringResource(R.string.film_songs_interest_next_button),
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .clip(RoundedCornerShape(50))
                                        .clickable {
                                            // Analytics is logged with the genre title before the
                                            // save request, and only on this arrow path; the
                                            // Confirm button below does not log.
                                            selectedGenre?.let {
                                                OnboardingAnalytics.logMusicGenreSelected(it.title)

                                                viewModel.saveMusicStyle(it)
                                            }
                                        },
                                    contentScale = ContentScale.Crop
                                )
                            }
                        } else {
                            // In the header mode the Confirm bar only appears once a genre is
                            // chosen, so the scroll area grows to fill the space until then.
                            if (selectedGenre != null) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .background(BottomBarBackground)
                                        .padding(horizontal = 20.dp, vertical = 22.dp)
                                ) {
                                    Box(modifier = Modifier.align(Alignment.Center)) {
                                        GarrotecPrimaryButton(
                                            text = "Confirm",
                                            onClick = {
                                                selectedGenre?.let { viewModel.saveMusicStyle(it) }
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {}
        }

        // Once the selection has been saved, remember the chosen genre and leave the screen
        when (userGenreSaved) {
            is DataState.Error -> finish()
            // While the save is in progress, this overlay is drawn over the genre list, which
            // stays composed underneath.
            DataState.Loading -> LoadingOverlay().ShowLoading()
            is DataState.Success -> {
                // This block runs during composition whenever the status is Success, not inside a
                // click handler. If no genre is held, the repository is left untouched and only
                // finish is called.
                selectedGenre?.let {
                    val repository = UserDataRepositoryProvider.getRepository()
                    // The id is written both to the in-memory user data object and to the settings
                    // store on the next line, so each keeps its own copy of the choice.
                    repository.getUserData().musicGenreId = it.id
                    // The settings entry uses the key "classical_track" as it stands and stores
                    // the same id as musicGenreId.
                    repository.settings.putString("classical_track", it.id)
                }
                // finish runs after both writes, so whatever screen comes next already sees the
                // saved id.
                finish()
            }

            else -> {}
        }
    }
}
