/*
 * Shows a sign-up prompt in a bottom sheet whose body is Compose content. The content reads
 * promoRedeemState, and onViewCreated then sets that state from the "login_reason" argument, which
 * recomposes the sheet and shows or hides the notice. Both the sign-up and the close actions just
 * dismiss the sheet.
 */
package com.sydalin.garrotec.ui.features.anonymous_login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydalin.garrotec.R

class SignUpBottomSheetDialogFragment : BottomSheetDialogFragment() {

    val promoRedeemState = mutableStateOf(false) // Track promo redemption state

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    SignupSheetContent(
                        showNotice = promoRedeemState.value,
                        onSignupClick = { dismiss() },
                        onClose = { dismiss() })

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("login_origin", "")

        // Initialize promoRedeemState based on argument
        arguments?.getString("login_reason", "")?.let {
            // Only the exact reason "promo_code_redeem" shows the notice. A missing key gives the
            // "" default, which sets false, and a null arguments bundle leaves the state false.
            promoRedeemState.value = (it == "promo_code_redeem")
        }
    }
}
