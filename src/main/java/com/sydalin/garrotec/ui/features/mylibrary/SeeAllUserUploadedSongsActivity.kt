/*
 * Shows a Compose list of the songs the user uploaded, which the launching intent passes in, and
 * keeps that list current while the screen is open. onCreate reads the intent extras and then, in
 * order, starts collecting the view model's lesson flow, registers a local broadcast receiver and
 * builds the list. Tapping a row passes that song's id to the view model. A successful lesson
 * result that carries a lesson opens the lesson screen. Status broadcasts, matched by uid, either
 * update a song's status or remove the song, and the list content is then set again.
 */
package com.sydalin.garrotec.ui.features.mylibrary

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydalin.garrotec.databinding.ActivitySeeAllUserUploadedSongsBinding
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.library.UserUploadedSongs
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.viewmodels.MyLibraryViewModel
import kotlinx.coroutines.launch
import timber.log.Timber

class SeeAllUserUploadedSongsActivity : Hilt_SeeAllUserUploadedSongsActivity() {
    private lateinit var binding: ActivitySeeAllUserUploadedSongsBinding
    val viewModel: MyLibraryViewModel by viewModels()
    private var sectionIndex: Int = 0
    /**
     * Null when the intent lacks the song extra, in which case the screen shows no rows. The
     * receiver replaces this list with a new one instead of changing it in place.
     */
    var userUploadedSongs: List<UserUploadedSongs>? = null
    /**
     * Assigned only in registerUserUploadedSongsReceiver. onCreate calls that method, so the field
     * is set before onDestroy unregisters it.
     */
    private lateinit var userUploadedSongsBroadcastReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeAllUserUploadedSongsBinding.inflate(layoutInflater)
        // Falls back to 0 when the intent has no section_index extra.
        sectionIndex = intent.getIntExtra(SECTION_INDEX_KEY, 0)
        // On API 33 and later the typed overload is used, and the older reified call is used below
        // that. Either returns null if the extra is absent.
        userUploadedSongs =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableArrayListExtra(
                    "EXTRA_USER_UPLOADED_SONGS",
                    UserUploadedSongs::class.java
                )
            } else {
                intent.getParcelableArrayListExtra<UserUploadedSongs>("EXTRA_USER_UPLOADED_SONGS")
            }
        setContentView(binding.root)
        // The lesson flow is collected and the receiver registered before initViews first builds
        // the list.
        observeLessonsForUserUploadedSongs()
        registerUserUploadedSongsReceiver()
        initViews()
    }

    private fun initViews() {
        binding.btnBack.setOnClickListener { finish() }
        setupLazyList()
    }

    private fun observeLessonsForUserUploadedSongs() {
        lifecycleScope.launch {
            // Collection lasts for the life of lifecycleScope. Loading states are ignored.
            viewModel.lessonsFlow.collect { lesson ->
                when (lesson) {
                    is DataState.Loading -> {}
                    is DataState.Success -> {
                        Timber.d("observeLessonsForUserUploadedSongs Success :${lesson.data}")

                        // The lesson screen opens only when the Success data holds a lesson. It
                        // gets a one-item list with that data at position 0, a null courseId and
                        // scoreLevel 0.
                        lesson.data.lesson?.let {
                            Timber.d("observeLessonsForUserUploadedSongs Success 2")
                            startActivity(
                                Utils.createLessonIntent(
                                    this@SeeAllUserUploadedSongsActivity,
                                    lessonId = it._id,
                                    moduleId = it.moduleId,
                                    courseId = null,
                                    scoreLevel = 0,
                                    lessonList = listOf(lesson.data),
                                    position = 0
                                )
                            )
                            Timber.d("observeLessonsForUserUploadedSongs Success 4")
                        }
                    }

                    is DataState.Error -> {
                        // Errors are only logged, and nothing is shown to the user.
                        Timber.d("observeLessonsForUserUploadedSongs Error :${lesson.exception.message}")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterUserUploadedSongsReceiver()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun registerUserUploadedSongsReceiver() {
        userUploadedSongsBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: android.content.Context?, intent: Intent?) {
                // Both the UID and STATUS extras must be present, otherwise the broadcast is
                // dropped.
                intent?.let { i ->
                    val uid = i.getStringExtra("UID")
                    val status = i.getStringExtra("STATUS")

                    if (uid != null && status != null) {
                        // Update the status of the specific song
                        userUploadedSongs?.let { songs ->
                            val mutableList = songs.toMutableList()
                            // Example: with songs [A(uid "a"), B(uid "b")], UID "b" with STATUS
                            // "failed" leaves [A]. Any other status string gives [A, B with that
                            // status]. An unknown uid changes nothing and skips the rebuild.
                            val songIndex = mutableList.indexOfFirst { it.uid == uid }

                            if (songIndex >= 0) {
                                if (status == "failed") {
                                    // Remove the card when status is failed
                                    mutableList.removeAt(songIndex)
                                } else {
                                    // Update the status for other cases
                                    mutableList[songIndex] =
                                        mutableList[songIndex].copy(status = status)
                                }
                                // userUploadedSongs is a plain field, not Compose state, so the
                                // composition only sees the change because setupLazyList is called
                                // again.
                                userUploadedSongs = mutableList
                                setupLazyList()
                            }
                        }
                    }
                }
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                userUploadedSongsBroadcastReceiver,
                IntentFilter("on_user_uploaded_songs_state")
            )
    }

    /**
     * Uses the same receiver instance that registerUserUploadedSongsReceiver stored.
     */
    fun unregisterUserUploadedSongsReceiver() {
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(userUploadedSongsBroadcastReceiver)
    }

    private fun setupLazyList() {
        binding.seeAllUserUploadedSongsComposeView.apply {
            // Disposal is tied to the view tree's lifecycle. Each later setContent call replaces
            // the previous content.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                GarrotecTheme {
                    userUploadedSongs?.let { list ->
                        if (list.isNotEmpty()) {
                            LazyColumn(
                                verticalArrangement = Arrangement.spacedBy(12.dp),
                                contentPadding = PaddingValues(horizontal = 20.dp)
                            ) {
                                userUploadedSongs?.let { songs ->
                                    itemsIndexed(songs) { index, item ->
                                        UserUploadedSongItem(item, index) { songId, _ ->
                                            Timber.d("setUserUploadedSongsLayout onClickUserUploadedSongs")
                                            // Only the song id is passed on, and the callback's
                                            // second argument is ignored.
                                            viewModel.selectUserUploadedSong(songId)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Key for the section index extra. The song list is read under its own literal key.
         */
        private const val SECTION_INDEX_KEY = "section_index"
    }
}
