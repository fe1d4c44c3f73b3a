/*
 * Hosts a Compose screen of song sections and user uploads inside a fragment, sharing three
 * activity-scoped view models with the host activity. A song tap first passes a trial/premium
 * gate, then records the song type and a pending flag and asks the view model for that song's
 * lesson. The lessons collector reacts only to a Success that arrives while a selection is
 * pending, consuming the flag. It then opens HelloGarrotecActivity when that screen is not
 * visible, or the practice screen otherwise. View creation, resume, unhiding and a successful
 * subscription check all trigger refreshes, and resume also shows a bottom sheet flagged by
 * PracticeFragment.
 */
package com.sydalin.garrotec.ui.features.songs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.legacy.utils.Utils
import com.sydalin.garrotec.shared.firebase.analytics.SongAnalytics
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.common.bottomsheets.UploadFileBottomSheet
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.features.browse.SeeAllSongsInSectionActivity
import com.sydalin.garrotec.ui.features.mylibrary.SeeAllUserUploadedSongsActivity
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorViewAction
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.practice.PracticeActivity
import com.sydalin.garrotec.ui.features.practice.PracticeFragment
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel
import com.sydalin.garrotec.ui.viewmodels.GetPremiumViewModel
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.features.onboarding.HelloGarrotecActivity
import kotlinx.coroutines.launch
import com.sydalin.garrotec.legacy.payment.PaymentStateActivity
import timber.log.Timber
import com.sydalin.garrotec.ui.Utils as UiUtils

