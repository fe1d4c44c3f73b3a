/*
 * Builds a payment method chooser screen in Compose: a close icon, a centred title, a banner
 * image, and then up to three payment option cards. PaymentMethodsList reads one remote config
 * string and shows each card only when that string contains that card's key. Each tap is passed to
 * the caller as a ClickType. PaymentOptionCard is the shared card layout used for every option.
 * Neither function keeps state, and getConfigString is called again each time PaymentMethodsList
 * recomposes.
 */
package com.sydalin.garrotec.shared.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.cardTextColor
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.screenBackground
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.amex
import garrotec.shared.generated.resources.bhim
import garrotec.shared.generated.resources.card
import garrotec.shared.generated.resources.choose_payment_method
import garrotec.shared.generated.resources.close
import garrotec.shared.generated.resources.dinersclub
import garrotec.shared.generated.resources.discover
import garrotec.shared.generated.resources.google_play
import garrotec.shared.generated.resources.gpay
import garrotec.shared.generated.resources.mc
import garrotec.shared.generated.resources.paytm
import garrotec.shared.generated.resources.phonepay
import garrotec.shared.generated.resources.razor_pay
import garrotec.shared.generated.resources.razorpay_card
import garrotec.shared.generated.resources.selection_background

/**
 * Draws one tappable option card. The title and the optional tag share a row laid out with
 * SpaceBetween, so when the tag is shown it sits at the far right end. The icons are drawn in list
 * order at 24dp each, with no content description. An empty icons list still leaves the padded,
 * empty icon row.
 */
@Composable
fun PaymentOptionCard(
    title: String,
    subtitle: String? = null,
    recommended: Boolean = false,
    icons: List<Painter>,
    onClick: () -> Unit
) {
    // The clickable modifier sits on the Card itself, so a tap anywhere on its surface, including
    // the text or the icons, calls onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
        shape = RoundedCornerShape(9.dp),
        colors = CardDefaults.cardColors(
            containerColor = cardBackgroundColor
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // Title row with optional "Recommended" tag
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title is drawn at 0.86 alpha, the same as the tag, so both read slightly
                // lighter than the subtitle.
                Text(
                    text = title,
                    color = cardTextColor,
                    fontSize = 15.sp,
                    fontFamily = secondaryFontFamily(),
                    modifier = Modifier.alpha(0.86f)
                )

                // The tag text is a fixed English literal rather than a string resource, while the
                // title comes from the caller.
                if (recommended) {
                    Text(
                        text = "Recommended",
                        color = cardTextColor,
                        fontSize = 15.sp,
                        fontFamily = secondaryFontFamily(),
                        modifier = Modifier.alpha(0.86f)
                    )
                }
            }

            // Subtitle
            subtitle?.let {
                // This Text is skipped only when subtitle is null. An empty string still adds a
                // Text element and its 8dp top gap.
                Text(
                    text = it,
                    color = cardTextColor,
                    fontSize = 14.sp,
                    fontFamily = secondaryFontFamily(),
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            // Icons row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icons sit in one Row that neither wraps nor scrolls. The Razorpay card's
                // nine icons need 9 × 24 + 8 × 8 = 280dp inside the card's 16dp padding on each
                // side.
                icons.forEach { icon ->
                    Image(
                        painter = icon,
                        modifier = Modifier.size(24.dp),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the full chooser screen. onPaymentClick receives PAYTM, PLAY_STORE or RAZOR_PAY
 * depending on the card tapped, and onClose is called only from the close icon.
 */
@Composable
fun PaymentMethodsList(
    onPaymentClick: (ClickType) -> Unit,
    onClose: () -> Unit
) {
    // Every card check below is a substring test on this value. For example, "paytm,razorpay"
    // shows the UPI and Razorpay cards but not Google Play. The card order is fixed in code and
    // does not follow the order of the string. If the string contains none of the keys, no cards
    // are shown.
    val config = RemoteConfigRepoImpl.getInstance().getConfigString("allowed_indian_payment_gateway")

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground, shape = RectangleShape)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is applied after size, so the 16dp top padding is taken from inside the 48dp
        // box. Because clickable comes after the padding, only the lower 48 × 32dp area responds
        // to taps.
        Image(
            painter = painterResource(Res.drawable.close),
            modifier = Modifier
                .size(48.dp)
                .padding(top = 16.dp)
                .clickable { onClose() },
            contentDescription = null,
        )
        // Title
        Text(
            text = stringResource(Res.string.choose_payment_method),
            color = titleTextColor,
            fontSize = 20.sp,
            fontFamily = primaryFontFamily(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            textAlign = TextAlign.Center
        )
        // This is a decorative image that stretches to the column width, with no content
        // description.
        Image(
            painter = painterResource(Res.drawable.selection_background),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            contentDescription = null,
        )

        // Payment options
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .align(Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // UPI Payment
            if(config.contains("paytm")) {
                // The UPI card appears when the key "paytm" is present, and it is the only card
                // marked recommended. Its title and subtitle are hard-coded literals. Although the
                // subtitle names several apps, a tap always sends ClickType.PAYTM.
                PaymentOptionCard(
                    title = "UPI",
                    subtitle = "Use any UPI app on your phone like GooglePay,\nPhonePe, BHIM, Paytm etc.",
                    recommended = true,
                    icons = listOf(
                        painterResource(Res.drawable.bhim),
                        painterResource(Res.drawable.phonepay),
                        painterResource(Res.drawable.gpay),
                        painterResource(Res.drawable.paytm)
                    ),
                    onClick = { onPaymentClick(ClickType.PAYTM) }
                )

                // Each spacer sits inside its card's if block, so a hidden card leaves no extra
                // gap. The Razorpay card is last and has no spacer after it.
                Spacer(modifier = Modifier.height(24.dp))
            }

            if(config.contains("google_play")){
                // stringResource is called inside the branch, so this string is read only when the
                // Google Play card is shown.
                val googlePlayString = stringResource(Res.string.google_play)
                // Google Play
                PaymentOptionCard(
                    title = googlePlayString,
                    icons = listOf(
                        painterResource(Res.drawable.google_play),
                        painterResource(Res.drawable.card)
                    ),
                    onClick = { onPaymentClick(ClickType.PLAY_STORE) }
                )

                Spacer(modifier = Modifier.height(24.dp))
            }

            // The Razorpay card appears when the key "razorpay" is present. Its icon list shows
            // the card network icons first and then repeats the four UPI app icons from the first
            // card.
            if(config.contains("razorpay")){
                val razorPayString = stringResource(Res.string.razor_pay)

                // Razorpay
                PaymentOptionCard(
                    title = razorPayString,
                    icons = listOf(
                        painterResource(Res.drawable.amex),
                        painterResource(Res.drawable.razorpay_card),
                        painterResource(Res.drawable.dinersclub),
                        painterResource(Res.drawable.discover),
                        painterResource(Res.drawable.mc),
                        painterResource(Res.drawable.bhim),
                        painterResource(Res.drawable.phonepay),
                        painterResource(Res.drawable.gpay),
                        painterResource(Res.drawable.paytm)
                    ),
                    onClick = { onPaymentClick(ClickType.RAZOR_PAY) }
                )
            }
        }
    }
}
