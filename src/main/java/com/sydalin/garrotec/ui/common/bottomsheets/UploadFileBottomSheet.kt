package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleTextColor

/**
 * The RowScope receiver lets this be passed straight into a button's content slot. The same holds
 * for uploadLambda.
 */
val addAnotherSongLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.add_another_song),
        color = buttonTextColor,
        style = MaterialTheme.typography.titleSmall
    )
}

val giveSongTitleLambda: (@Composable () -> Unit) = {
    Text(
        text = stringResource(R.string.give_your_song_a_title),
        color = titleTextColor,
        style = MaterialTheme.typography.bodyLarge.copy(
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

val uploadLambda: @Composable (RowScope.() -> Unit) = {
    Text(
        text = "Upload",
        color = buttonTextColor,
        style = MaterialTheme.typography.labelLarge,
    )
}
