/*
 * Builds the self-paced tab's toolbar from the fragment's three ViewModels and scroll flag,
 * routing search to the courses screen and profile clicks to music style selection.
 */
package com.sydalin.garrotec.ui.features.learn

import androidx.compose.runtime.Composable
import com.sydalin.garrotec.ui.Utils
import com.sydalin.garrotec.ui.compose.designsystem.component.toolbar

/**
 * Toolbar content for the self-paced tab.
 */
@Composable
internal fun ToolbarContent(fragment: SelfPacedCourseTabFragment) {
    // Search does nothing while the fragment's searchScreenLauncher is null.
    toolbar(
        onSearchClick = {
            fragment.searchScreenLauncher?.let { launcher ->
                Utils.openScreen(fragment.activity, "courses", null, launcher)
            }
        },
        galveLorViewModel = fragment.galveLorViewModel,
        obnoRaViewModel = fragment.obnoRaViewModel,
        musicInterestViewModel = fragment.musicInterestViewModel,
        onProfileClick = { fragment.openMusicStyleSelection() },
        isScrolled = fragment.isScrolledState.value
    )
}
