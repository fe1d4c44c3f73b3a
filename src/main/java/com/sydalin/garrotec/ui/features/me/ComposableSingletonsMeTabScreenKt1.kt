/*
 * Holds one reusable composable lambda for the settings icon, with a fixed "Settings" content
 * description for accessibility. Being internal, it is hidden outside its module, where
 * ComposableSingletonsMeTabScreenKt re-exposes it.
 */
package com.sydalin.garrotec.ui.features.me

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.iconTintColor

internal object ComposableSingletonsMeTabScreenKt1 {
    // Settings icon drawn with the theme's tint colour.
    val content: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings_icon),
            contentDescription = "Settings",
            tint = iconTintColor
        )
    }
}
