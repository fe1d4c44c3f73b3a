/*
 * Builds a full-screen payment method picker in Jetpack Compose that keeps no state of its own and
 * hands every decision back to the caller through three callbacks. ChoosePaymentMethodScreen
 * stacks a back icon, a centred heading, a divider image and two PaymentMethodCard instances in
 * one column, giving each card a fixed title, subtitle and list of drawable IDs. A tap on the back
 * icon calls onExit, and a tap on either card calls the lambda that card was given, so navigation
 * and payment handling happen outside this file.
 */
package com.sydalin.garrotec.ui.features.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.cardBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.headingTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.screenBackgroundColor

/**
 * Lets the user choose between paying by credit card and paying by other methods
 * (debit cards, UPI, netbanking and others).
 */
@Composable
internal fun ChoosePaymentMethodScreen(
    onCreditCardClicked: () -> Unit,
    onOtherPaymentClicked: () -> Unit,
    onExit: () -> Unit
) {
    // The column aligns children to the start edge, so only children that call
    // align(Alignment.CenterHorizontally) are centred.
    Column(
        modifier = Modifier
            .background(screenBackgroundColor())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Clickable comes after padding in the chain, so only the icon itself, not its 20dp and
        // 16dp padding, responds to a tap and calls onExit.
        Image(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp)
                .clickable { onExit() },
            alignment = Alignment.TopStart
        )

        // The explicit 20.sp fontSize takes precedence over the size in the headlineSmall style,
        // which still supplies the other text attributes.
        Text(
            text = "Choose payment method",
            modifier = Modifier
                .padding(start = 20.dp, top = 30.dp)
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.headlineSmall,
            color = headingTextColor(),
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The divider is centred on its own, while the back icon above stays at the start edge.
        Image(
            painter = painterResource(id = R.drawable.get_premium_divider_wave),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        Spacer(modifier = Modifier.height(24.dp))

        // PaymentMethodCard shows the subtitle under the title.
        PaymentMethodCard(
            title = "Credit card",
            subtitle = "Auto renewal",
            logoIds = listOf(R.drawable.ic_visa, R.drawable.ic_mastercard),
            onPaymentMethodClicked = onCreditCardClicked
        )

        // Gives 24dp between the two cards, the same gap as between the divider and the first
        // card.
        Spacer(modifier = Modifier.height(24.dp))

        // The logos scroll sideways inside the card, so this longer list need not fit the screen
        // width.
        PaymentMethodCard(
            title = "Debit cards, UPI, Netbanking and others",
            subtitle = "Manual renewal",
            logoIds = listOf(
                R.drawable.ic_hdfc,
                R.drawable.ic_sbi,
                R.drawable.ic_sbi,
                R.drawable.ic_icici,
                R.drawable.ic_kotak,
                R.drawable.ic_axis,
                R.drawable.ic_google_pay,
                R.drawable.ic_phone_pe,
                R.drawable.ic_paytm,
                R.drawable.ic_upi
            ),
            onPaymentMethodClicked = onOtherPaymentClicked
        )
    }
}

/**
 * Renders one tappable payment option as an elevated card holding a title, a subtitle and a
 * horizontal row of logos, and reports taps only through onPaymentMethodClicked.
 */
@Composable
fun PaymentMethodCard(
    title: String,
    subtitle: String,
    logoIds: List<Int>,
    onPaymentMethodClicked: () -> Unit
) {
    // Padding sits before clickable, so the 20dp side margins lie outside the touch target and
    // only the card area triggers onPaymentMethodClicked.
    Card(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .clickable(onClick = onPaymentMethodClicked)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp)),
        backgroundColor = cardBackgroundColor(),
        elevation = 4.dp
    ) {
        // Together with the 16dp spacers at the top and bottom, this padding leaves 32dp between
        // the card edge and the title, and 32dp between the logo row and the bottom edge.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(16.dp))

            // Title and subtitle are always drawn in black, whatever colour cardBackgroundColor
            // returns.
            Text(
                text = title,
                color = Color.Black,
                style = MaterialTheme.typography.titleMedium,
            )

            Text(
                text = subtitle,
                color = Color.Black,
                style = MaterialTheme.typography.bodyMedium,
            )

            Spacer(modifier = Modifier.height(12.dp))

            // LazyRow composes only the logos in view and scrolls horizontally; with an empty
            // logoIds the row has no height and only the 12dp and 16dp spacers remain below the
            // subtitle.
            LazyRow {
                // No key is given, so items are keyed by position and the same drawable ID may
                // appear more than once. Each logo, the first included, gets 8dp start padding, so
                // the first sits 24dp (16dp column padding plus 8dp) from the card's edge.
                items(logoIds) { logoId ->
                    Image(
                        painter = painterResource(id = logoId),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(start = 8.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
