package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.sydalin.garrotec.R

/** The app's icons: each is a source that GarrotecIcon loads (a drawable here, a URL works too). */
object GarrotecIconsSet {
    val ic_fill_settings_gear: Any = R.drawable.ic_settings_icon
}

/** Shows one icon of GarrotecIconsSet (or any URL) at the given size, tinted. */
@Composable
fun GarrotecIcon(iconUrl: Any, contentDescription: String?, size: Dp, tint: Color, modifier: Modifier = Modifier) {
    AsyncImage(
        model = iconUrl,
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        colorFilter = ColorFilter.tint(tint),
    )
}
