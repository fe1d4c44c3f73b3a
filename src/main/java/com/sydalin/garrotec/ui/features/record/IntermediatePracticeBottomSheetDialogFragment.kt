/*
 * Shows a bottom sheet with a practice session summary and three buttons, each of which closes the
 * sheet and then runs a callback the caller supplies. The session info is read from the fragment's
 * arguments in onCreate and passed to the composable in onCreateView. Callers must assign all
 * three action properties before the user taps a button.
 */
package com.sydalin.garrotec.ui.features.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.nornelin.SmartNornelinActions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.ui.features.record.compose.IntermediatePracticeBottomSheetContent
import com.sydalin.garrotec.ui.features.record.compose.PracticeSessionInfo

/**
 * A DialogFragment that wraps the IntermediatePracticeBottomSheetContent in a bottom sheet.
 */
class IntermediatePracticeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * The caller must set these. Lateinit properties are not saved, so a recreated fragment throws
     * when a button invokes one.
     */
    lateinit var onFirstAction: SmartNornelinActions
    lateinit var onSecondAction: SmartNornelinActions
    lateinit var onThirdAction: SmartNornelinActions
    lateinit var practiceInfo: PracticeSessionInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, practiceInfo stays unassigned unless the caller sets it, and reading
        // it in onCreateView throws.
        arguments?.let {
            // A missing key falls back to "0 mins" and 0 claps.
            val timeSpent = it.getString("arg_time_spent") ?: "0 mins"
            val clapsGained = it.getInt("arg_claps_gained", 0)
            practiceInfo = PracticeSessionInfo(timeSpent, clapsGained)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent{
                AppTheme(false) {
                    // Each handler dismisses the sheet first and then runs its matching action.
                    IntermediatePracticeBottomSheetContent(
                        practiceInfo = practiceInfo,
                        onDiscard = {
                            dismiss()
                            onFirstAction()
                        },
                        onConfirm = {
                            dismiss()
                            onSecondAction()
                        },
                        onCancel = {
                            dismiss()
                            onThirdAction()
                        }
                    )

                }
            }
        }
    }
}
