/*
 * Opens a Compose screen of user-uploaded songs and starts a practice session when a song is
 * chosen. onCreate asks the view model to load, starts collecting its module rows, then sets the
 * content. Tapping a song passes its id to selectSong. Each Success emission that carries a lesson
 * opens practice with that single row.
 */
package com.sydalin.garrotec.ui.features.browse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.domain.common.extensions.TransitionUtils
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.songs.SeeAllUserUploadedSongsView
import com.sydalin.garrotec.ui.features.songs.SongsTabViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * "See All" activity for user-uploaded songs, presenting the
 * [SeeAllUserUploadedSongsView] Compose screen.
 *
 * Uses [SongsTabViewModel] for data loading and song selection. Once a
 * selected song's row arrives from [SongsTabViewModel.moduleRows], the
 * practice flow is launched.
 */
class SeeAllUserUploadedSongsActivity : ComponentActivity() {

    /**
     * The same instance is handed to the Compose view and collected in
     * observeLessonsForUserUploadedSongs.
     */
    private val viewModel: SongsTabViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.load()
        observeLessonsForUserUploadedSongs()

        setContent {
            GarrotecTheme {
                SeeAllUserUploadedSongsView(
                    controller = null,
                    title = "My Songs",
                    viewModel = viewModel,
                    onBackPress = { finish() },
                    onSongClick = { song -> viewModel.selectSong(song.id) },
                )
            }
        }
    }

    private fun observeLessonsForUserUploadedSongs() {
        // The collector runs in lifecycleScope, so it keeps going until the activity is destroyed,
        // and each qualifying Success emission starts another activity.
        lifecycleScope.launch {
            viewModel.moduleRows().collect { state ->
                when (state) {
                    is DataState.Error -> Timber.d("observeLessonsForUserUploadedSongs Error :${state.exception.message}")
                    DataState.Loading -> { }
                    is DataState.Success -> {
                        val row = state.data
                        // A row without a lesson is skipped. Otherwise the lesson title fills all
                        // three title arguments, and the row is sent as a one-item list starting
                        // at position 0.
                        getLesson(row)?.let { lesson ->
                            startActivity(
                                Utils.getPracticeIntent(
                                    this@SeeAllUserUploadedSongsActivity,
                                    lesson.title, lesson.title, lesson.title, lesson.index,
                                    listOf(row), 0,
                                    practiceType = PracticeActivity.PracticeType.USER_UPLOADED_SONG,
                                    isUserUploadedSong = true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getLesson(data: ModuleDataRow) = data.lesson

    companion object {
        /**
         * The open transition is applied through the caller's context right after the activity is
         * started.
         */
        fun start(context: Context) {
            val intent = Intent(context, SeeAllUserUploadedSongsActivity::class.java)
            context.startActivity(intent)
            TransitionUtils.applyOpenTransition(context)
        }
    }
}
