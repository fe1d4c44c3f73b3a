/*
 * Wraps the design-system app bar in a composable of the same shape, so callers give modifier,
 * title, background colour and back-click callback in one call.
 */
package garrotec.compose.appbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sydalin.garrotec.ui.compose.designsystem.component.garrotecAppBar

/**
 * The suppression only silences a parameter-count lint warning and has no effect at runtime.
 */
@Suppress("LongParameterList")
@Composable
fun AppBarContent(
    modifier: Modifier,
    title: String,
    backgroundColor: Color,
    onBackClick: () -> Unit
) {
    // Every argument is passed to garrotecAppBar unchanged.
    garrotecAppBar(
        modifier = modifier,
        title = title,
        backgroundColor = backgroundColor,
        onBackClick = onBackClick
    )
}
