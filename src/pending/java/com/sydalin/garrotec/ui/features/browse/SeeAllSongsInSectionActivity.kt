/*
 * Hosts a Compose screen that lists the songs of one named section and opens practice for a song's
 * lesson when the song is picked. The section title comes from the launching intent and is passed
 * to the view model, which loads the songs. The same view model is given to
 * SeeAllSongsInSectionView for display. A tap asks the view model for that song's lesson, and the
 * result arrives later on lessonForSongFlow. The activity collects that flow and turns a
 * successful result into a practice intent. The companion launch helper builds the intent and then
 * applies the open transition.
 */
package com.sydalin.garrotec.ui.features.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.songs.ui.SeeAllSongsInSectionView
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class SeeAllSongsInSectionActivity : ComponentActivity() {

    /**
     * viewModels() scopes the view model to this activity, so it and its flows outlive
     * configuration changes.
     */
    private val viewModel: SeeAllSongsInSectionViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is absent, no load is requested, and toString() below shows the text
        // "null" as the title.
        val sectionTitle = intent.getStringExtra(KEY_SECTION_TITLE)
        sectionTitle?.let {  sectionTitle ->
            viewModel.loadSongsInSection(sectionTitle)
        }
        // Collection starts before setContent, so it is already running before any song tap can
        // request a lesson.
        observeLessonsForSongs()
        setContent {
            GarrotecTheme {
                SeeAllSongsInSectionView(
                    modifier = Modifier,
                    sectionTitle = sectionTitle.toString(),
                    viewModel = viewModel,
                    onBackClick = {
                        finish()
                    },
                    onSongClick = { song ->
                        viewModel.fetchLessonForSong(song.id)
                    }
                )
            }
        }
    }

    private fun observeLessonsForSongs() {
        // lifecycleScope keeps collecting until the activity is destroyed, so a Success that
        // arrives while the screen is stopped still starts practice.
        lifecycleScope.launch {
            viewModel.lessonForSongFlow.collect { state ->
                when (state) {
                    is DataState.Success -> {
                        val sectionModelRowUi = state.data
                        // A Success without a lessonModel is ignored, so the tap has no visible
                        // effect.
                        if (sectionModelRowUi.lessonModel != null) {
                            // The tapped row is passed as a one-element list with currentIndex 0,
                            // so practice holds only this song. overallScore falls back to 0 when
                            // the lesson has none.
                            startActivity(
                                Utils.getPracticeIntent(
                                    context = this@SeeAllSongsInSectionActivity,
                                    lessonName = sectionModelRowUi.lessonModel?.id,
                                    accompReference = sectionModelRowUi.lessonModel?.id,
                                    embeddedMusicUri = sectionModelRowUi.lessonModel?.id,
                                    overallScore = sectionModelRowUi.lessonModel?.overallScore
                                        ?: 0,
                                    listOf(sectionModelRowUi),
                                    currentIndex = 0,
                                    type = PracticeActivity.PracticeType.GARROTEC_ORIGINAL_SONG,
                                    loopFeatureAvailable = true
                                )
                            )
                        }
                    }

                    is DataState.Loading -> { }
                    is DataState.Error -> {
                        // Errors are only logged; the user sees no message.
                        Timber.d("observeLessonsForSongs Error :" + state.exception.message)
                    }
                }
            }
        }
    }

    companion object {
        private const val KEY_SECTION_TITLE = "com.sydalin.garrotec.songs.section_title"
        fun launch(
            context: Context,
            sectionTitle: String,
        ) {
            context.startActivity(
                Intent(context, SeeAllSongsInSectionActivity::class.java).apply {
                    putExtra(KEY_SECTION_TITLE, sectionTitle)
                }
            )
            TransitionUtils.applyOpenTransition(context)
        }
    }
}
