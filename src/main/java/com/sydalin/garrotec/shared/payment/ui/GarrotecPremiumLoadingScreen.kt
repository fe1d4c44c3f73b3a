/*
 * Shows a full-screen, centred spinner with a two-line notice asking the user to keep the app open
 * while a payment is processed. A Box fills the space it is given and centres a Column, which
 * stacks an accent-coloured progress indicator, a small gap and the centred message. It holds no
 * state and takes only an optional modifier from the caller.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

@Composable
fun PremiumLoadingScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, so any padding or size constraints it
    // carries apply before fillMaxSize expands the Box.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Centring happens at two levels: align(Center) places the Column inside the Box, and the
        // arrangement and alignment centre the spinner and text against each other.
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator(
                color = accentColor,
                strokeWidth = 2.dp,
            )
            // This 4 dp spacer is the only gap between the spinner and the message.
            Spacer(
                modifier = Modifier
                    .height(4.dp)
            )
            // Please wait text
            Text(
                text = "Please wait while we process your payment. \nDo not close or minimize the app in the meantime.",
                color = primaryTextColor,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
