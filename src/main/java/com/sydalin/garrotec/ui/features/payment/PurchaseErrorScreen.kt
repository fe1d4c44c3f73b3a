/*
 * Shows a full-screen notice that a payment failed: a close icon at the top, an animated failure
 * icon, a title and explanation, a retry button, and a help section at the bottom. The caller
 * supplies three callbacks, one each for closing, retrying and contacting support, and this screen
 * only forwards taps to them. It holds no state of its own apart from the loaded animation.
 */
package com.sydalin.garrotec.ui.features.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundGradientEnd
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundGradientStart
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.titleTextColor
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportView

@Composable
private fun ComposeLottieAnimationError(modifier: Modifier) {
    // The composition is null until the asset has loaded, so nothing is drawn in that space until
    // then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset("payment_failed.json")
    )

    // With iterations set to 4, the animation plays four times and then stops instead of looping
    // forever.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = 4
    )
}

@Composable
fun PurchaseErrorScreen(onRetryPaymentClicked: () -> Unit, onExit: () -> Unit, onContactUs: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        backgroundGradientStart(),
                        backgroundGradientEnd()
                    ),
                    startY = 0f,
                    endY = 500f
                )
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the 24dp icon is clickable, because clickable comes after size in the chain;
            // the padding around it does not respond to taps.
            Image(
                painter = painterResource(R.drawable.ic_popup_close),
                contentDescription = "Close Payment Error screen",
                modifier = Modifier
                    .padding(start = 20.dp, top = 40.dp)
                    .size(24.dp)
                    .clickable { onExit() },
                contentScale = ContentScale.Fit
            )
        }
        // This spacer and the one below the retry button have equal weight, so they split the free
        // space evenly. That centers the middle group between the close row and the help view,
        // leaving the Column's Center arrangement nothing to place.
        Spacer(modifier = Modifier.weight(1f))
        ComposeLottieAnimationError(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(51.dp)
        )
        // With softWrap set to false, a longer title stays on one line and is cut off instead of
        // wrapping.
        Text(
            text = "Payment failed!",
            modifier = Modifier.padding(top = 20.dp, bottom = 8.dp),
            color =  titleTextColor(),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center,
            softWrap = false
        )
        // Text that needs more than two lines is cut off after the second line.
        Text(
            text = "Something went wrong. Please retry payment  or contact our Help & Support team",
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp),
            color =  bodyTextColor(),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            softWrap = true,
            maxLines = 2
        )
        // This padding is applied before the button's own size, so the button takes 48 + 2 × 8 =
        // 64dp of height in the column.
        RetryPaymentTextView(
            modifier = Modifier.padding(vertical = 8.dp),
            onClick = onRetryPaymentClicked
        )
        Spacer(modifier = Modifier.weight(1f))
        HelpAndSupportView(onContactUs)
        Spacer(modifier = Modifier.height(20.dp))
    }
}


@Composable
private fun RetryPaymentTextView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Padding comes before clip, background and clickable, so the colored, tappable area is 158 −
    // 2 × 20 = 118dp wide and 48dp tall. The remaining 20dp on each side stays transparent and
    // ignores taps.
    Box(
        modifier = modifier
            .width(158.dp)
            .height(48.dp)
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(color = buttonBackgroundColor())
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The explicit fontSize of 14sp overrides the font size that comes from the labelLarge
        // style.
        Text(
            text = stringResource(R.string.retry_payment),
            color = buttonTextColor(),
            fontSize = 14.sp,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
