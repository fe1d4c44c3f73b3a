/*
 * Shows a bottom sheet with today's GalveLor state and the last seven days, both read from the
 * view model shared with the host activity and drawn by a Compose view. The two values are read
 * once when the view is built and passed to the composable as plain arguments, and
 * refreshTodayState is called after they are read. The close callback dismisses the sheet.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorLast7DaysBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import timber.log.Timber

class GalveLorLast7DaysBottomSheet() : BottomSheetDialogFragment() {

    /**
     * This view model is shared with the host activity, so the sheet reads the same
     * GalveLorViewModel state as other screens there.
     */
    private val viewModel: GalveLorViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which is why it is called here in
        // onCreate.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val todayState = viewModel.getTodayState()
        val last7DaysStates = viewModel.last7DaysStates
        viewModel.let {
            it.refreshTodayState()
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // lives exactly as long as the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme(false) {
                    GalveLorLast7DaysBottomSheetView(
                        galveLorState = todayState,
                        lstLast7DaysState = last7DaysStates,
                        onClose = ::onXTapped
                    )
                }
            }
        }
    }

    private fun onXTapped() {
        dismiss()
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // A new fragment has no tag yet, so show gets a null tag. Any exception thrown while
            // showing is logged and not passed to the caller.
            try {
                val bottomSheet = GalveLorLast7DaysBottomSheet()
                bottomSheet.show(fragmentManager, bottomSheet.tag)
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }

}
