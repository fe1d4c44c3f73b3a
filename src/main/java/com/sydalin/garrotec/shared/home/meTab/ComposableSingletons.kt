/*
 * Provides the Me tab icon as a stored composable lambda.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.painterResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_me_tab
import com.sydalin.garrotec.shared.ui.theme.meTabIconColor

/**
 * A null contentDescription makes accessibility services treat the icon as decorative, and the
 * tint replaces the drawable's own colours.
 */
val meTabScreenLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_me_tab),
        contentDescription = null,
        tint = meTabIconColor
    )
}
