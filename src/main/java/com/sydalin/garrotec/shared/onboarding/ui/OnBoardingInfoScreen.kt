/*
 * Builds the two-page onboarding flow: a horizontal pager of info pages, a dot indicator below it,
 * and the forward button in the scaffold's bottom bar. The pager state and coroutine scope are
 * remembered here. They are passed to ForwardButtonAction along with the page list and onFinished,
 * so the button works on the same state the pager displays.
 */
package com.sydalin.garrotec.shared.onboarding.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.common.functions.NavigationAction
import com.sydalin.garrotec.shared.ui.theme.screenBackground

@Composable
fun OnBoardingInfoScreen(onFinished: NavigationAction) {
    val pages = listOf(OnBoardingInfoPage.PAGE1, OnBoardingInfoPage.PAGE2)
    // The count is fixed at 2 and must match the size of pages, because the pager content indexes
    // pages directly with the page number.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { 2 })
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        containerColor = screenBackground,
        bottomBar = {
            ForwardImageButton(
                ForwardButtonAction(
                    pagerState = pagerState,
                    pages = pages,
                    scope = coroutineScope,
                    navigation = onFinished
                )
            )
        },

        ) { padding ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
            ) { page ->
                PageContent(pages[page])
            }
            // Reading currentPage here recomposes the indicator whenever the pager's current page
            // changes.
            PageIndicator(pagerState.currentPage)

        }
    }
}
