package com.sydalin.garrotec.shared.course.ui.courseTile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.featured

/**
 * Label for a RowScope slot. Color.Unspecified lets the text take its colour from the style or the
 * enclosing content colour.
 */
val buttonLabel: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(Res.string.featured),
        color = Color.Unspecified,
        style = MaterialTheme.typography.labelLarge
    )
}
