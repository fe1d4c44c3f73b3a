/*
 * Builds the payment-failure screen: a close icon at the top, then an animated failure icon, a
 * title, an explanation and a retry button in the middle, and a contact button at the bottom.
 * ComposeLottieAnimationError reads a bundled Lottie JSON file asynchronously and draws it only
 * once the text has loaded. PaymentErrorScreen arranges these pieces over a vertical gradient and
 * forwards each tap to one of its three callbacks. RetryButton is a rounded, accent-coloured
 * clickable label that the screen uses for the retry action.
 */
package com.sydalin.garrotec.shared.payment.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottiePainter
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.gradientEndColor
import com.sydalin.garrotec.shared.ui.theme.gradientStartColor
import com.sydalin.garrotec.shared.ui.theme.headingTextColor
import com.sydalin.garrotec.shared.ui.theme.OnAccentTextColor
import com.sydalin.garrotec.shared.ui.theme.SubtitleTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.close
import garrotec.shared.generated.resources.retry_button

/**
 * Reads the failure animation JSON from the bundled resources, then plays it once through a
 * painter inside an Image. Nothing is drawn until the bytes arrive, so the caller's modifier has
 * no effect before that point.
 */
@Composable
fun ComposeLottieAnimationError(
    modifier: Modifier
) {
    // Holds the decoded JSON text. Null means it has not been read yet, and that value keeps the
    // drawing branch below out of composition.
    var composition  = remember {
        mutableStateOf<String?>(null)
    }

    // Keyed on Unit, this read runs once each time the composable enters composition, not on every
    // recomposition. Writing the state triggers the recomposition that draws the animation.
    LaunchedEffect(Unit) {
        composition.value = Res.readBytes("files/payment_failed.json").decodeToString()
    }

    composition.value?.let {
        val compositionResult = rememberLottieComposition(
            LottieCompositionSpec.JsonString(it)
        )
        // Advances the animation progress over the loaded composition, and the painter reads that
        // value on each frame.
        val progress = animateLottieCompositionAsState(
            compositionResult.value,
        )
        Image(
            painter = rememberLottiePainter(
                composition = compositionResult.value,
                progress = progress.value,
            ),
            contentDescription = "Lottie animation",
            modifier = modifier,
        )
    }


}


/**
 * Screen body that owns no state: close, retry and contact taps call onExit, onRetryPaymentClicked
 * and onContactUs respectively.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun PaymentErrorScreen(
    onRetryPaymentClicked: () -> Unit,
    onExit: () -> Unit,
    onContactUs: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(gradientStartColor, gradientEndColor), startY = 0f, endY = 500f)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // Close icon
            Image(
                modifier = Modifier
                    .padding(start = 20.dp, top = 40.dp)
                    .size(24.dp)
                    .clickable {
                        onExit()
                    },
                painter = painterResource(Res.drawable.close),
                contentDescription = "Close Payment Error screen",
                alignment = Alignment.TopStart,
                contentScale = ContentScale.Crop
            )
        }
        // This spacer and the one after the retry button both take weight 1f, so they split the
        // leftover height evenly. That centres the middle block between the close row and the
        // contact button, and Arrangement.Center then has no free space left to act on.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )

        // This is a 51 dp square, but it stays empty until the JSON loads, and the centred block
        // shifts as soon as the animation appears.
        ComposeLottieAnimationError(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(51.dp),
        )
        Text(
            text = "Payment failed!",
            color = headingTextColor,
            modifier = Modifier.padding(
                top = 20.dp,
                start = 0.dp,
                end = 0.dp,
                bottom = 8.dp,
            ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        // With maxLines 2, text that needs more lines on a narrow screen is cut off after the
        // second line.
        Text(
            text = "Something went wrong. Please retry payment  or contact our Help & Support team",
            color = SubtitleTextColor,
            modifier = Modifier.padding(
                top = 12.dp,
                start = 20.dp,
                end = 20.dp,
                bottom = 20.dp,
            ),
            textAlign = TextAlign.Center,
            softWrap = true,
            maxLines = 2,
            style = MaterialTheme.typography.bodyLarge
        )
        RetryButton {
            onRetryPaymentClicked()
        }
        Spacer(
            modifier = Modifier
                .weight(1f)
        ) // Fills available space

        // The contact button is pinned near the bottom, above a fixed 20 dp gap.
        ContactUsButton(onContactUs)
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )

    }
}


/**
 * Modifier order matters here. Because clip comes before background, the corners are rounded even
 * though the background uses RectangleShape. Clickable comes after clip, so the ripple stays
 * inside the rounded shape. Padding comes last, so the whole padded area responds to taps.
 */
@OptIn(ExperimentalResourceApi::class)
@Composable
fun RetryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(accentColor, RectangleShape)
            .clickable { onClick() }
            .padding(horizontal = 24.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The label comes from string resources, and the font family is resolved by calling
        // primaryFontFamily() during composition.
        Text(
            text = stringResource(Res.string.retry_button),
            color = OnAccentTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = primaryFontFamily()
        )
    }

}
