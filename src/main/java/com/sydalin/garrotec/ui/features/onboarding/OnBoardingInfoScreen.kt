/*
 * Shows a two-page onboarding slider: a horizontal pager fills the leftover height, indicator dots
 * sit below it, then the forward button. One remembered pager state is shared by the pager, the
 * indicator and the button's click handler. A tap either animates to the next page in a coroutine
 * or, on the last page, hands control back through `onForwardClicked`. Each page is drawn by
 * `SliderContent`, whose image and texts come from three helpers that each map PAGE1 to one value
 * and any other page to a second.
 */
package com.sydalin.garrotec.ui.features.onboarding

import com.sydalin.garrotec.shared.onboarding.ui.OnBoardingInfoPage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnBoardingInfoScreen(
    onForwardClicked: () -> Unit
) {
    // The list order is the page order; the pager's index is mapped back through this list, giving
    // indices 0 and 1.
    val screenNames = listOf(OnBoardingInfoPage.PAGE1, OnBoardingInfoPage.PAGE2)
    // The remembered state keeps the current page across recompositions, starting at the first
    // entry.
    val state = rememberPagerState(initialPage = 0)
    // `animateScrollToPage` suspends, so it needs a coroutine. This scope is tied to the
    // composition, so leaving the screen cancels any scroll still running.
    val coroutineScope = rememberCoroutineScope()
    Column(
        Modifier
            .fillMaxSize()
            .background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // `weight(1f)` gives the pager all the height left after the indicator, the 56dp spacer
        // and the footer.
        HorizontalPager(
            count = screenNames.size,
            modifier = Modifier.weight(1f),
            state = state
        ) { index ->
            SliderContent(page = screenNames[index])
        }
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            activeColor = primaryTextColor().copy(alpha = 0.87f),
            inactiveColor = primaryTextColor().copy(alpha = 0.38f),
        )
        Spacer(Modifier.height(56.dp))
        // `enabled` is fixed to true, so the button is always tappable and shows the active icon.
        ForwardImageButton(enabled = true) {
            // Advance to the next page, or leave the slider after the last one.
            if (state.currentPage < screenNames.size - 1) {
                coroutineScope.launch {
                    state.animateScrollToPage(state.currentPage + 1)
                }
            } else {
                onForwardClicked()
            }
        }
    }
}

/**
 * Lays out one page: a fixed-size image, then two text lines in different colours.
 */
@Composable
fun SliderContent(
    page: OnBoardingInfoPage
) {
    Column(
        Modifier
            .wrapContentSize()
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 432dp square after `wrapContentSize` fixes the image size, and `FillBounds`
        // stretches the drawable to it without keeping its aspect ratio.
        Image(
            painter = painterResource(id = pageImageRes(page)),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .size(432.dp),
            contentScale = ContentScale.FillBounds
        )
        Spacer(Modifier.height(50.dp))
        // The description comes before the title, so the two read as one phrase, for example
        // "Workouts and practices for an" followed by "all round voice improvement".
        Text(
            text = pageDescription(page),
            style = MaterialTheme.typography.titleLarge.copy(
                color = primaryTextColor().copy(alpha = 0.87f),
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = pageTitle(page),
            style = MaterialTheme.typography.titleLarge.copy(
                color = secondaryTextColor(),
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * Any page other than PAGE1 falls through to the second image.
 */
fun pageImageRes(page: OnBoardingInfoPage): Int {
    return if (page == OnBoardingInfoPage.PAGE1) R.drawable.voicetracker_imageslider1
    else R.drawable.voicetracker_imageslider2
}

fun pageTitle(page: OnBoardingInfoPage): String {
    return if (page == OnBoardingInfoPage.PAGE1) "all round voice improvement" else "learn to be pitch perfect"
}

/**
 * The PAGE2 text holds a newline and a trailing space, so it wraps onto two lines before the title
 * line continues the sentence.
 */
fun pageDescription(page: OnBoardingInfoPage): String {
    return if (page == OnBoardingInfoPage.PAGE1) "Workouts and practices for an"
    else "See your pitch with laser\nprecise visualisation and "
}
