/*
 * Builds the "Me" tab: a top bar with a title, a settings button and two tabs, above a two-page
 * horizontal pager that shows the profile page and the sessions page. MeTabScreen owns the pager
 * state and passes its current page down to MeTabTopBar, which reports taps back through
 * onTabSelected. The screen then animates the pager in a coroutine and logs an analytics event for
 * the chosen tab. Swiping also moves the highlight, because the top bar reads currentPage on each
 * recomposition, but only tab taps log analytics.
 */
package com.sydalin.garrotec.ui.features.me

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.component.GarrotecIcon
import com.sydalin.garrotec.ui.compose.designsystem.component.GarrotecIconsSet
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.ui.compose.designsystem.theme.appBackground
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.dividerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.indicatorInactive
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.features.home.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.home.meTab.AchievementsType
import com.sydalin.garrotec.ui.features.profile.ProfileScreenContent
import com.sydalin.garrotec.ui.features.sessions.SessionScreen
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsActivity
import com.sydalin.garrotec.ui.viewmodels.MeTabViewModel
import com.sydalin.garrotec.ui.viewmodels.PracticeViewModel
import kotlinx.coroutines.launch

/**
 * clapCount and galveLor arrive as ready-made strings and are only forwarded to the profile page.
 * practiceViewModel, bottomSheetHandler and onAchievementClick also go to that page, while
 * meTabViewModel feeds the sessions page.
 */
@Composable
fun MeTabScreen(
    clapCount: String,
    galveLor: String,
    meTabViewModel: MeTabViewModel,
    practiceViewModel: PracticeViewModel,
    bottomSheetHandler: BottomSheetHandlerImpl,
    onAchievementClick: (AchievementsType) -> Unit,
) {
    // The page count is fixed at 2 and must match the two titles in MeTabTopBar's tabs list and
    // the two branches of the pager's when, so adding a page means changing all three.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // The scope is tied to this composable, so a scroll animation still running is cancelled when
    // the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Scaffold(
        modifier = Modifier.background(appBackground),
        topBar = {
            MeTabTopBar(
                selectedTab = pagerState.currentPage,
                onTabSelected = { index ->
                    coroutineScope.launch {
                        // animateScrollToPage suspends until the animation finishes, so the
                        // analytics call below runs only after the scroll completes and is skipped
                        // if the coroutine is cancelled first. For example, tapping Activity while
                        // on Profile scrolls to page 1 and then logs activityTabOpened.
                        pagerState.animateScrollToPage(index)
                        // This when has no else branch, so any index other than 0 or 1 logs
                        // nothing. Tapping the tab already shown still reaches this point and logs
                        // its event again.
                        when (index) {
                            0 -> MeTabAnalytics.meTabOpened()
                            1 -> MeTabAnalytics.activityTabOpened()
                        }
                    }
                }
            )
        }
    ) { padding ->
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(appBackground)
        ) { page ->
            when (page) {
                // The page lambda runs with the current arguments on each recomposition. Updated
                // clapCount and galveLor values reach the Profile page without the pager being
                // reset.
                0 -> ProfileScreenContent(
                    practiceViewModel = practiceViewModel,
                    clapCount = clapCount,
                    galveLor = galveLor,
                    bottomSheetHandler = bottomSheetHandler,
                    onAchievementClick = onAchievementClick
                )

                // Page 1 is the sessions list, driven by meTabViewModel under the parameter name
                // sessionsViewModel.
                1 -> SessionScreen(
                    sessionsViewModel = meTabViewModel
                )
            }
        }
    }

}

/**
 * Keeps no state of its own. selectedTab alone decides which tab is highlighted, and onTabSelected
 * only reports the tapped index back to the caller.
 */
@Composable
fun MeTabTopBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // The context is read during composition so the settings click lambda can later start an
    // activity with it.
    val context = LocalContext.current

    // These titles are hard-coded, while the heading comes from resources. Their order defines the
    // indexes sent to onTabSelected: 0 for Profile and 1 for Activity.
    val tabs = listOf("Profile", "Activity")

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title
            Text(
                text = stringResource(R.string.me),
                modifier = Modifier
                    .weight(weight = 1F)
                    .padding(start = 20.dp),
                color = primaryTextColor,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = headingFontFamily,
            )

            // A tap starts the settings activity first and logs settingsIconTapped after it.
            IconButton(
                onClick = {
                    openAppSettings(context)
                    MeTabAnalytics.settingsIconTapped()
                },
                modifier = Modifier.padding(end = 12.dp)
            ) {
                GarrotecIcon(
                    iconUrl = GarrotecIconsSet.ic_fill_settings_gear,
                    contentDescription = "Settings",
                    size = 24.dp,
                    tint = primaryTextColor
                )
            }
        }

        // Divider
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = dividerColor
        )

        // Tabs
        TabRow(
            selectedTabIndex = selectedTab,
            containerColor = MaterialTheme.colorScheme.surface,
            indicator = { positions ->
                // Thin underline under every tab, highlighted for the selected one
                positions.forEachIndexed { index, pos ->
                    TabRowDefaults.Indicator(
                        modifier = Modifier
                            .tabIndicatorOffset(pos),
                        height = 1.dp,
                        color = if (selectedTab == index) primaryTextColor else indicatorInactive
                    )
                }
            },
            tabs = {
                tabs.forEachIndexed { index, title ->
                    val selected = selectedTab == index
                    // selectedContentColor and unselectedContentColor are both white, but the Text
                    // sets its own primaryTextColor, so selection shows only through bold weight
                    // and the heading font family.
                    Tab(
                        selected = selected,
                        onClick = { onTabSelected(index) },
                        text = {
                            Text(
                                text = title,
                                color = primaryTextColor,
                                fontSize = 16.sp,
                                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                                fontFamily = if (selected) headingFontFamily else bodyFontFamily
                            )
                        },
                        modifier = Modifier.background(appBackground),
                        selectedContentColor = Color.White,
                        unselectedContentColor = Color.White
                    )
                }
            }
        )
    }
}

/**
 * Builds an explicit intent for AppSettingsActivity with no extras or flags and starts it from
 * whatever context is passed in; here that is the composition's LocalContext.
 */
fun openAppSettings(context: Context) {
    val intent = Intent(context, AppSettingsActivity::class.java)
    context.startActivity(intent)
}
