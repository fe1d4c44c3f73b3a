/*
 * Draws the compact today card, a 40 dp tinted box whose icon is filled or unfilled depending on
 * whether today is a joy day. Tapping anywhere in the box forwards to onClick. The icon is drawn
 * by DrawableIcon, which supplies its accessibility label from a string resource.
 */
package com.sydalin.garrotec.shared.galveLor.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.CTATintBg3
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.aria_label_joy_day_icon
import garrotec.shared.generated.resources.jytCrdFilledSmall
import garrotec.shared.generated.resources.jytCrdUnFilledSmall

@Composable
fun DrawableIcon(
    drawableResource: DrawableResource
) {
    // Unlike the bottom sheet's images, this one carries a localized content description, so
    // screen readers announce it.
    Image(
        painter = painterResource(drawableResource),
        contentDescription = stringResource(Res.string.aria_label_joy_day_icon),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun GalveLorTodayCard(
    viewModel: GalveLorViewModel,
    userId: String,
    onClick: () -> Unit
) {

    // Runs on every composition of the card, before today's state is read, so each redraw first
    // asks the view model to refresh.
    viewModel.refreshTodayState()
    val todayState = viewModel.getTodayState()
    Box(
        modifier = Modifier
            .height(40.dp)
            .background(CTATintBg3, shape = RectangleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        // A true bIsTodayJoyState picks the filled small icon and false picks the unfilled one.
        val drawableRes = if (todayState.bIsTodayJoyState) Res.drawable.jytCrdFilledSmall
        else Res.drawable.jytCrdUnFilledSmall
        DrawableIcon(drawableResource = drawableRes)
    }
}
