/*
 * Renders a full-screen payment-failure view in Jetpack Compose. It stacks a gradient column
 * holding a close icon, a Lottie failure animation, a title and message, a retry button and a
 * help-and-support card. The public screen keeps no state of its own. It forwards taps to the
 * caller's lambdas (onExit for the close icon, onRetryPaymentClicked for the retry box) and hands
 * the optional callback straight to HelpAndSupportCardView. Two private composables supply the
 * animation and the retry button, and a small extension turns the Lottie load result into a
 * nullable composition.
 */
package com.sydalin.garrotec.ui.features.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorGradientEndColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorGradientStartColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.errorTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.retryButtonBackgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.retryButtonTextColor
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportCardView
import com.sydalin.garrotec.ui.features.help_and_support.HelpAndSupportViewCallback

@Composable
private fun ComposeLottieAnimationError(modifier: Modifier) {
    // The asset is loaded asynchronously, so the composition result has no value until parsing
    // finishes and the first frames draw no animation.
    val composition  = rememberLottieComposition(
        LottieCompositionSpec.Asset("payment_failed.json")
    )
    // iterations = 4 plays the failure animation four times instead of looping indefinitely.
    LottieAnimation(
        composition = composition.unwrap(), // Resolve the result
        modifier = modifier,
        iterations = 4
    )
}

/**
 * Returns the loaded composition, or null while loading is still in progress or after loading has
 * failed; LottieAnimation draws nothing for a null composition.
 */
private fun LottieCompositionResult.unwrap(): LottieComposition? {
   return value
}

@Composable
fun PartnerCoursePurchaseErrorScreen(
    onRetryPaymentClicked: () -> Unit,
    onExit: () -> Unit,
    callback: HelpAndSupportViewCallback? = null,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val gradientStartColor = errorGradientStartColor
        val gradientEndColor = errorGradientEndColor

        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // startY and endY are in pixels, not dp, so the 0 to 500 band covers a different
            // physical height per device. At density 2.5 it spans 200dp, and below it the end
            // color fills the rest of the column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(gradientStartColor, gradientEndColor),
                            startY = 0f,
                            endY = 500f
                        )
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The row's top padding of 40dp adds to the image's own top padding of 40dp,
                // placing the close icon 80dp below the column top.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 40.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_popup_close),
                        contentDescription = "Close Payment Error screen",
                        modifier = Modifier
                            .padding(start = 20.dp, top = 40.dp, end = 0.dp, bottom = 0.dp)
                            .size(24.dp)
                            .clickable { onExit() },
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.Fit,
                    )
                }
                // This spacer and the one after the retry button each take weight 1f, so they
                // split the leftover height equally. That keeps the animation, texts and button
                // centred between the close row and the help card, whatever the centred
                // arrangement would do.
                Spacer(Modifier.weight(1f))
                // Failure animation
                ComposeLottieAnimationError(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(51.dp)
                )
                // Title
                Text(
                    text = "Payment failed!",
                    modifier = Modifier
                        .padding(start = 0.dp, top = 20.dp, end = 0.dp, bottom = 8.dp),
                    color = errorTextColor,
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                    softWrap = false
                )
                // maxLines = 2 with the default overflow clips anything past the second line on
                // narrow screens or with large font scaling.
                Text(
                    text = "Something went wrong. Please retry payment  or contact our Help & Support team",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp),
                    color = errorTextColor,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    softWrap = true,
                    maxLines = 2
                )
                RetryPaymentTextView(
                    onClick = { onRetryPaymentClicked() },
                    modifier = Modifier
                        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                )
                Spacer(Modifier.weight(1f))
                // The callback is passed through unchanged, including when it is null.
                HelpAndSupportCardView(callback)
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
    }
}

@Composable
private fun RetryPaymentTextView(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // Modifier order matters here. The caller's padding sits outside the 48dp-high, full-width
    // box, and the inner 20dp side padding insets the visible button. Clip comes before background
    // and clickable, so both the fill and the touch ripple get the 9dp rounded corners.
    Box(modifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .padding(
            start = 20.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 0.dp
        )
        .clip(RoundedCornerShape(9.dp))
        .background(retryButtonBackgroundColor)
        .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The explicit 14.sp overrides the font size from titleMedium while keeping the rest of
        // that style.
        Text(
            text = stringResource(R.string.retry_payment),
            color = retryButtonTextColor,
            fontSize = 14.sp,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
