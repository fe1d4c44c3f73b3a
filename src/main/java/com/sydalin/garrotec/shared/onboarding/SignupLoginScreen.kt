/*
 * Builds the onboarding signup/login column: a subtitle, a divider, an optional header banner, the
 * sign-in button, an optional skip button and a terms-and-privacy row. SignupLoginScreen reads two
 * flags from the view model, and these flags decide which optional pieces appear. All clicks go
 * straight to lambdas supplied by the caller, so this code holds no state of its own. The smaller
 * composables are helpers that SignupLoginScreen places in a fixed top-to-bottom order.
 */
package com.sydalin.garrotec.shared.onboarding

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.shared.onboarding.viewmodel.SignupLoginViewModel
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.headerBackground
import com.sydalin.garrotec.shared.ui.theme.headerTextColor
import com.sydalin.garrotec.shared.ui.theme.iconTextColor
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.subtitleColor
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.auth_button_label
import garrotec.shared.generated.resources.google_logo
import garrotec.shared.generated.resources.privacy_policy
import garrotec.shared.generated.resources.signup_login_header
import garrotec.shared.generated.resources.signup_login_subtitle
import garrotec.shared.generated.resources.skip_button_label
import garrotec.shared.generated.resources.terms_and_conditions
import garrotec.shared.generated.resources.terms_prefix

/**
 * Signup/login view with the sign-in button, an optional skip button and the terms links.
 *
 * @param viewModel backing view model
 * @param isEnabled hides the skip button when true
 */
@Composable
fun SignupLoginScreen(
    viewModel: SignupLoginViewModel,
    isEnabled: Boolean,
    tncClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
    headerContent: () -> Unit,
    footerContent: () -> Unit,
) {
    // The no-argument collectAsState only works on a StateFlow, so both flags start from the
    // flow's current value. The screen recomposes whenever either flow emits.
    val skipLogin by viewModel.skipLoginEnabledFlow.collectAsState()
    val promoCodeEnabled by viewModel.promoCodeEnabledFlow.collectAsState()
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(Res.string.signup_login_subtitle),
            color = subtitleColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )

        Spacer(modifier = Modifier.height(27.dp))

        Divider(
            thickness = 1.dp,
            color = dividerColor
        )

        Spacer(modifier = Modifier.height(27.dp))

        // The header banner depends on promoCodeEnabled, not on skipLogin or isEnabled.
        if (promoCodeEnabled) {
            HeaderText()
        }
        // The sign-in button's click is wired to headerContent. The caller's 48dp padding is
        // applied before AuthButton adds its own fillMaxWidth, so the button fills the width left
        // after that inset.
        AuthButton(
            onClick = headerContent,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp)
        )

        // Both conditions must hold for the skip button to show. For example, skipLogin true with
        // isEnabled false shows it, while skipLogin true with isEnabled true hides it.
        if (skipLogin && !isEnabled) {
            // The outlined look comes from a transparent container, zero default elevation and a
            // 1dp PrimaryColor border on a regular Button.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 16.dp),
                onClick = footerContent,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = Color.Transparent
                ),
                elevation = ButtonDefaults.elevatedButtonElevation(
                    defaultElevation = 0.dp
                ),
                border = BorderStroke(
                    width = 1.dp,
                    color = PrimaryColor
                )
            ) {
                Text(
                    text = stringResource(Res.string.skip_button_label),
                    modifier = Modifier.padding(vertical = 2.dp),
                    color = PrimaryColor,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }

        Spacer(modifier = Modifier.height(37.dp))

        TermsAndPrivacyText(
            tncClick = tncClick,
            privacyPolicyClick = privacyPolicyClick
        )
    }
}

@Composable
fun TermsAndPrivacyText(
    tncClick: () -> Unit,
    privacyPolicyClick: () -> Unit,
) {
    // TextStyle.merge lets the non-unspecified fields of the argument override the base. The
    // theme's labelSmall therefore keeps its other settings but takes PrimaryColor and 10sp.
    val smallStyle = MaterialTheme.typography.labelSmall.merge(
        TextStyle(
            color = PrimaryColor,
            fontSize = 10.sp,
        )
    )
    // The links inherit everything from smallStyle and only add bold weight, so they differ from
    // the plain text by weight alone.
    val boldStyle =
        smallStyle.merge(TextStyle(fontWeight = FontWeight.Bold))

    Row {
        Text(
            text = stringResource(Res.string.terms_prefix),
            style = smallStyle
        )
        // This spacer text has no style, so it uses the ambient text style instead of smallStyle's
        // 10sp.
        Text(
            text = " "
        )
        // Only the two bold segments have clickable modifiers, and each one only forwards to the
        // matching callback passed in.
        Text(
            text = stringResource(Res.string.terms_and_conditions),
            modifier = Modifier.clickable {
                tncClick()
            },
            style = boldStyle
        )
        Text(
            text = " and ",
            style = smallStyle
        )
        Text(
            text = stringResource(Res.string.privacy_policy),
            modifier = Modifier.clickable {
                privacyPolicyClick()
            },
            style = boldStyle
        )
    }
}

@Composable
fun HeaderText() {
    // Modifier order matters here. Because padding comes before background, the headerBackground
    // fill covers only the area inside the 20dp horizontal and 13dp vertical insets.
    Text(
        text = stringResource(Res.string.signup_login_header),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 13.dp)
            .background(
                color = headerBackground,
                shape = RectangleShape
            ),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleLarge.merge(
            TextStyle(color = headerTextColor)
        )
    )
}

@Composable
fun AuthButton(
    onClick: () -> Unit,
    modifier: Modifier
) {
    // Because this fillMaxWidth is chained after the caller's modifier, it fills whatever width
    // remains after the caller's padding.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = PrimaryColor,
            contentColor = Color.White,
        ),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the logo as decorative for accessibility services,
            // so the label text alone describes the button.
            Image(
                painter = painterResource(Res.drawable.google_logo),
                contentDescription = null
            )
            // The colour set in the style, iconTextColor, is used instead of the button's white
            // contentColor. Text falls back to the content colour only when the style colour is
            // unspecified.
            Text(
                text = stringResource(Res.string.auth_button_label),
                style = MaterialTheme.typography.labelLarge.merge(
                    TextStyle(color = iconTextColor)
                ),
            )
        }
    }
}
