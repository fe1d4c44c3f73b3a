/*
 * Draws a 40dp pill-shaped chip that shows a clap icon and the count text from the view model's
 * clapsCount. Tapping the chip asks the view model, through onAction, to open the bottom sheet and
 * logs two analytics events. Taps within one second of the previous tap are dropped. The only
 * local state is the remembered time of the last tap, which survives recomposition.
 */
package com.sydalin.garrotec.ui.features.obnora

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.ui.compose.designsystem.theme.clapsChipBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.clapsCountTextColor
import com.sydalin.garrotec.ui.viewmodels.ObnoRaViewModel

import timber.log.Timber

@Composable
fun ClapsView(clapsViewModel: ObnoRaViewModel, label: String = "")
{
    // Every tap overwrites this, whether it was accepted or not, so taps at 5000 and 5600 ms block
    // the second (600 < 1000), and a third tap at 6200 is also blocked; starting at 0 lets the
    // first tap through.
    var lastClickTime by remember { mutableStateOf(0L) }

    Timber.d("ClapsView  ")

    // Current claps count
    val showClapIconState = clapsViewModel.clapsCount

    // RoundedCornerShape(50) means 50 percent corners, so with the 40dp height the ends become
    // full half circles.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .height(40.dp)
            .border(
                border = BorderStroke(
                    1.dp,
                    color = Color(0xFF3F3E45)
                ),
                shape = RoundedCornerShape(50)
            )

            .background(clapsChipBackgroundColor
            )
            .clickable(
                onClick = {
                    val previousClickTime = lastClickTime
                    val currentTime = System.currentTimeMillis()
                    lastClickTime = currentTime // Update last click time
                    // Ignore clicks less than 1 second after the previous one
                    if (currentTime - previousClickTime >= 1000L) {
                        // Perform action
                        clapsViewModel.onAction(ObnoRaAction.OpenObnoRaBottomSheet)
                        AnalyticsUtils.logClapsViewClicked(label)
                        // The period is logged as lifetime on every accepted tap, whatever the
                        // label.
                        AnalyticsUtils.logObnoRaPeriodSelected("lifetime")
                    }
                },
            )
    )
    {

        ClapIcon(drawableRes = R.drawable.ic_claps_toolbar) // Show clap icon

        // Shows the count string exactly as held in the state, with no formatting.
        Text(
            text = showClapIconState.clapsCount,
            modifier = Modifier
                .padding(start = 4.dp, end = 11.dp, top = 0.dp, bottom = 0.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = clapsCountTextColor,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Companion.Start
        )

    }
}

@Composable
private fun ClapIcon(drawableRes: Int) {
    // Top and bottom padding of 11dp around the 18dp icon add up to the chip's 40dp height; the
    // content description stays the same for any drawable passed in.
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = "Claps Earned in Last 24 hours",
        modifier = Modifier
            .padding(start = 12.dp, top = 11.dp, end = 0.dp, bottom = 11.dp)
            .size(18.dp)
            .shadow(elevation = 0.dp),
        contentScale = ContentScale.Crop
    )
}
