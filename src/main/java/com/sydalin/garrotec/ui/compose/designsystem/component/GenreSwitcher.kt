/*
 * Shows the user's current music genre with a way to change it, and a shimmering placeholder until
 * a genre is available. GenreSwitcher observes the value from MusicInterestViewModel and branches
 * on it. While that value is null or empty it draws GenreSwitcherShimmer. Otherwise it draws a
 * clickable column holding a label, a change button and the genre text. Clicking either the column
 * or the button runs onChangeClick and then logs an analytics event with the current genre text
 * and originTab. The placeholder's boxes all use one shimmer built from createShimmerTheme.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.CourseAnalytics
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.garrotecFontFamily
import com.sydalin.garrotec.ui.viewmodels.MusicInterestViewModel
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer

@Composable
fun GenreSwitcher(
    modifier: Modifier = Modifier,
    musicInterestViewModel: MusicInterestViewModel,
    originTab: String,
    onChangeClick: () -> Unit
) {
    // With no initial value, observeAsState gives null until the LiveData emits, and each later
    // emission recomposes this function.
    val genreState = musicInterestViewModel.getMusicStyle().observeAsState()

    // Null covers the time before the first emission, so the shimmer also appears on first load,
    // not only when the value is empty.
    if (genreState.value.isNullOrEmpty()) {
        GenreSwitcherShimmer()
    } else {
        Column(
            modifier = modifier.clickable {
                onChangeClick()
                // The genre is read when the click happens, not at composition, so the event
                // records the value shown at that moment.
                CourseAnalytics.logChangeGenreClicked(genreState.value.toString(), originTab)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.genre),
                    fontFamily = garrotecFontFamily(),
                    fontSize = 11.sp,
                    color = primaryTextColor().copy(alpha = 0.6f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This button's click calls onChangeClick and then logs the same analytics event
                // as the Column's click handler.
                GreyRoundedButton(
                    text = stringResource(R.string.change),
                    onClick = {
                        onChangeClick()
                        CourseAnalytics.logChangeGenreClicked(genreState.value.toString(), originTab)
                    }
                )
            }
            // The genre is shown as whatever toString of the observed value returns; the same
            // string is sent to analytics.
            Text(
                text = genreState.value.toString(),
                fontFamily = garrotecFontFamily(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = primaryTextColor().copy(alpha = 0.87f)
            )
        }
    }




}

@Composable
fun GenreSwitcherShimmer(modifier: Modifier = Modifier) {
    // This one fill colour is used for all three placeholder boxes.
    val color = Color(0xFF2E2C41)
    // Because a single shimmer instance drives every box, they animate in step. ShimmerBounds.View
    // bounds the effect to the composable itself rather than the whole window.
    val shimmerInstance = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = createShimmerTheme()
    )
    // The caller's modifier is not applied to this Column. Instead it starts the chain of every
    // box and spacer below, so any size or padding it carries is repeated on each of them.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Upper Row
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // First Shimmer Box
            Box(
                modifier = modifier
                    .shimmer(shimmerInstance)
                    .size(width = 32.dp, height = 12.dp)
                    .background(color, shape = RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {


            }
            // This 8 dp gap matches the spacer between the label and the button in GenreSwitcher.
            Spacer(modifier = modifier.width(8.dp))

            Box(
                modifier = modifier
                    .shimmer(shimmerInstance)
                    .size(width = 40.dp, height = 16.dp)
                    .background(color, shape = RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.TopStart
            ) {

            }
        }
        Spacer(modifier = modifier.height(4.dp))

        // This wider box takes the place of the genre name shown under the row.
        Box(
            modifier = modifier
                .shimmer(shimmerInstance)
                .size(width = 90.dp, height = 16.dp)
                .background(color, shape = RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.TopStart
        ) {

        }

    }
}

/**
 * Each sweep runs linearly for 1500 ms after a 10 ms delay and then restarts, so one cycle takes
 * about 1510 ms. The alpha goes 1.0, then 0.2, then 1.0 across the band. Because shaderColorStops
 * is null, those three colours are spread evenly over the 200 dp band, which is tilted by 5
 * degrees.
 */
private fun createShimmerTheme(): ShimmerTheme {
    return defaultShimmerTheme.copy(
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                easing = LinearEasing,
                delayMillis = 10
            ),
            repeatMode = RepeatMode.Restart
        ),
        rotation = 5f,
        shaderColors = listOf(
            Color.White.copy(alpha = 1.0f),
            Color.White.copy(alpha = 0.2f),
            Color.White.copy(alpha = 1.0f),
        ),
        shaderColorStops = null,
        shimmerWidth = 200.dp,
    )


}
