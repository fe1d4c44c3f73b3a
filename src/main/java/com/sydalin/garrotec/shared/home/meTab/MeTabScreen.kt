/*
 * Builds a two-page personal tab: a header showing the user's name, a settings button and a tab
 * row, above a horizontal pager that shows either a profile page or a session page. MeTabScreen
 * owns the pager state and passes only the current page index down to MeTabTopBar. Tab clicks come
 * back through a callback that scrolls the pager in a coroutine and then logs an analytics event.
 * The starting page is taken from the navigation argument "initialSubTab", and page indices follow
 * the order of MeTabs entries, with 0 for profile and 1 for activity.
 */
package com.sydalin.garrotec.shared.home.meTab

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry

import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.utils.CustomBundle

import com.sydalin.garrotec.shared.obnoRa.viewmodel.ObnoRaViewModel
import com.sydalin.garrotec.shared.home.meTab.activity.SessionScreen
import com.sydalin.garrotec.shared.home.meTab.profile.ProfileScreen
import com.sydalin.garrotec.shared.galveLor.ui.GalveLorViewModel
import com.sydalin.garrotec.shared.ui.common.BottomSheetHandlerImpl
import com.sydalin.garrotec.shared.ui.theme.BackgroundColor
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.unselectedTabColor
import com.sydalin.garrotec.shared.utils.Utils
import com.sydalin.garrotec.ui.features.home.BottomSheetMetricAction

import kotlinx.coroutines.launch

import app.common.functions.NavigationAction

import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.activity
import garrotec.shared.generated.resources.profile

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MeTabScreen(
    backStackEntry: NavBackStackEntry,
    obnoRaViewModel: ObnoRaViewModel,
    galveLorViewModel: GalveLorViewModel,
    meTabViewModel: MeTabViewModel,
    launchWhatsAppChat: () -> Unit,
    navigator: NavigationAction?,
    metricAction : BottomSheetMetricAction?,
    bottomSheetHandler: BottomSheetHandlerImpl
) {
    // This is null when the entry has no arguments or the key is absent, and that case opens page
    // 0.
    val initialSubTab = backStackEntry.arguments?.getString("initialSubTab")
    // Only the exact string "activity" selects page 1; null or any other value starts on page 0.
    // Page count is read from MeTabs.entries, so each new enum entry adds a page that the when
    // below must also handle.
    val pagerState = rememberPagerState(
        initialPage = if (initialSubTab == "activity") 1 else 0,
        pageCount = { MeTabs.entries.size }
    )
    // This scope is tied to this composition, so a scroll launched from a tab click is cancelled
    // when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        modifier = Modifier
            .background(BackgroundColor),
        topBar = {
            MeTabTopBar(
                selectedIndex = pagerState.currentPage,
                navigator = navigator,
                pagerListener = { page ->
                    coroutineScope.launch {
                        // animateScrollToPage suspends until the animation ends, so the event
                        // below is logged only after the scroll finishes. If the coroutine is
                        // cancelled mid-scroll, nothing is logged. Swiping the pager by hand never
                        // reaches this callback, so swipes are not logged.
                        pagerState.animateScrollToPage(page)

                        // Log which tab was opened
                        if (page == 0) {
                            // Each click sends a new empty bundle, so the event name alone tells
                            // the two tabs apart.
                            AnalyticsUtils.logEvent(CustomBundle(), "me_page_profile_clicked")
                        } else if (page == 1) {
                            AnalyticsUtils.logEvent(CustomBundle(), "me_page_activity_clicked")
                        }
                    }
                }
            )
        }) { paddingValues ->

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(BackgroundColor)
        ) { page ->
            when (page) {
                // Page 0 must stay aligned with MeTabs.PROFILE, because the tab labels are built
                // from the same enum order.
                0 -> {
                    ProfileScreen(meTabViewModel, obnoRaViewModel, galveLorViewModel, launchWhatsAppChat, metricAction, bottomSheetHandler)
                }

                1 -> {
                    SessionScreen(meTabViewModel)
                }
            }
        }
    }
}

/**
 * Holds no selection state of its own. It highlights whatever selectedIndex the pager reports and
 * hands clicks back to the caller, so the highlight moves only as pagerState.currentPage changes,
 * whether from a click or a swipe.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MeTabTopBar(
    selectedIndex: Int,
    navigator: NavigationAction?,
    pagerListener: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(BackgroundColor)) {
        Row(modifier = Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the name take all the width the icon does not use, which pushes the
            // settings button to the end of the row.
            Text(
                text = Utils.getUserFullName(),
                color = PrimaryColor,
                fontFamily = primaryFontFamily(),
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 20.dp)
            )
            // When navigator is null, the button is still shown and clickable but does nothing.
            IconButton(
                onClick = { navigator?.invoke() },
                modifier = Modifier.padding(end = 12.dp),
                content = {
                    Icon(imageVector = Icons.Filled.Settings, contentDescription = null)
                }
            )
        }
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = dividerColor
        )
        // The indicator lambda draws a 1dp line under every tab, not only the selected one. The
        // selected tab's segment uses PrimaryColor and the others use unselectedTabColor, so the
        // row shows one continuous line with a highlighted part.
        TabRow(
            selectedTabIndex = selectedIndex,
            containerColor = MaterialTheme.colorScheme.primary,
            indicator = { tabPositions ->
                tabPositions.forEachIndexed { index, tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions),
                        height = 1.dp,
                        color = if (selectedIndex == index) PrimaryColor
                        else unselectedTabColor
                    )
                }
            }
        ) {
            // The position of each entry in MeTabs is the index passed to pagerListener, and
            // therefore the page the pager scrolls to.
            MeTabs.entries.forEachIndexed { index, meTabs ->
                val isSelected = selectedIndex == index
                // This when covers every enum value without an else branch, so adding a MeTabs
                // entry fails to compile until it is given a label.
                val text = when (meTabs) {
                    MeTabs.PROFILE -> Res.string.profile
                    MeTabs.ACTIVITY -> Res.string.activity
                }
                // Both content colors are Unspecified and the Text sets PrimaryColor itself, so
                // the tab's colour never changes with selection. The selected state shows only
                // through the font family and weight.
                Tab(
                    selected = isSelected,
                    onClick = {
                        pagerListener(index)
                    },
                    modifier = Modifier.background(BackgroundColor),
                    selectedContentColor = Color.Unspecified,
                    unselectedContentColor = Color.Unspecified,
                    text = {
                        Text(
                            text = stringResource(text),
                            color = PrimaryColor,
                            fontFamily = if(isSelected) primaryFontFamily() else secondaryFontFamily(),
                            fontWeight = if(isSelected) FontWeight.Bold else FontWeight.Normal,
                            fontSize = 16.sp,
                        )
                    })
            }
        }
    }
}
