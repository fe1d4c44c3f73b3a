/*
 * Feeds the see-all songs screen. One path looks up a song's lesson with its media and wraps it as
 * a lesson row for a module list. It emits that row, or an error, on a shared flow. A second path
 * loads a section's songs into LiveData. A third saves a song as a practice of type "song". Each
 * path launches its own coroutine in viewModelScope, so work still running stops when the view
 * model is cleared.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.domain.model.course.LessonModel
import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.shared.song.domain.Song
import com.sydalin.garrotec.shared.song.repo.SongRepositoryImpl
import com.sydalin.garrotec.shared.song.SongRepositoryImpl as SongSectionRepository
import com.sydalin.garrotec.di.manual.AppContainer
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.courses.adapters.RowType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class SeeAllSongsInSectionViewModel : ViewModel() {

    /**
     * Has no replay or buffer, so an emit made while nothing collects is lost. The screen must be
     * collecting before it calls loadLessonForSong.
     */
    private val _dataFlow = MutableSharedFlow<DataState<Any>>()
    val publicDataFlow: SharedFlow<DataState<Any>> = _dataFlow
    private val _songs = MutableLiveData<List<Song>>()
    val songs: LiveData<List<Song>> = _songs

    fun loadLessonForSong(uid: String) {
        // The lookup runs on the calling thread before the coroutine starts. Only building and
        // emitting the row happen on Dispatchers.Default.
        val lessonWithMedia = SongRepositoryImpl.getLessonWithMedia(uid)
        viewModelScope.launch(Dispatchers.Default) {
            if (lessonWithMedia != null) {
                val rowType = RowType.LESSON
                val moduleDataRow = ModuleDataRow(
                    rowType,
                    LessonModel(
                        lessonWithMedia.first.uid!!, lessonWithMedia.first.uid!!,
                        lessonWithMedia.first.title ?: "",
                        lessonWithMedia.first.description,
                        lessonWithMedia.first.lessonType, null, null, null, null, media = lessonWithMedia.first.medias?.split(",")
                            ?.map {
                                Media().apply {
                                    mediaId = lessonWithMedia.second.uid
                                    audioLength =
                                        lessonWithMedia.second.audioLength.toInt()
                                    shruti = lessonWithMedia.second.shruti
                                    audioType = "audio/m4a"
                                    s3M4aFileKey = lessonWithMedia.second.s3M4aFileKey
                                    s3AudioLoopFileKey = lessonWithMedia.second.s3AudioLoopFileKey
                                    pitchRangeMidi = null
                                    s3MinusTrackFileKey =
                                        lessonWithMedia.second.s3MinusTrackFileKey
                                    s3TransFileKey = lessonWithMedia.second.s3TransFileKey
                                    s3PitchFileKey = lessonWithMedia.second.s3PitchFileKey
                                    s3VoiceM4aFileKey =
                                        lessonWithMedia.second.s3VoiceM4aFileKey
                                    // The three hash fields are fixed literals, not values read
                                    // from the lesson's media.
                                    m4aHash = "m4aFile"
                                    pitchHash = "pitchFile"
                                    transHash = "transFile"
                                }
                            } ?: listOf(),
                        shrutiIdsIdsArr = lessonWithMedia.first.shrutis.map { it.toString() },
                        parentShrutisIdsArr = lessonWithMedia.first.parentShrutis,
                        bpm = lessonWithMedia.first.bpm
                    ), "Module 1", ""
                )

                _dataFlow.emit(DataState.Success(moduleDataRow))
            } else {
                // A missing lesson is reported on the same flow as a DataState.Error, so
                // collectors must handle both states.
                _dataFlow.emit(DataState.Error(Exception("Data Not Found")))
            }
        }
    }

    /*
     * The names the see-all screens use.
     */
    val lessonForSongFlow: SharedFlow<DataState<Any>> get() = publicDataFlow

    /**
     * Another name for loadLessonForSong with identical behaviour.
     */
    fun fetchLessonForSong(uid: String) = loadLessonForSong(uid)

    /** The songs of one section of the song tab, as stored on the device. */
    fun loadSongsInSection(sectionTitle: String) {
        // postValue is used because this runs off the main thread. If several posts land before
        // the main thread runs, only the last one is delivered.
        viewModelScope.launch(Dispatchers.IO) {
            _songs.postValue(SongSectionRepository.obtain().getSongsBySection(sectionTitle))
        }
    }

    /** Adds the song to the user's favourite songs. */
    fun onToggleFav(song: Song? = null) {
        // A null song returns at once without launching any work.
        val favourite = song ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The song's uid is passed as both of the first two arguments, with empty strings and
            // false filling the remaining fields.
            AppContainer.myPracticesRepository.savePractice(
                favourite.uid, favourite.uid, "song", favourite.title, favourite.thumbnailUrl, "", "", false
            )
        }
    }
}
