/*
 * Draws the home screen's bottom tab bar and keeps it in step with navigation. It collects the
 * controller's back stack entries as state and reads the current route. A tab counts as selected
 * when that route equals the tab's tabName, and the flag picks its icon variant and label
 * brightness. Tapping a tab navigates to its tabName, saving the state of the route being left and
 * restoring any state saved for the target.
 */
package com.sydalin.garrotec.shared.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.sydalin.garrotec.shared.ui.theme.baseTextColor
import com.sydalin.garrotec.shared.ui.theme.BottomBarBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.ic_tab_learn
import garrotec.shared.generated.resources.ic_tab_learn_selected
import garrotec.shared.generated.resources.ic_tab_me
import garrotec.shared.generated.resources.ic_tab_me_selected
import garrotec.shared.generated.resources.ic_tab_practice
import garrotec.shared.generated.resources.ic_tab_practice_selected
import garrotec.shared.generated.resources.ic_tab_song
import garrotec.shared.generated.resources.ic_tab_song_selected
import garrotec.shared.generated.resources.tab_learn
import garrotec.shared.generated.resources.tab_me
import garrotec.shared.generated.resources.tab_practice
import garrotec.shared.generated.resources.tab_song

/**
 * The modifier is applied to the NavigationBar only, not to the enclosing Column, so the divider
 * above the bar is not affected by it.
 */
@Composable
fun BottomNavigationBar(
    modifier: Modifier = Modifier,
    navController: NavHostController
) {
    // Starts as null, so before the flow first emits there is no current route and no tab shows as
    // selected.
    val navBackStackEntry by navController.currentBackStackEntryFlow.collectAsState(
        initial = null
    )
    // Null when there is no entry or the destination has no route, in which case the comparison
    // below is false for every tab.
    val currentRoute = navBackStackEntry?.destination?.route

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A 1 dp line at 20% of the base text color separates the bar from the content above it.
        Divider(
            thickness = 1.dp,
            color = baseTextColor.copy(alpha = 0.2f)
        )
        NavigationBar(
            modifier = modifier,
            containerColor = BottomBarBackgroundColor
        ) {
            // Emits one item per enum entry, in declaration order, and marks an item selected by
            // exact string equality between the route and tabName.
            HomeScreenTabs.entries.forEach { tab ->
                val screen = tab.tabName
                val selected = currentRoute == screen

                // Each item gets its own interaction source, remembered at its position in the
                // loop across recompositions.
                val interactionSource = remember { MutableInteractionSource() }

                // The indicator color is transparent, so selection is shown only by the icon swap
                // and the label alpha.
                NavigationBarItem(
                    selected = selected,
                    onClick =
                        { navController.navigate(tab.tabName) {
                            // If there is no current route, return@navigate leaves the builder
                            // early, so launchSingleTop and restoreState below are never set and
                            // navigation runs with default options.
                            popUpTo(currentRoute ?: return@navigate) { saveState = true }
                            // Tapping the tab that is already on top does not push a second copy
                            // of it.
                            launchSingleTop = true
                            // Brings back state that was saved when this tab was popped by an
                            // earlier tap.
                            restoreState = true
                        }},
                    icon = {
                        Image(
                            painter = painterResource(
                                when (tab) {
                                    // This when is exhaustive over the enum, so a new
                                    // HomeScreenTabs entry needs a branch here and in the label's
                                    // when below.
                                    HomeScreenTabs.PRACTICE -> if (selected) Res.drawable.ic_tab_practice_selected else Res.drawable.ic_tab_practice
                                    HomeScreenTabs.LEARN -> if (selected) Res.drawable.ic_tab_learn_selected else Res.drawable.ic_tab_learn
                                    HomeScreenTabs.SONG -> if (selected) Res.drawable.ic_tab_song_selected else Res.drawable.ic_tab_song
                                    HomeScreenTabs.ME -> if (selected) Res.drawable.ic_tab_me_selected else Res.drawable.ic_tab_me
                                }
                            ),
                            contentDescription = null
                        )
                    },
                    label = {
                        Text(
                            text = stringResource(
                                when (tab) {
                                    // The label alpha is 0.87 when the tab is selected and 0.38
                                    // otherwise.
                                    HomeScreenTabs.PRACTICE -> Res.string.tab_practice
                                    HomeScreenTabs.LEARN -> Res.string.tab_learn
                                    HomeScreenTabs.SONG -> Res.string.tab_song
                                    HomeScreenTabs.ME -> Res.string.tab_me
                                }
                            ),
                            color = baseTextColor.copy(
                                alpha = (if (selected) 0.87f else 0.38f)
                            ),
                            fontSize = 11.sp,
                            fontFamily = primaryFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 1.sp
                        )

                    },
                    alwaysShowLabel = true,
                    colors = NavigationBarItemDefaults.colors(
                        indicatorColor = Color.Transparent
                    ),
                    interactionSource = interactionSource
                )
            }
        }
    }
}
