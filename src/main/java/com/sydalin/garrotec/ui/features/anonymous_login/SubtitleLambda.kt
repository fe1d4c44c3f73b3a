/*
 * Renders the centered sign-in subtitle as a parameterless composable lambda. It takes the theme's
 * bodyLarge style and merges in a TextStyle that overrides only the color with
 * signInSubtitleColor.
 */
package com.sydalin.garrotec.ui.features.anonymous_login

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.signInSubtitleColor

val subtitleLambda: @Composable() (() -> Unit) = {
    Text(
        text = stringResource(R.string.sign_in_to_activate_your_n_garrotec_premium_subscription),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge
            .merge(TextStyle(color = signInSubtitleColor))

    )
}
