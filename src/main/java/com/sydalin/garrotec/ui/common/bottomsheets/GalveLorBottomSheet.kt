package com.sydalin.garrotec.ui.common.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorBottomSheetView
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme

class GalveLorBottomSheet(viewModel: GalveLorViewModel? = null) : BottomSheetDialogFragment() {

    /**
     * The view model handed in when shown. A sheet that the fragment manager recreates (after a
     * rotation or a restored process) is built without one and takes the host activity's, which is
     * the one its callers hand in.
     */
    private val viewModel: GalveLorViewModel by lazy { viewModel ?: activityViewModels<GalveLorViewModel>().value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run here, before the dialog is built, or the sheet style is not applied.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each time the view is created, the selected day is reset to 0 and then today's state is
        // refreshed.
        viewModel.let {
            it.selectedDay = 0
            it.refreshTodayState()
        }

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not when the view
            // leaves the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                GarrotecTheme(false) {
                    GalveLorBottomSheetView(
                        galveLorViewModel = viewModel,
                        onClose = ::onXTapped
                    )
                }
            }
        }
    }

    private fun onXTapped() {
        dismiss()
    }

}
