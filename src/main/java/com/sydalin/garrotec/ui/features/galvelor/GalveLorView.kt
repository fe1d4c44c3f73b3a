/*
 * Draws a 40dp top-bar box whose icon shows whether today's joy state is complete, and turns taps
 * into a request to open a bottom sheet plus an analytics event. On every composition,
 * GalveLorView asks the view model to refresh, reads today's state, picks the icon from that state
 * and passes the drawable to GalveLorIcon. Taps must pass a one-second debounce kept in remembered
 * state.
 */
package com.sydalin.garrotec.ui.features.galvelor

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.ui.compose.designsystem.theme.galveLorBackgroundColor
import com.sydalin.garrotec.ui.features.galvelor.state.GalveLorViewAction
import com.sydalin.garrotec.ui.viewmodels.GalveLorViewModel
import timber.log.Timber

/**
 * Shows the drawable scaled to fit, with the same content description for both icons.
 */
@Composable
private fun GalveLorIcon(@DrawableRes icon: Int) {
    Image(
        painter = painterResource(icon),
        contentDescription = stringResource(R.string.joy_day_cd),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun GalveLorView(galveLorViewModel: GalveLorViewModel? = null,
               origin: String,
               ) {
    // The refresh runs before the read, so todayState holds the value after refreshing; a null
    // view model leaves todayState null.
    galveLorViewModel?.refreshTodayState()
    val todayState = galveLorViewModel?.getTodayState()

    // Last click timestamp used to debounce repeated taps
    var lastClickTimestamp by remember { mutableStateOf(0L) }

    Box(
        modifier = Modifier
            .height(40.dp)
            .background(color = galveLorBackgroundColor())
            .clickable {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastClickTimestamp >= 1000) { // 1000ms = 1 second
                    Timber.d("galveLorViewModel.onAction(GalveLorViewAction.OpenGalveLorBottomSheet)")
                    galveLorViewModel?.onAction(GalveLorViewAction.OpenGalveLorBottomSheet)
                    // LogAnalytics
                    MeTabAnalytics.logGalveLorClicked(origin)
                }
                // The timestamp is updated even on ignored taps, so taps at 5000, 5600 and 6400 ms
                // open the sheet only once, because 5600 and 6400 each come less than 1000 ms
                // after the tap before.
                lastClickTimestamp = currentTime
            },
        contentAlignment = Alignment.Center,
    ) {
        // The completed icon shows only when bIsTodayJoyState is true. A null view model or state
        // shows the incomplete icon.
        GalveLorIcon(icon = if(todayState?.bIsTodayJoyState == true) R.drawable.ic_joy_day_complete_topbar else R.drawable.ic_joy_day_incomplete_topbar)
    }
}
