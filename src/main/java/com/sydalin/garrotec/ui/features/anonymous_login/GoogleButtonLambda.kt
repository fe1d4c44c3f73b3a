/*
 * Supplies the content of a Google sign-in button as a composable lambda with a RowScope receiver,
 * so a caller's button row can invoke it. It fills the width with the Google icon, a bold label in
 * the login text color and an empty spacer.
 */
package com.sydalin.garrotec.ui.features.anonymous_login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.loginButtonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.appFontFamily

val googleButtonLambda: @Composable() (RowScope.() -> Unit) = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_login_google),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.login_with_google), color = loginButtonTextColor,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = appFontFamily
        )
        // This zero-size spacer is the third child under SpaceBetween, so the label sits midway
        // between the icon's end and the row's right edge instead of at the end.
        Spacer(modifier = Modifier)
    }

}
