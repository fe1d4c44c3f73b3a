/*
 * Draws the home screen's bottom bar as a thin divider above a Material 3 navigation bar with one
 * item per HomeScreenTabs entry. The selected item is the one whose tabName equals the current
 * back stack route, which currentTabName reads as Compose state, so the bar recomposes on every
 * navigation. Tapping another tab navigates to its tabName route, clears the back stack while
 * saving the popped state, and then logs an analytics event for that tab. Icons and label alpha
 * switch on the same selected flag.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.firebase.analytics.CourseAnalytics
import com.sydalin.garrotec.shared.firebase.analytics.MeTabAnalytics
import com.sydalin.garrotec.shared.firebase.analytics.SongAnalytics
import com.sydalin.garrotec.shared.home.HomeScreenTabs

import com.sydalin.garrotec.shared.ui.theme.navBarContainerColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily
import com.sydalin.garrotec.ui.compose.designsystem.theme.onSurfaceColor

/**
 * Callers pass the NavHostController that hosts the routes named by HomeScreenTabs.tabName;
 * modifier is applied to the NavigationBar only, not to the divider above it.
 */
@Composable
fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // Read once here and captured by every item's onClick, so all items compare against the same
    // route in a given composition.
    val currentDestination = currentTabName(navController)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = onSurfaceColor().copy(alpha = 0.2f)
        )
        NavigationBar(
            modifier = modifier,
            containerColor = navBarContainerColor()
        ) {
            // Items follow the enum's declaration order; a route that matches no tabName, or a
            // null route, leaves every item unselected.
            HomeScreenTabs.entries.forEach { destination ->
                val selected = currentDestination == destination.tabName
                // Remembered by call position inside the loop, so each tab keeps its own
                // interaction source while the entries keep their order.
                val interactionSource = remember { MutableInteractionSource() }
                // Tapping the already selected tab returns early, so it neither navigates nor logs
                // an event; the indicator is made transparent, so selection shows only through the
                // icon and the label alpha (0.87 selected, 0.38 otherwise).
                NavigationBarItem(
                    selected = selected,
                    onClick = {
                        if (currentDestination == destination.tabName) return@NavigationBarItem
                        navController.navigate(destination.tabName) {
                            // Pops everything up to and including the graph's start destination,
                            // so the back stack is left holding just the chosen tab.
                            popUpTo(navController.graph.startDestinationId) {
                                inclusive = true
                                // Saves the popped entries' state so it can be restored when the
                                // user returns to that tab.
                                saveState = true
                            }

                            // Together these avoid stacking a second copy of a tab and bring back
                            // its saved state, e.g. scroll position, on return.
                            launchSingleTop = true
                            restoreState = true
                        }
                        when (destination) {
                            // Logged after navigate is called, one event per tab; a new enum entry
                            // needs a branch here as well.
                            HomeScreenTabs.ME -> MeTabAnalytics.logMeTabSelected()
                            HomeScreenTabs.PRACTICE -> CourseAnalytics.logPracticeTabSelected()
                            HomeScreenTabs.LEARN -> CourseAnalytics.logLearnTabSelected()
                            HomeScreenTabs.SONG -> SongAnalytics.logSongTabSelected()
                        }
                    },
                    icon = {
                        val icon =
                            when (destination) {
                                // The when is an expression over the enum, so every tab must have
                                // a branch; each branch picks the selected or plain drawable from
                                // the same flag.
                                HomeScreenTabs.PRACTICE -> {
                                    painterResource(
                                        id = if (selected) R.drawable.ic_practice_icon_selected else R.drawable.ic_practice_icon
                                    )
                                }

                                HomeScreenTabs.LEARN -> {
                                    painterResource(
                                        id = if (selected) R.drawable.ic_courses_icon_selected else R.drawable.ic_courses_icon
                                    )
                                }

                                HomeScreenTabs.SONG -> {
                                    painterResource(
                                        id = if (selected) R.drawable.ic_songs_icon_selected else R.drawable.ic_songs_icon
                                    )
                                }

                                HomeScreenTabs.ME -> {
                                    painterResource(
                                        id = if (selected) R.drawable.ic_profile_icon_selected else R.drawable.ic_profile_icon
                                    )
                                }
                            }
                        Image(
                            painter = icon,
                            contentDescription = destination.tabName,
                        )
                    },
                    label = {
                        Text(
                            text = destination.tabName,
                            color = onSurfaceColor().copy(alpha = if (selected) 0.87f else 0.38f),
                            fontSize = 11.sp,
                            fontFamily = appFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 1.sp
                        )
                    },
                    alwaysShowLabel = true,
                    colors = NavigationBarItemDefaults.colors().copy(selectedIndicatorColor = Color.Transparent),
                    interactionSource = interactionSource
                )
            }
        }
    }
}

/**
 * The route of the destination navController shows, which for the home tabs is the tab's name;
 * null before the first destination is shown.
 */
@Composable
fun currentTabName(navController: NavHostController): String? {
    val backStackEntry by navController.currentBackStackEntryAsState()
    return backStackEntry?.destination?.route
}
