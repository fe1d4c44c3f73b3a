/*
 * Provides one shared composable lambda that draws the info-circle drawable as a white icon with
 * no content description, for use wherever an icon slot takes a lambda.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import org.jetbrains.compose.resources.painterResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.info_circle

object ShowToolTipErrorLambdas {
    val infoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Res.drawable.info_circle),
            contentDescription = null,
            tint = Color.White,
        )
    }
}
