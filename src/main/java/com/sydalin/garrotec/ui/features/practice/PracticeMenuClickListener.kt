/*
 * Routes clicks from the practice screen's menu, prompts and tooltips, picking the action by
 * caseId. Most cases turn into a PracticeViewModel action; some first set the shared
 * PracticeFragment.timerRunning flag, reset static counters or log analytics. Listening and
 * practising are gated by GlobalRepository.canPractice and fall back to the premium sheet.
 */
package com.sydalin.garrotec.ui.features.practice

import android.os.Bundle
import android.view.View
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.global.GlobalRepository
import com.sydalin.garrotec.ui.common.bottomsheets.PremiumBottomSheetDialogFragment
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import java.util.Locale

class PracticeMenuClickListener(
    private val fragment: PracticeFragment,
    private val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            // Restart resets lessonCount and sets the timer flag before the view model acts; the
            // else branch repeats this, so an unknown caseId behaves as restart.
            0 -> {
                PracticeFragment.timerRunning = true
                GarrotecApplication.lessonCount = 0
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuRestartClick)
            }
            1 -> {
                // Cases 1 and 7 both go back through the host activity; a detached fragment has no
                // activity, so nothing happens.
                fragment.activity?.onBackPressed()
            }
            2 -> {
                // Without practice access the premium sheet opens, unless its shared instance is
                // already visible, so repeated taps do not show it twice.
                if (GlobalRepository.getInstance().canPractice()) {
                    // The content type is compared with the enum name lowercased, so
                    // GARROTEC_ORIGINAL_SONG matches garrotec_original_song; originals and uploads
                    // send fixed events, and every other type logs its type, title and collection.
                    if (PracticeActivity.currentContentType() == PracticeActivity.PracticeType.GARROTEC_ORIGINAL_SONG.toString().lowercase(Locale.getDefault())) {
                        AnalyticsUtils.sendAnalytics(Bundle(), "garrotec_originals_listen_initiated")
                    } else if (PracticeActivity.currentContentType() != PracticeActivity.PracticeType.USER_UPLOADED_SONG.toString().lowercase(Locale.getDefault())) {
                        val contentType = PracticeActivity.currentContentType()
                        val lessonName = AnalyticsUtils.mLessonName
                        val collection = GarrotecApplication.collectionName
                        val bundle = Bundle()
                        bundle.putString("content_type", contentType)
                        bundle.putString("title", lessonName)
                        bundle.putString("collection", collection)
                        AnalyticsUtils.logEvent(bundle, "lesson_listen_initiated")
                    } else {
                        AnalyticsUtils.sendAnalytics(Bundle(), "uploaded_song_listen_initiated")
                    }
                    // The lyrics view is put into listen-only mode before the view model starts
                    // listening.
                    fragment.binding.lyricsView.setListenOnly(true)
                    fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuListenClick)
                } else if (!PremiumBottomSheetDialogFragment.instance.isVisible) {
                    PremiumBottomSheetDialogFragment.showSafely(fragment.childFragmentManager)
                }
            }
            3 -> {
                if (GlobalRepository.getInstance().canPractice()) {
                    (fragment.activity as PracticeActivity?)?.withHeadphones = true
                    NoHeadphonePopup.enabled = true
                    PracticeFragment.timerRunning = true
                    fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuPracticeClick)
                } else if (!PremiumBottomSheetDialogFragment.instance.isVisible) {
                    PremiumBottomSheetDialogFragment.showSafely(fragment.childFragmentManager)
                }
            }
            4 -> {
                if (GlobalRepository.getInstance().canPractice()) {
                    (fragment.activity as PracticeActivity?)?.withHeadphones = false
                    NoHeadphonePopup.enabled = true
                    PracticeFragment.timerRunning = true
                    fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuPracticeClick)
                } else if (!PremiumBottomSheetDialogFragment.instance.isVisible) {
                    PremiumBottomSheetDialogFragment.showSafely(fragment.childFragmentManager)
                }
            }
            5 -> {
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuGoToDalteZaDetectionClick)
            }
            6 -> {
                // INVISIBLE hides the range prompt while keeping its layout space, unlike the GONE
                // used for the tooltips.
                fragment.binding.dalteZaPrompt.visibility = View.INVISIBLE
                fragment.binding.mascotView.startAnimation(fragment.mascotRotateRightAnim)
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuDismissVocalRageDetPromptClick)
            }
            7 -> {
                fragment.activity?.onBackPressed()
            }
            8 -> {
                // The tooltip leads to the same detection action as case 5, after logging the
                // interaction.
                fragment.binding.dalteZaTooltip.visibility = View.GONE
                AnalyticsUtils.logTooltipInteracted("vocal_range_detector")
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuGoToDalteZaDetectionClick)
            }
            9 -> {
                AnalyticsUtils.logTooltipInteracted("restart_practice_for_scoring")
                // Restarting from the scoring tooltip resets the shared stopwatch and goes through
                // the lyrics menu listener, not the view model.
                GarrotecApplication.stopWatch.reset()
                fragment.lyricsMenuListener.restart()
            }
            10 -> {
                // Cases 10 to 12 map straight to view model actions with no other state change.
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuSkipPracticeClick)
            }
            11 -> {
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuRepeatPharseClick)
            }
            12 -> {
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuRewindPharseClick)
            }
            13 -> {
                fragment.binding.headphoneTooltip.visibility = View.GONE
                // The popup is nullable, so dismissing it is skipped when there is none; the
                // tooltip is hidden either way.
                fragment.noHeadphonePopup?.dismiss()
                AnalyticsUtils.logTooltipDismissed(true)
            }
            14 -> {
                // Done is the only case that clears timerRunning.
                PracticeFragment.timerRunning = false
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuDoneClick)
            }
            else -> {
                PracticeFragment.timerRunning = true
                GarrotecApplication.lessonCount = 0
                fragment.practiceViewModel.handleAction(PracticeViewModel.ActionEvent.MenuRestartClick)
            }
        }
    }
}
