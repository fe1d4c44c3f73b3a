/*
 * Shows a modal prompt that asks the user to confirm renewing the current subscription.
 * RenewSubscription reads the active subscription from the payment repository and builds a message
 * from two localized halves placed around the plan's end date. It passes the title and that
 * message to ConfirmationDialog inside a Dialog window. ConfirmationDialog only draws a title, a
 * description and two buttons, and reports the choice through its callbacks, so the caller decides
 * when the dialog disappears.
 */
package com.sydalin.garrotec.shared.appSettings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.buttonBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.dialogBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.onAccentColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import screenactions.ScreenAction
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.cancel
import garrotec.shared.generated.resources.renew
import garrotec.shared.generated.resources.renew_subscription_message_end
import garrotec.shared.generated.resources.renew_subscription_message_start
import garrotec.shared.generated.resources.renew_subscription_title

/**
 * To close the dialog, the caller must stop calling this composable. onDismiss is forwarded for
 * back presses, outside taps (the DialogProperties defaults) and the Cancel button.
 */
@Composable
fun RenewSubscription(viewModel: ScreenAction, onDismiss: () -> Unit) {
    // This is called directly in the composable body and is not remembered, so the repository is
    // queried again on every recomposition.
    val subscription = PaymentRepositoryImpl.getInstance().getActiveSubscription()
    val firstSection = stringResource(Res.string.renew_subscription_message_start)
    val secondSection = stringResource(Res.string.renew_subscription_message_end)
    // The date gets one space before it and none after, so the end resource must supply its own
    // leading space or punctuation. For example, halves "A" and "B" around date "D" give "A DB".
    val renewMessage = buildString {
        append(firstSection)
        append(" ")
        append(subscription.activePlanEndDate)
        append(secondSection)
    }
    // Dialog to confirm renewal
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties()
    ) {
        // Confirming only invokes viewModel and never calls onDismiss, so the dialog stays on
        // screen after Renew until the caller removes it.
        ConfirmationDialog(
            title = stringResource(Res.string.renew_subscription_title),
            description = renewMessage,
            onConfirm = {
                viewModel()
            },
            onDismiss = { onDismiss() }
        )
    }
}
/**
 * This composable holds no state; its two callbacks are invoked only from the button click
 * handlers.
 */
@Composable
fun ConfirmationDialog(title: String, description: String,onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // This padding stacks with the Column's own 24.dp padding, which places the content 48.dp
    // inside the rounded background on every side.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .background(dialogBackgroundColor, shape = RoundedCornerShape(8.dp))
            .padding(24.dp), // Padding to give a margin around the dialog
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = 12.dp),
                color = primaryTextColor.copy(alpha = 0.87f),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center
            )

            // Description
            Text(
                text = description,
                modifier = Modifier.padding(bottom = 21.5.dp),
                color = primaryTextColor.copy(alpha = 0.87f),
                fontSize = 16.sp,
                textAlign = TextAlign.Start
            )

            // Cancel (Left-aligned) and Renew (Right-aligned) Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Cancel Button (Left-aligned)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(buttonBackgroundColor, RectangleShape)
                        .border(1.dp, accentColor,shape = RoundedCornerShape(12.dp))
                        .padding(vertical = 8.dp)
                        .clickable { onDismiss() },
                    contentAlignment = Alignment.Center
                ) {
                    // Cancel draws accent-colored text and an accent outline, while Renew inverts
                    // this with an accent fill and onAccentColor text.
                    Text(
                        text = stringResource(Res.string.cancel),
                        color = accentColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = secondaryFontFamily()
                    )
                }
                // Both buttons carry weight(1f), so the row width left after this fixed gap is
                // split evenly. In a 300.dp row, each button gets (300 − 35) / 2 = 132.5.dp.
                Spacer(modifier = Modifier.width(35.dp))
                // Renew Button (Right-aligned)
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .clip(shape = RoundedCornerShape(12.dp))
                        .background(accentColor, RectangleShape)
                        .padding(vertical = 8.dp)
                        .clickable { onConfirm() },
                    contentAlignment = Alignment.Center
                ) {
                    // The clip placed before background rounds the filled Renew surface to 12.dp
                    // corners. On Cancel, only the border is rounded.
                    Text(
                        text = stringResource(Res.string.renew),
                        color = onAccentColor,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        fontFamily = secondaryFontFamily()
                    )
                }
            }
        }
    }
}
