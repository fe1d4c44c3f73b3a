package com.sydalin.garrotec.ui.features.home.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.SongAnalytics
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorViewAction
import com.sydalin.garrotec.shared.liveClasses.LiveClassesRepositoryImpl
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.common.bottomsheets.GalveLorLast7DaysBottomSheet
import com.sydalin.garrotec.ui.features.courses.adapters.ModuleDataRow
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.songs.SongType
import com.sydalin.garrotec.ui.viewmodels.SeeAllSongsInSectionViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * The collectors HomeActivity starts in its lifecycleScope. Each suspends for as long as the
 * activity lives.
 */

/** Loads the live class sections the live class screens read from HomeActivity. */
internal suspend fun observeLiveClassSections(activity: HomeActivity) {
    LiveClassesRepositoryImpl.getInstance().getLiveClasses().collect { state ->
        when (state) {
            is DataState.Success -> HomeActivity.liveClassesSections = state.data
            is DataState.Error -> Timber.d("getLiveClasses Error : ${state.exception.message}")
            DataState.Loading -> {}
        }
    }
}

/** Loads the classes the user has booked, shown as the upcoming live classes. */
internal suspend fun observeUserLiveClasses(activity: HomeActivity) {
    LiveClassesRepositoryImpl.getInstance().getUserLiveClasses().collect { state ->
        when (state) {
            is DataState.Success -> HomeActivity.userLiveClasses = state.data
            is DataState.Error -> Timber.d("getUserLiveClasses Error : ${state.exception.message}")
            DataState.Loading -> {}
        }
    }
}

internal suspend fun observeUserClapsLoaded(activity: HomeActivity) = coroutineScope {
    UserClapsLoadedObserver(activity).invoke(this)
}

/**
 * Each claps load marks the joy days for a reload on the next resume.
 */
internal object UserClapsLoadedCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        HomeActivity.onUserClapsUpdate()
    }
}

/**
 * Opens practice for the lesson of a tapped song once the songs tab has loaded it.
 */
internal suspend fun observeLessonsForUserUploadedSongs(activity: HomeActivity) {
    activity.songsTabViewModel.lessonFlow.collect { state ->
        when (state) {
            is DataState.Error -> Timber.d("observeLessonsForUserUploadedSongs Error :" + state.exception.message)
            DataState.Loading -> {}
            is DataState.Success -> {
                val (lesson, songType) = state.data
                // A lesson without a row has nothing to open, so the Success is only logged.
                val row = lesson as? ModuleDataRow ?: return@collect
                val practiceType = when (songType) {
                    SongType.USER_UPLOADED -> {
                        SongAnalytics.events.userUploadedSongSelected()
                        PracticeActivity.PracticeType.USER_UPLOADED_SONG
                    }

                    SongType.GARROTEC_ORIGINAL -> {
                        SongAnalytics.events.garrotecOriginalSongSelected()
                        PracticeActivity.PracticeType.GARROTEC_ORIGINAL_SONG
                    }
                }
                val lessonId = row.lesson?._id
                activity.startActivity(
                    Utils.navigateToPractice(
                        activity = activity,
                        selectedModuleId = lessonId,
                        selectedModuleTitle = lessonId,
                        selectedModuleDescription = lessonId,
                        lessonPosition = 0,
                        listOfLessons = listOf(row),
                        listPosition = 0,
                        practiceType = practiceType,
                        isPracticeWithMySongs = true,
                    )
                )
            }
        }
    }
}

/**
 * Opens the last-seven-days joy day sheet when the joy day view model asks for it.
 */
internal suspend fun observeGalveLorViewAction(activity: HomeActivity) {
    activity.galveLorViewModel.actionEvents.collect { action ->
        when (action) {
            is GalveLorViewAction.OpenGalveLorLast7DayBottomSheet -> {
                GalveLorLast7DaysBottomSheet.show(activity.supportFragmentManager)
                val bundle = CustomBundle(null)
                bundle.putString("origin", "home")
                AnalyticsUtils.logEvent(bundle, "joy_day_earned")
            }
            else -> {}
        }

    }
}

/**
 * Opens practice for a song picked in the see-all songs list.
 */
internal suspend fun observeLessonsForSongs(
    seeAllSongsViewModel: SeeAllSongsInSectionViewModel,
    activity: HomeActivity
) {
    seeAllSongsViewModel.publicDataFlow.collect { state ->
        when (state) {
            is DataState.Success -> {
                val row = state.data as? ModuleDataRow ?: return@collect
                val lessonId = row.lesson?._id
                activity.startActivity(
                    Utils.navigateToPractice(
                        activity = activity,
                        selectedModuleId = lessonId,
                        selectedModuleTitle = lessonId,
                        selectedModuleDescription = lessonId,
                        lessonPosition = 0,
                        listOfLessons = listOf(row),
                        listPosition = 0,
                        practiceType = PracticeActivity.PracticeType.GARROTEC_ORIGINAL_SONG,
                    )
                )
            }

            is DataState.Error -> Timber.d("observeLessonsForSongs Error :" + state.exception.message)
            DataState.Loading -> {}
        }
    }
}

/**
 * The user's key changed in practice settings: the profile, which carries the key, is fetched
 * again.
 */
class NspShrutiBroadcastReceiver(private val activity: HomeActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        activity.mainViewModel.getUserProfileData(null)
    }
}
