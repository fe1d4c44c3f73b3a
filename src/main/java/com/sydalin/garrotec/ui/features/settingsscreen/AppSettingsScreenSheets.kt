package com.sydalin.garrotec.ui.features.settingsscreen

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.ui.features.anonymous_login.SignupSheetContent
import com.sydalin.garrotec.ui.features.signup_login.SignupLoginActivity

/**
 * The sign-up sheet a guest gets from the settings screen's Sign up item.
 */
@Composable
fun ProfileSignupSheet(navController: NavHostController, bottomSheetHandler: BottomSheetHandlerImpl) {
    SettingsSignupSheet("settings screen", bottomSheetHandler)
}

/**
 * The sign-up sheet a guest gets instead of the premium message.
 */
@Composable
fun SubscriptionSignupSheet(navController: NavHostController, bottomSheetHandler: BottomSheetHandlerImpl) {
    SettingsSignupSheet("settings screen", bottomSheetHandler)
}

/**
 * The sign-up sheet a guest gets instead of the contact-us message.
 */
@Composable
fun ContactUsSignupSheet(navController: NavHostController, bottomSheetHandler: BottomSheetHandlerImpl) {
    SettingsSignupSheet("contact_us", bottomSheetHandler)
}

/**
 * Sign up closes the sheet and opens the sign-up screen with the given login origin, which decides
 * where that screen returns to; close only closes the sheet.
 */
@Composable
private fun SettingsSignupSheet(loginOrigin: String, bottomSheetHandler: BottomSheetHandlerImpl) {
    val context = LocalContext.current
    SignupSheetContent(
        false,
        {
            bottomSheetHandler.dismissBottomSheet()
            context.startActivity(
                Intent(context, SignupLoginActivity::class.java).putExtra("login_origin", loginOrigin)
                    .putExtra("is_anonymous_user_signup", true)
            )
        },
        {
            bottomSheetHandler.dismissBottomSheet()
        }
    )
}
