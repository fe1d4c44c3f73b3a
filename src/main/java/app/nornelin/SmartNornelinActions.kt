/*
 * Groups the smart nornelin screen's handlers into one function object, where the integer kind
 * picks the branch that runs on invoke. Each branch works directly on the activity's public state
 * and methods. Kind 1 alone returns a value, a premium view model factory built from the
 * activity's billing provider; every other kind returns Unit. Several branches share one order:
 * resetPracticeSessionState runs first, then reinitializeXmlUi, initiateNewPracticeSession or
 * finish, so that the next step starts from cleared session state.
 */
package app.nornelin

import android.content.Intent
import android.view.View
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.galveLor.ui.state.GalveLorViewAction
import com.sydalin.garrotec.shared.payment.viewmodel.GetPremiumViewModelFactory
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.features.home.activities.HomeActivity
import com.sydalin.garrotec.ui.features.music_interest_selection.MusicStyleSelectionActivity
import com.sydalin.garrotec.ui.features.payment.GarrotecPremiumActivity
import com.sydalin.garrotec.ui.features.record.SmartNornelinHomeActivity
import com.sydalin.garrotec.ui.features.record.state.NewSessionSummaryState
import timber.log.Timber
import com.sydalin.garrotec.ui.Utils as UiUtils

/**
 * Actions of the smart nornelin screen, its sheets and its session summary.
 * `kind` selects the action; kind `1` returns a view model factory.
 */
class SmartNornelinActions(
    val activity: SmartNornelinHomeActivity,
    val kind: Int,
) : () -> Any {
    /**
     * The summary state is not stored; this constructor only fixes kind 6, the branch for a
     * dismissed session summary.
     */
    constructor(activity: SmartNornelinHomeActivity, state: NewSessionSummaryState) : this(activity, 6)

    override fun invoke(): Any {
        when (kind) {
            0 -> { // reload for the user's current tradition
                activity.setupTitle()
                // setupTitle and refreshSelectedGenreId run either way. The reload itself runs
                // only once a fragment is shown: it takes the genre id from the user data as the
                // new target tradition and clears the selected scale.
                if (null != activity.currentFragment) {
                    activity.binding.initHomeScreenLoader.visibility =
                        View.VISIBLE
                    activity.targetTraditionId =
                        UserDataRepositoryProvider
                            .getRepository()
                            .getUserData().musicGenreId
                    activity.selectedScale = null
                    // Playback and recording are stopped before media resources are released, and
                    // only then is the tradition loaded again through userTraditionAndProceed.
                    activity.stopNornelinAndMetronome()
                    activity.stopRecording()
                    activity.releaseMediaResources()
                    activity.userTraditionAndProceed()
                }
                activity.musicInterestViewModel.refreshSelectedGenreId()
            }

            1 -> {
                return GetPremiumViewModelFactory(activity.billingProvider)
            }

            2 -> { // IntermediateSheet: Discard
                Timber.d("IntermediateSheet: Discard Confirmed.")
                // Every sheet action clears isIntermediateSheetVisible before it acts on the
                // session.
                activity.isIntermediateSheetVisible = false
                activity.resetPracticeSessionState()
                activity.reinitializeXmlUi()
            }

            3 -> { // IntermediateSheet: Resume
                Timber.d("IntermediateSheet: Resume. Ensuring practice continues.")
                activity.isIntermediateSheetVisible = false
                activity.isRecording = true
                activity.binding.ivSmartNornelinPlayBtn.setImageResource(R.drawable.ic_smart_nornelin_stop_button)
                activity.resumeSessionByUser()
                Timber.d("Practice Resumed from Intermediate Sheet via resumeCurrentSessionImplemented.")
            }

            4 -> { // IntermediateSheet: Finish
                Timber.d("IntermediateSheet: Finish Confirmed. Calling onClickStop to process session.")
                activity.isIntermediateSheetVisible = false
                activity.finishRecordingSession()
            }

            5 -> {
                // Kinds 5 and 10 do the same thing: they open the premium screen with the "record
                // tab" source.
                GarrotecPremiumActivity.start(activity, "record tab")
            }

            6 -> { // SessionSummary dismissed
                activity.resetPracticeSessionState()
                activity.reinitializeXmlUi()

                if (Utils.shouldRecordPracticeToday()) {
                    GarrotecPremiumActivity.start(
                        activity,
                        "smart_nornelin",
                        true,
                    )
                }
                // Clap rewards apply only when the session earned claps. The day is marked and the
                // last-7-day sheet opened at most once per day, guarded by isGalveLorMarkedToday,
                // while HomeActivity.isActiveSession is set for every session with claps.
                if (activity.clapsGained > 0) {
                    if (!activity.galveLorViewModel.isGalveLorMarkedToday()) {
                        activity.galveLorViewModel.markTodayGalveLor()

                        activity.galveLorViewModel.onAction(
                            GalveLorViewAction.OpenGalveLorLast7DayBottomSheet,
                        )
                        activity.galveLorViewModel.reloadToday()
                        // needsGalveLorRefresh is set on the HomeActivity class, not on an
                        // instance, so the refresh request outlives this activity.
                        HomeActivity.needsGalveLorRefresh = true
                    }
                    HomeActivity.isActiveSession = true
                }
                if (Utils.shouldRecordPracticeToday()) {
                    GarrotecPremiumActivity.start(
                        activity.binding.root.context,
                        "smart_nornelin",
                        true,
                    )
                }
                Timber.d(
                    "onDismiss clapsEarnedForThisSession:" +
                        activity.clapsGained,
                )
                activity.smartNornelinFragment.run {
                    // Claps are fetched again only while the fragment is attached and has a view,
                    // so a detached fragment is left alone.
                    if (isAdded && view != null) {
                        obnoRaViewModelLazy.value.getUserClaps()
                    }
                }

            }

            7 -> { // SessionSummary: premium from the summary screen
                GarrotecPremiumActivity.start(activity, "record summary screen")
                UiUtils.onPremiumScreenOpened(activity)
            }

            8 -> { // SessionSummary: Show History
                Timber.d("SessionSummaryScreen: onShowHistory clicked.")
                activity.resetPracticeSessionState()
                // sInstance is an optional function held on the activity class; it runs, if set,
                // before this activity finishes.
                SmartNornelinHomeActivity.sInstance?.invoke()
                activity.finish()
            }

            9 -> { // SessionSummary: Start New Session
                Timber.d("SessionSummaryScreen: onNewSession clicked.")
                activity.resetPracticeSessionState()
                activity.initiateNewPracticeSession()
            }

            10 -> {
                GarrotecPremiumActivity.start(activity, "record tab")
            }

            11 -> { // open music style selection
                val intent =
                    Intent(activity, MusicStyleSelectionActivity::class.java)
                activity.startActivity(intent)
                // The transition is overridden right after startActivity so the new screen slides
                // in from the bottom with no exit animation.
                activity.overridePendingTransition(R.anim.slide_from_bottom, R.anim.no_anim)
            }

            else -> {
                // Any kind not listed above, including negative values, closes the screen.
                activity.finish()
            }
        }
        // Every branch except kind 1 reaches this Unit return.
        return Unit
    }
}
