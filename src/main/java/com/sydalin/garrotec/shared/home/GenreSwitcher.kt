/*
 * Renders a top-bar genre block from the view model's selectedGenreId flow: a small label, a grey
 * pill button and the genre value under them. While that value is null or empty, a shimmering
 * skeleton with the same layout is shown instead. It is replaced by the real content on the
 * recomposition that follows a non-empty emission. Taps on the whole column and on the pill both
 * go to the same onChangeClick callback, and the pill itself is drawn by GreyRoundedButton.
 */
package com.sydalin.garrotec.shared.home

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.musicGenre.viewmodel.MusicInterestViewModel
import com.sydalin.garrotec.shared.ui.theme.textColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.change
import garrotec.shared.generated.resources.genre_label

/**
 * Genre Switcher component for the learn screen top bar.
 *
 * Design specifications:
 * - Genre label
 * - Grey rounded button to change the genre
 * - Genre name below
 *
 * @param musicInterestViewModel ViewModel providing the selected genre
 * @param source Caller-supplied text associated with the switcher
 * @param onChangeClick Callback when the switcher or its button is clicked
 */
@Composable
fun GenreSwitcher(
    modifier: Modifier = Modifier,
    musicInterestViewModel: MusicInterestViewModel,
    source: String?,
    onChangeClick: () -> Unit
) {
    // Collecting as state subscribes this composable to the flow, so each new id triggers
    // recomposition and can switch between the placeholder and the real layout.
    val selectedGenre by musicInterestViewModel.selectedGenreId.collectAsState()

    // Show placeholder while no genre is available
    if (selectedGenre.isNullOrEmpty()) {
        // Both null and an empty id take this path, and the early return means nothing below is
        // composed in this pass.
        GenreSwitcherPlaceholder()
        return
    }

    // The caller's modifier carries the clickable, so tapping the label or the genre text also
    // calls onChangeClick, while taps on the pill go through the pill's own clickable.
    Column(
        modifier = modifier.clickable { onChangeClick() }
    ) {
        // Top row: genre label + change button
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Genre label
            Text(
                text = stringResource(Res.string.genre_label),
                color = textColor.copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontFamily = primaryFontFamily()
            )

            // Size sets both dimensions, but inside a Row only the 8dp width matters, as the gap
            // between the label and the pill.
            Spacer(modifier = Modifier.size(8.dp))

            GreyRoundedButton(
                text = stringResource(Res.string.change),
                onClick = { onChangeClick() }
            )
        }

        // Genre name below
        Text(
            text = "${selectedGenre}",
            color = textColor.copy(alpha = 0.87f),
            fontSize = 14.sp,
            fontWeight = FontWeight.Black,
            fontFamily = primaryFontFamily()
        )
    }
}

/**
 * Placeholder version of GenreSwitcher with shimmer animation.
 * Shown while no genre is selected yet.
 *
 * @param modifier Modifier for the container
 */
@Composable
private fun GenreSwitcherPlaceholder(
    modifier: Modifier = Modifier
) {
    // This is the single fill for every skeleton block; the shimmer changes how visible the fill
    // is, not its color.
    val shimmerColor = Color(0xFF2E2C41)

    // One sweep lasts 1500 ms at linear speed after a 10 ms delay, and Restart jumps back to the
    // start instead of playing in reverse.
    val shimmerAnimationSpec = infiniteRepeatable<Float>(
        animation = tween(durationMillis = 1500, delayMillis = 10, easing = LinearEasing),
        repeatMode = RepeatMode.Restart
    )

    // The shader colors act as an alpha mask that is fully opaque at both ends and 0.2 in the
    // middle, so a band where the blocks fade to 20 percent opacity travels across them.
    val shimmerTheme = defaultShimmerTheme.copy(
        animationSpec = shimmerAnimationSpec,
        shaderColors = listOf(
            Color.White.copy(alpha = 1f),
            Color.White.copy(0.2f),
            Color.White.copy(alpha = 1f),
        )
    )

    // ShimmerBounds.View computes the sweep from each block's own bounds, and this one shimmer
    // instance is shared by all three boxes so they animate in step.
    val shimmer = rememberShimmer(
        shimmerBounds = ShimmerBounds.View,
        theme = shimmerTheme
    )

    Column(
        modifier = modifier
    ) {
        // Top row: label + button placeholders
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Bottom
        ) {
            // Shimmer comes before size and background in the chain so that it wraps the drawn
            // fill; this 32 by 12 block stands in for the label.
            Box(
                modifier = modifier
                    .shimmer(shimmer)
                    .size(width = 32.dp, height = 12.dp)
                    .background(
                        shimmerColor,
                        RoundedCornerShape(4.dp)
                    ),
            ) {}

            Spacer(modifier = modifier.size(8.dp))

            // This 40 by 16 block mirrors the pill, and with Alignment.Bottom the 12dp label block
            // rests on the bottom edge of this 16dp row.
            Box(
                modifier = modifier
                    .shimmer(shimmer)
                    .size(width = 40.dp, height = 16.dp)
                    .background(
                        shimmerColor,
                        RoundedCornerShape(4.dp)
                    ),
            ) {}
        }

        // A 4dp gap separates the top row from the 90 by 16 genre-name block below it.
        Spacer(modifier = modifier.height(4.dp))

        // Genre name placeholder
        Box(
            modifier = modifier
                .shimmer(shimmer)
                .size(width = 90.dp, height = 16.dp)
                .background(
                    shimmerColor,
                    RoundedCornerShape(4.dp)
                ),
        ) {}
    }
}
