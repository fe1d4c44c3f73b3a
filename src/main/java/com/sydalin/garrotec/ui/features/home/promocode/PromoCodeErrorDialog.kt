/*
 * Draws a rounded, padded dialog card telling the user that a promo activation link was already
 * used. A close icon at the top right invokes action, and a help button passes its tap straight to
 * supportAction. The composable holds no state of its own; all behaviour comes from these two
 * callbacks.
 */
package com.sydalin.garrotec.ui.features.home.promocode

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.common.PrimaryButton
import com.sydalin.garrotec.ui.compose.designsystem.theme.dialogBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.DialogTextColor
import app.analytics.actions.MainViewModelResetAction
import app.common.functions.SupportAction

@Composable
fun PromoCodeErrorDialog(action: MainViewModelResetAction, supportAction: SupportAction) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(dialogBackgroundColor)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ){
            // Modifier.align(Alignment.End) inside the centred Column pushes only this 24dp button
            // to the right edge, while the icon and text below stay centred.
            IconButton(
                onClick = { action() },

                modifier = Modifier.align(Alignment.End).size(24.dp)
            ) {
                Image(painter = painterResource(R.drawable.ic_circular_close_btn), contentDescription = "Close Button")
            }
            Image(
                painter = painterResource(R.drawable.ic_link_broken),
                contentDescription = "Error Icon",
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit
            )
        // These spacers belong to the Column, so each one adds vertical space between the icon,
        // the message and the button.
        Spacer(modifier = Modifier.height(20.dp))
        // The explicit \n splits the message into two lines, and maxLines = 2 caps it there, so
        // any longer wording would be clipped at the second line.
        Text(
            text = "Sorry, this activation link has\n already been used",
            color = DialogTextColor,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(20.dp))

        PrimaryButton(
            text = stringResource(R.string.help_amp_support),
            painter = painterResource(R.drawable.ic_help_and_support_tooltip),
            onClick = supportAction
        )
        // This trailing 12dp spacer adds to the Box's 20dp bottom padding, leaving 32dp under the
        // button in all.
        Spacer(modifier = Modifier.height(12.dp))
        }
    }
}