class SongsTabFragment : Fragment() {
    /**
     * Scoped to the activity, so these view models are shared with other fragments of the same
     * activity and outlive this fragment's view.
     */
    private val songsTabViewModel: SongsTabViewModel by activityViewModels()
    private val obnoRaViewModel: ObnoRaViewModel by activityViewModels()
    private val galveLorViewModel: GalveLorViewModel by activityViewModels()
    /**
     * Assigned on every song selection before the view model call, because the lessons observer
     * reads it to pick the practice type. A Success that arrives with no selection pending is
     * skipped.
     */
    private lateinit var selectedSongType: SongType
    /**
     * Set true just after selectedSongType on each allowed tap and cleared by the first Success
     * that follows. If the flow delivers its last value again, for example to a new collector
     * after view recreation, that Success is ignored instead of relaunching practice.
     */
    private var awaitingLesson = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // For Options
        setHasOptionsMenu(true)

        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle rather than window attachment,
            // so it is disposed whenever the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                GarrotecTheme {
                    SongsFragmentView(
                        songsTabViewModel = songsTabViewModel,
                        galveLorViewModel = galveLorViewModel,
                        obnoRaViewModel = obnoRaViewModel, onUploadSongClick = {
                            onUploadSongClick()
                        },
                        onGoPremiumClick = {
                            startActivity(
                                Intent(
                                    context, GarrotecPremiumActivity::class.java
                                )
                            )
                            AnalyticsUtils.gotoGarrotecPremiumScreen("songs tab")
                        },
                        onSelectSongClick = { item, type ->
                            if (Utils.canActivateTrial() && GetPremiumViewModel.isPremiumActive().not()) {
                                // The gate applies while a trial can still be activated and
                                // premium is not active. The isVisible check keeps a second
                                // premium sheet from stacking on one already shown.
                                if (PremiumBottomSheetDialogFragment.isVisible.not()) {
                                    PremiumBottomSheetDialogFragment.show(
                                        parentFragmentManager, source = "add_song"
                                    )
                                }
                                // Leaving the lambda here skips the assignments below, so no
                                // lesson is requested and the collector has nothing pending.
                                return@SongsFragmentView
                            }
                            selectedSongType = type
                            awaitingLesson = true
                            when (type) {
                                // Both branches feed the same lessonsLiveData, and
                                // selectedSongType tells the collector which practice type to use.
                                SongType.USER_UPLOADED -> songsTabViewModel.selectUserUploadedSong(item)
                                SongType.GARROTEC_ORIGINAL -> songsTabViewModel.selectGarrotecOriginalSong(
                                    item
                                )
                            }
                        },
                        onSeeAllSeeAllSongsClick = { sectionTitle ->
                            SeeAllSongsInSectionActivity.start(
                                context = requireContext(), sectionTitle = sectionTitle
                            )
                        },
                        onSeeAllUserUploadedSongsClick = {
                            SeeAllUserUploadedSongsActivity.start(requireContext())
                        })
                }

            }
        }
    }

    /**
     * Runs in the view lifecycle scope, so collection stops when the view is destroyed and each
     * onViewCreated starts a fresh collector. An Error is only logged and leaves awaitingLesson
     * true, so a later Success for the same tap still navigates.
     */
    private fun observeLessonsForUserUploadedSongs() {
        viewLifecycleOwner.lifecycleScope.launch {
            songsTabViewModel.lessonsLiveData.collect { it ->
                when (it) {
                    is DataState.Error -> {
                        Timber.d("observeLessonsForUserUploadedSongs Error :" + it.getError().message)
                    }

                    is DataState.Loading -> {

                    }

                    is DataState.Success -> {
                        Timber.d("observeLessonsForUserUploadedSongs Success :" + it.getData())
                        val lesson = it.getData()
                        // Returning from collect skips only this emission; collection continues.
                        if (awaitingLesson.not()) return@collect
                        // Cleared before the module check, so a Success whose lesson has no module
                        // consumes the selection without any navigation.
                        awaitingLesson = false

                        if (lesson.getModule() != null) {
                            Timber.d("observeLessonsForUserUploadedSongs Success 2")
                            // selectedSongType is initialized here because awaitingLesson is only
                            // set to true right after it is assigned. Each branch also logs the
                            // matching analytics event.
                            val practiceType = when (selectedSongType) {
                                SongType.USER_UPLOADED -> {
                                    SongAnalytics.events.userUploadedSongSelected()
                                    PracticeActivity.PracticeType.USER_UPLOADED_SONG
                                }

                                SongType.GARROTEC_ORIGINAL -> {
                                    SongAnalytics.events.garrotecOriginalSongSelected()
                                    PracticeActivity.PracticeType.GARROTEC_ORIGINAL_SONG
                                }
                            }
                            lesson.getModule()?.let { courseModel ->
                                if (HelloGarrotecActivity.isVisible.not()) {
                                    // When HelloGarrotecActivity is not already showing, it is
                                    // opened with the lesson and practice type instead of going
                                    // straight to practice.
                                    HelloGarrotecActivity.showAndSelectTab(
                                        context = context,
                                        source = "go_for_songs",
                                        dataRow = lesson,
                                        practiceType = practiceType
                                    )
                                } else {
                                    // The module uid is passed as the id, title and description.
                                    // The lesson list holds only this lesson, so listPosition is
                                    // 0.
                                    val intent = UiUtils.navigateToPractice(
                                        activity = requireActivity(),
                                        selectedModuleId = courseModel.uid,
                                        selectedModuleTitle = courseModel.uid,
                                        selectedModuleDescription = courseModel.uid,
                                        lessonPosition = courseModel.getLessonIndex(),
                                        listOfLessons = listOf(lesson),
                                        listPosition = 0,
                                        practiceType = practiceType,
                                        isPracticeWithMySongs = true,
                                    )
                                    requireActivity().startActivity(intent)
                                }
                                Timber.d("observeLessonsForUserUploadedSongs Success 4")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the tap, then applies a trial check without the premium-active test used for song taps.
     * It shows either the premium sheet or the upload sheet.
     */
    private fun onUploadSongClick() {
        SongAnalytics.events.addSongItemClicked()
        if (Utils.canActivateTrial()) {
            if (PremiumBottomSheetDialogFragment.isVisible.not()) {
                PremiumBottomSheetDialogFragment.show(
                    parentFragmentManager, source = "add_song"
                )
            }
        } else {
            UploadFileBottomSheet.show(
                parentFragmentManager
            ) {
                // Runs as the upload sheet's callback, so the user-uploaded list is reloaded and
                // reflects the new song.
                songsTabViewModel.refreshUserUploadedSongs()
            }
        }
    }

    /**
     * PracticeFragment.showGalveLorOnLastLesson is a flag read and reset from outside that
     * fragment. It is cleared even when the sheet is already visible, so one setting yields at
     * most one display. When shown, the display count is bumped, the sheet opened, the joy days
     * reloaded and HomeActivity notified.
     */
    private fun showGalveLorIfPending() {
        if (PracticeFragment.showGalveLorOnLastLesson) {
            if (galveLorViewModel.galveLorLast7DayBottomSheetVisible.not()) {
                galveLorViewModel.incrementBottomSheetDisplayedCount()
                galveLorViewModel.handleViewAction(GalveLorViewAction.OpenGalveLorLast7DayBottomSheet)
                galveLorViewModel.refreshJoyDaysList()
                HomeActivity.notifyGalveLorUpdated()
            }
            PracticeFragment.showGalveLorOnLastLesson = false
        }
    }


    /**
     * Refreshes right away, then again once the subscription check reports success, so
     * subscription-dependent content updates after the check completes.
     */
    override fun onResume() {
        super.onResume()
        showGalveLorIfPending()
        songsTabViewModel.refresh()
        Utils.checkSubscription(context, object : PaymentStateActivity.GetSubscriptionSuccessCallback {
            override fun doSuccessWork() {
                songsTabViewModel.refresh()
            }
        })
    }

    /**
     * Initial loads of sections and uploads. The lessons collector starts here because
     * viewLifecycleOwner exists only after onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        songsTabViewModel.refreshSongSections()
        songsTabViewModel.refreshUserUploadedSongs()
        observeLessonsForUserUploadedSongs()
    }


    /**
     * Public hook that lets the host trigger the same refresh used on resume.
     */
    fun refresh() {
        songsTabViewModel.refresh()
    }


    /**
     * Show and hide transactions do not call onResume, so data is refreshed here whenever the
     * fragment becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            songsTabViewModel.refresh()
        }
    }

}
