package com.sydalin.garrotec.ui.features.settingsscreen

import android.content.Context
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl

/**
 * Variant 0 maps to SubscriptionSignupSheet and sendPremiumMessage(true); every other variant
 * maps to ContactUsSignupSheet and sendPremiumMessage(false).
 */
class SettingsItemAction(
    private val isGuest: Boolean,
    private val bottomSheetHandler: BottomSheetHandlerImpl,
    private val context: Context,
    private val navController: NavHostController,
    private val variant: Int
): () -> Unit {
    /**
     * The name the subscription section's button calls.
     */
    fun perform() = invoke()

    override fun invoke() {

        when(variant) {
            0 -> {
                // When isGuest is false, no sheet opens and the premium message is sent instead.
                if (isGuest) {
                    bottomSheetHandler.showContent {
                        SubscriptionSignupSheet(navController = navController, bottomSheetHandler = bottomSheetHandler)
                    }
                } else {
                    sendPremiumMessage(context, true)
                }
            }
            else -> {
                if (isGuest) {
                    bottomSheetHandler.showContent {
                        ContactUsSignupSheet(navController = navController, bottomSheetHandler = bottomSheetHandler)
                    }
                } else {
                    sendPremiumMessage(context, false)

                }
            }
        }
    }
}
