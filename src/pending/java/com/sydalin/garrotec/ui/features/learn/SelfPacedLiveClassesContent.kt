package com.sydalin.garrotec.ui.features.learn

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme

/**
 * Live classes section content for the self-paced tab.
 */
@Composable
internal fun SelfPacedLiveClassesContent(
    view: ComposeView,
    fragment: SelfPacedCourseTabFragment
) {
    // LiveClassesBody is wrapped in GarrotecTheme here, so it draws with that theme's values.
    GarrotecTheme {
        LiveClassesBody(
            view = view,
            fragment = fragment
        )
    }
}
