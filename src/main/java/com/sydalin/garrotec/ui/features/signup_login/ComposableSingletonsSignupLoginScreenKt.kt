/*
 * Holds four fixed composable lambdas for the sign-in prompt: the message text, the Google
 * button's icon-and-label row, the later button's label and a loading overlay. Each is a value
 * rather than a function, so callers can pass it straight into a content slot. Strings are
 * resolved each time a lambda composes, so they follow the current configuration.
 */
package com.sydalin.garrotec.ui.features.signup_login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.component.LoadingOverlay
import com.sydalin.garrotec.ui.compose.designsystem.theme.googleButtonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.laterButtonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.signInMessageTextColor

object ComposableSingletonsSignupLoginScreenKt {

    /**
     * The style starts from the theme's bodyLarge, and merge overrides only the color, keeping
     * that style's font, size and spacing.
     */
    val signInMessageText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.sign_in_to_activate_your_n_garrotec_premium_subscription),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
                .merge(
                    TextStyle(color = signInMessageTextColor())
                )
        )
    }

    /**
     * The RowScope receiver lets this fill a button's content slot. SpaceBetween only spreads the
     * icon and label apart when the row gets more width than they need; otherwise they sit side by
     * side.
     */
    val googleLoginButtonContent: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and read only
            // the label.
            Image(
                painter = painterResource(R.drawable.ic_login_google),
                contentDescription = null
            )
            Text(
                text = stringResource(R.string.login_with_google),
                style = MaterialTheme.typography.labelLarge
                    .merge(
                        TextStyle(color = googleButtonTextColor())
                    )
            )
        }
    }

    /**
     * The color argument overrides only labelLarge's color, like the merge above. The 2.dp
     * vertical padding adds height around the label.
     */
    val mayBeLaterButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.may_be_later),
            modifier = Modifier.padding(vertical = 2.dp),
            color = laterButtonTextColor(),
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * A new LoadingOverlay is constructed on every composition of this lambda before ShowLoading
     * draws it.
     */
    val loadingOverlayContent: @Composable () -> Unit = {
        LoadingOverlay().ShowLoading()
    }
}
