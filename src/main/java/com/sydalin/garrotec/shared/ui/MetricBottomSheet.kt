/*
 * Shows an explanation sheet for three voice metrics: a close button, a swipeable three-page
 * carousel and a row of dots marking the current page. MetricBottomSheet builds the pager and
 * passes each page's title, text and animation file name to MetricBottomSheetContent. That
 * function loads the file from the bundled resources and plays it as a looping Lottie animation
 * above the text. The pager's current page is read on recomposition and passed to PagerIndicator,
 * so the highlighted dot follows swipes. The page count of 3 is written in two places and must
 * match the three branches of the page switch.
 */
package com.sydalin.garrotec.shared.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.ui.theme.InactiveIndicatorColor
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.bottomSheetBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.sheetTextColor
import io.github.alexzhirkevich.compottie.LottieAnimation
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import garrotec.shared.generated.resources.Res

@Composable
fun MetricBottomSheet(
    index: Int,
    onClose: () -> Unit
) {
    // Everything remembered inside key is dropped when index changes, so a new index gets a fresh
    // pager state on page 0 instead of keeping the previous position.
    key(index) {
        // Returns 3 to match branches 0, 1 and 2 below and the pageCount given to PagerIndicator;
        // a larger count alone would add pages that match no branch and stay blank.
        val pagerState = rememberPagerState(pageCount = { 3 })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(bottomSheetBackgroundColor())
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top
        ) {
            //top bar section
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(16.dp)
            ) {
                // Tapping only calls onClose, so hiding the sheet is left to the caller. The tint
                // is fixed white rather than taken from the theme.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    modifier = Modifier.clickable { onClose() },
                    tint = Color.White
                )
            }

            //carousel section
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) { page ->
                when (page) {
                    // The last argument is a file name under files/ in the generated resources,
                    // read by MetricBottomSheetContent.
                    0 -> MetricBottomSheetContent(
                        "Breath Capacity",
                        "Breath capacity refers to a specific aspect of breath control - lung capacity. " +
                                "There is a strong correlation between lung capacity and your ability to sing " +
                                "because the lungs are essential organs to the production of sound. " +
                                "If your lung capacity is fully extended, you can easily control the flow of air " +
                                "across your vocal cords.\n\n" +
                                "Garrotec measures how long you can sing comfortably in a single unbroken breath.",
                        "breath_control.json"
                    )

                    1 -> MetricBottomSheetContent(
                        "Vocal Range",
                        "Vocal range is simply the span from the lowest to the highest note your voice can produce.\n\n" +
                                "Garrotec measures you vocal range in which you can sing comfortably.",
                        "vocal_range.json"
                    )

                    2 -> MetricBottomSheetContent(
                        "Natural Speaking Pitch",
                        "The average pitch your voice produces when it is the most comfortable, is your " +
                                "natural speaking pitch. When you speak comfortably, there will not be any tension " +
                                "in your neck/shoulders. The sound comes your chest as against the nose/head.",
                        "nsp.json"
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            //pager indicator section
            PagerIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                pageCount = 3,
                currentPage = pagerState.currentPage
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * One dot per page, the current page's dot in the accent colour.
 */
@Composable
fun PagerIndicator(modifier: Modifier, pageCount: Int, currentPage: Int) {
    Row(modifier, horizontalArrangement = Arrangement.Center) {
        repeat(pageCount) { page ->
            val color = if (page == currentPage) accentColor else InactiveIndicatorColor
            // Each dot is 8dp with 4dp padding on every side, so dots sit 16dp apart and three
            // pages give a 48dp-wide row; a pageCount of 0 draws nothing.
            Box(modifier = Modifier.padding(4.dp).size(8.dp).background(color, CircleShape))
        }
    }
}

@Composable
fun MetricBottomSheetContent(title: String, description: String, icon: String) {
    // Holds the animation JSON text. It starts null, and while it is null the page draws nothing,
    // so the 416dp column appears only once loading finishes.
    var json by remember {
        mutableStateOf<String?>(null)
    }

    // Keyed on icon so the read runs again when the file name changes. json is not cleared first,
    // so the previous animation stays until the new read completes. For icon "nsp.json" the path
    // read is "files/nsp.json", decoded as UTF-8.
    LaunchedEffect(icon) {
        json = Res.readBytes("files/$icon").decodeToString()
    }

    json?.let {
        val composition by rememberLottieComposition(
            LottieCompositionSpec.JsonString(it)
        )
        // Int.MAX_VALUE iterations makes the animation restart after each pass instead of stopping
        // on its last frame; the returned progress drives LottieAnimation below.
        val animationState by animateLottieCompositionAsState(
            composition, iterations = Int.MAX_VALUE
        )
        // The fixed 416dp height gives every page the same height whatever the description length,
        // so the sheet does not resize while swiping between pages.
        Column(
            modifier = Modifier.fillMaxWidth()
                .height(416.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LottieAnimation(
                composition = composition,
                progress = { animationState },
                modifier = Modifier.size(100.dp)
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Title and description both use the theme sheet text colour at 87% opacity.
            Text(
                text = title,
                color = sheetTextColor().copy(alpha = 0.87f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = description,
                color = sheetTextColor().copy(alpha = 0.87f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.weight(1f, fill = false))
        }
    }
}
