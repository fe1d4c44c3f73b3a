/*
 * Renders a full-screen confirmation view, shown after a promo code is redeemed, built from three
 * composables. A looping Lottie animation sits in a Box beneath a column that holds a logo, a
 * thank-you image, two lines of text and a rounded button. The only control path is a button tap:
 * it calls back through StartPracticingView into the onClick that the caller passes to
 * PromoCodeLinkRedemptionSuccessScreen, and each layer logs a line on the way out. No state is
 * held here except the animation composition, which Lottie remembers.
 */
package com.sydalin.garrotec.ui.features.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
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

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sydalin.garrotec.R

import timber.log.Timber

/**
 * Plays the celebration raw resource in an endless loop. The composition is parsed asynchronously
 * and is null until it is ready, so nothing is drawn at first.
 */
@Composable
fun ComposeLottieAnimation(modifier: Modifier) {
    // The composition is remembered, so recompositions reuse the parsed result instead of loading
    // it again.
    val preloaderLottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.celebration_promo)
    )
    LottieAnimation(
        composition = preloaderLottieComposition,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}

@Composable
fun PromoCodeLinkRedemptionSuccessScreen(onClick: () -> Unit){
    // Layout content
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Box draws its children in declaration order, so the full-size gradient column paints
        // over the animation.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Place the Lottie animation at the center
            ComposeLottieAnimation(Modifier.align(Alignment.Center))

            // Overlay content on top of the animation
            Column(modifier = Modifier
                .fillMaxSize()
                .background(brush =
                    Brush.verticalGradient(
                        colors = listOf(
                            com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundGradientStart(),
                            com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundGradientEnd()
                        ),
                        startY = 0f,
                        endY = 500f
                    )
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The logo's own 8dp top padding adds to this box's 40dp, giving 48dp above the
                // logo. The 100dp bottom padding is the gap before the thank-you image.
                Box(
                    modifier = Modifier.padding(top=40.dp, bottom=100.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_garrotec_premium_logo),
                        contentDescription = "Garrotec Premium",
                        modifier = Modifier.padding(top = 8.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                // Adjacent paddings add up: this image's bottom 8dp plus the title's top 8dp give
                // a 16dp gap.
                Image(
                    painter = painterResource(id = R.drawable.ic_thank_you_promo_redeem),
                    contentDescription = "Thank you for subscribing",
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = "Thank you for subscribing!",
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    color = com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
                // The bottom padding of 24dp plus the button's top 8dp leave a 32dp gap above the
                // button.
                Text(
                    text = "Practice & learn to sing without any limits",
                    modifier = Modifier.padding(top = 8.dp, bottom = 24.dp),
                    color = com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor(),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The caller's callback runs first, then this log. StartPracticingView logs its
                // own line only after this lambda returns, so one tap logs "onClick 2" and then
                // "onClick 1".
                StartPracticingView(
                    modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
                    onClick = {
                        onClick()
                        Timber.d("PromoCodeLinkRedemptionSuccessScreen onClick 2")
                    }
                )
            }
        }
    }
}

/**
 * Draws a full-width, 48dp-tall button whose tap invokes onClick.
 */
@Composable
fun StartPracticingView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val context = LocalContext.current

    // Modifier order matters here. The padding comes before clip, background and clickable, so the
    // visible shape and the tap area are both inset by 50dp on each side. On a 360dp-wide screen
    // the button is therefore 260dp wide. Taps in the side margins do nothing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(start = 50.dp, end = 50.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(com.sydalin.garrotec.ui.compose.designsystem.theme.buttonBackgroundColor())
            .clickable {
                onClick()
                Timber.d("PromoCodeLinkRedemptionSuccessScreen onClick 1")
            },
        contentAlignment = Alignment.Center
    ) {
        // The explicit 14.sp fontSize overrides the size that the labelLarge style would set.
        Text(
            text = stringResource(R.string.start_practicing), // Use stringResource for text
            color = com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor(),
            fontSize = 14.sp,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
