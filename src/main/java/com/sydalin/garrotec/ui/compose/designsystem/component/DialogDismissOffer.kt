/*
 * Shows a modal offer of a discounted premium plan when the user tries to leave, built from one
 * optional PremiumPlanDomain. The composable reads price fields from that domain and derives the
 * pre-discount price for a struck-through line. It then shows the plan's price and offer text
 * above two buttons. Control leaves only through the callbacks: onDismiss for the dismiss button
 * and for the dialog's own dismiss request, and onValueChange for the buy button. The only local
 * state is a remembered string handed to onValueChange.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.sydalin.garrotec.R
import com.sydalin.garrotec.domain.model.payment.PremiumPlanDomain
import com.sydalin.garrotec.ui.compose.designsystem.theme.GarrotecTheme
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.dialogBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.onPrimaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.subtitleColor

/**
 * The class holds no fields, so its composable member must be called on an instance from inside a
 * composition.
 */
class DialogDismissOffer {
    @Composable
    fun DismissOfferDialog(
        domain: PremiumPlanDomain? = null,
        onDismiss: () -> Unit = {},
        onValueChange: (String) -> Unit = {},
    ) {
        // remember keeps this holder across recompositions; it starts empty and is read only when
        // the buy button is pressed.
        val text = remember { mutableStateOf("") }
        // Passing onDismiss as the dismiss request makes a back press or outside tap report the
        // same event as the dismiss button. The dialog does not hide itself, so the caller must
        // stop emitting it.
        Dialog(onDismissRequest = onDismiss) {
            GarrotecTheme {
                // The rounded background is drawn on this box, so the column's 16dp padding sits
                // inside the coloured area.
                Box(
                    modifier = Modifier.background(
                        dialogBackgroundColor(),
                        shape = RoundedCornerShape(8.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            modifier = Modifier
                                .padding(bottom = 12.dp)
                                .fillMaxWidth(),
                            text = stringResource(R.string.are_you_sure),
                            style = MaterialTheme.typography.titleLarge,
                            color = bodyTextColor(),
                            textAlign = TextAlign.Center)
                        Text(
                            modifier = Modifier
                                .padding(bottom = 12.dp)
                                .fillMaxWidth(),
                            text = stringResource(R.string.this_discount_is_only_valid_today),
                            style = MaterialTheme.typography.bodyLarge,
                            color = bodyTextColor(),
                            textAlign = TextAlign.Center,
                        )

                        // Undiscounted price, shown struck through below
                        var calculatePriceWithoutDiscount =  domain?.totalAmount
                        // The > 0f check avoids dividing by zero or by a negative percent. With a
                        // null domain the value stays null, and with a percent of zero or less it
                        // stays totalAmount.
                        if (domain != null && domain.percentDiscountFromOrigPlan > 0f) {
                            // Scales the paid amount by 100 over the percent, evaluated left to
                            // right: for percentDiscountFromOrigPlan 25 and totalAmount 30, 100 /
                            // 25 gives 4 and 4 * 30 gives 120. The !! calls cannot throw, because
                            // the condition above already checked domain for null.
                            calculatePriceWithoutDiscount =
                                100 / domain!!.percentDiscountFromOrigPlan * domain!!.totalAmount
                        }

                        // The symbol and amount are joined without a space, and a null domain
                        // makes each template print the text null.
                        Text(
                            modifier = Modifier
                                .padding(bottom = 1.dp)
                                .fillMaxWidth(),
                            text = "${domain?.currencySymbol}$calculatePriceWithoutDiscount",
                            style = MaterialTheme.typography.headlineSmall,
                            color = bodyTextColor(),
                            textDecoration = TextDecoration.LineThrough,
                            textAlign = TextAlign.Center)

                        // Unlike the line above, this shows the ready-made planTotalPrice as it
                        // is, with no currency symbol added here.
                        Text(
                            modifier = Modifier
                                .padding(bottom = 1.dp)
                                .fillMaxWidth(),
                            text = "${domain?.planTotalPrice}",
                            style = MaterialTheme.typography.titleMedium,
                            color = bodyTextColor(),
                            textAlign = TextAlign.Center)

                        // fontSize overrides the size from the labelLarge style while the style's
                        // other settings remain.
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = "${domain?.offerDescription}",
                            style = MaterialTheme.typography.labelLarge,
                            color = subtitleColor(),
                            textAlign = TextAlign.Center,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // Both buttons take weight 1f, so they split the row's width equally after
                        // the 8dp spacer.
                        Row {
                            // A Material 3 button with a primary-coloured border, used to leave
                            // the offer.
                            Button(
                                modifier = Modifier.weight(1f),
                                onClick = { onDismiss() },
                                shape = RoundedCornerShape(8.dp),
                                border = BorderStroke(
                                    1.dp,
                                    color = primaryColor()
                                )
                            ) {
                                DismissOfferDismissText()
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                            // This button uses the older material Button because its colours come
                            // from material ButtonDefaults, whose buttonColors takes
                            // backgroundColor. It hands the current text value to onValueChange
                            // and leaves closing the dialog to the caller.
                            androidx.compose.material.Button(
                                modifier = Modifier.weight(1f),
                                onClick = { onValueChange(text.value) },
                                colors = androidx.compose.material.ButtonDefaults
                                    .buttonColors(
                                        backgroundColor = primaryColor(),
                                        contentColor = onPrimaryColor()
                                    )
                            ) {
                                DismissOfferBuyText()
                            }
                        }
                    }
                }
            }
        }
    }
}

// Labels of the two buttons: the first leaves the offer, the second takes it.
@Composable
private fun DismissOfferDismissText() {
    Text(text = stringResource(R.string.dismiss))
}

/**
 * The buy label is read from string resources, so it follows the app's locale, like the dismiss
 * label above.
 */
@Composable
private fun DismissOfferBuyText() {
    Text(text = stringResource(R.string.buy))
}
