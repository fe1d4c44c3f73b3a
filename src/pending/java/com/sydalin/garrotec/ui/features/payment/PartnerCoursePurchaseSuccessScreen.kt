/*
 * Shows the screen after a partner course purchase: a course image loads through Coil, and a
 * spinner stands in for the thank-you content until that load ends. A remembered isLoading flag
 * links the image box to the rest of the screen. It starts true and is set false once the painter
 * reports Success or Error. After that, the looping celebration animation, thank-you image, texts
 * and start-practicing button are composed. The button forwards its click to onStartPracticing.
 */
package com.sydalin.garrotec.ui.features.payment

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import coil.compose.AsyncImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.courses.observer.CourseDetailsLambda
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.bodyTextColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.gradientEnd
import com.sydalin.garrotec.ui.compose.designsystem.theme.gradientStart
import com.sydalin.garrotec.ui.compose.designsystem.theme.onPrimaryColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryButton

@Composable
fun CelebrationAnimation(modifier: Modifier) {
    // The result's value stays null until the raw resource has been parsed, so the animation has
    // no composition to draw on the first frames.
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.celebration_promo))

    // Int.MAX_VALUE iterations keeps the celebration looping for as long as it stays composed.
    LottieAnimation(
        composition = compositionResult.value,
        modifier = modifier,
        iterations = Int.MAX_VALUE
    )
}

/**
 * courseImageUrl is the only data the Coil request loads, and onStartPracticing is the callback
 * reached from the button at the bottom.
 */
@Composable
fun PartnerCoursePurchaseSuccessScreen(courseImageUrl: String, onCourseOwnedClick: CourseDetailsLambda, onStartPracticing: CourseDetailsLambda) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Remembered so it survives recompositions. Every write in this screen sets it to
            // false, so once the image load has settled the spinner does not come back.
            val isLoading: MutableState<Boolean> = remember { mutableStateOf(true) }
            // Celebration plays behind the content once the course image load has finished
            if (!isLoading.value) {
                // Composed before the Column, so it sits beneath the Column in the Box's stacking
                // order.
                CelebrationAnimation(Modifier.align(Alignment.Center))
            }
            // Background gradient
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(Brush.verticalGradient(listOf(gradientStart, gradientEnd), startY = 0f, endY = 500f)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Course image box with play and owned icons
                Box(
                    modifier = Modifier
                        .padding(0.dp, 40.dp, 0.dp, 100.dp)
                        .size(200.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    val ctx = LocalContext.current
                    // A new request is built on each recomposition of this box. Scale.FILL asks
                    // Coil to size the decoded image so it fills the target size rather than
                    // fitting inside it.
                    val imageRequest = ImageRequest.Builder(ctx)
                        .data(courseImageUrl)
                        .scale(Scale.FILL)
                        .build()
                    // The painter loads through the ImageLoader from LocalImageLoader, and its
                    // state moves through loading to Success or Error.
                    val painter =
                        rememberAsyncImagePainter(
                            model = imageRequest,
                            imageLoader = LocalImageLoader.current,
                            contentScale = ContentScale.Fit
                        )
                    // ContentScale.None with wrapContentSize draws the painter at its own size
                    // inside the 200dp box, with an 8dp top inset.
                    Image(
                        painter = painter,
                        contentDescription = "Garrotec Partner Video Course",
                        contentScale = ContentScale.None,
                        modifier = Modifier
                            .padding(0.dp, 8.dp, 0.dp, 0.dp)
                            .wrapContentSize()
                    )

                    // Reading painter.state here recomposes this block as the load progresses.
                    // Success or Error flips the flag, so only while loading does the spinner
                    // stay in place of the message and button.
                    val painterState = painter.state
                    // The play and owned icons overlay the image only after a successful load. A
                    // failed load still reveals the content, but without these icons.
                    if (painterState is AsyncImagePainter.State.Success) {
                        // The flag is written during composition. The celebration animation and
                        // the block below read it, so they swap the spinner for the content once
                        // the new value is seen.
                        isLoading.value = false
                        Image(
                            painter = painterResource(R.drawable.ic_video_classes_play),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.TopEnd).size(34.dp)
                        )
                        Image(
                            painter = painterResource(R.drawable.ic_video_coures_owned),
                            contentDescription = "",
                            modifier = Modifier
                                .align(Alignment.BottomStart).size(56.dp)
                        )
                    } else if (painterState is AsyncImagePainter.State.Error) {
                        // A failed load also clears the flag, so the spinner does not spin forever
                        // and the user can still reach the start-practicing button.
                        isLoading.value = false
                    }
                }
                // While the flag is true, only a 64dp spinner in primaryButton colour fills this
                // slot, so the button cannot be clicked before the image load settles.
                if (!isLoading.value) {
                    Image(
                        painter = painterResource(R.drawable.ic_thank_you_promo_redeem),
                        contentDescription = "Thank you for subscribing",
                        contentScale = ContentScale.None,
                        modifier = Modifier
                            .padding(0.dp, 8.dp, 0.dp, 8.dp)
                    )
                    // Subscription success message under thank_you_promo_redeem
                    Text(
                        text = "Thank you for your purchase",
                        color = bodyTextColor,
                        style = MaterialTheme.typography.titleMedium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(0.dp, 8.dp, 0.dp, 8.dp)
                    )

                    Text(
                        text = "You have now full access to the course",
                        color = bodyTextColor,
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(0.dp, 8.dp, 0.dp, 24.dp)
                    )
                    // The button calls onStartPracticing.
                    PartnerStartPracticingButton(modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 8.dp)) {
                        onStartPracticing.invoke()
                    }
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(64.dp),
                        color = primaryButton,
                    )
                }

            }
        }
    }
}

/**
 * Modifier order matters here. The 50dp side padding comes before clip, background and clickable,
 * so the rounded coloured area and its tap target are both inset from the full width. For example,
 * on a 400dp-wide screen the visible button is 300dp wide and 48dp tall.
 */
@Composable
private fun PartnerStartPracticingButton(modifier: Modifier, onClick: () -> Unit) {
    val context = LocalContext.current as Context // Cast context to Context

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(50.dp, 0.dp, 50.dp, 0.dp)
            .clip(RoundedCornerShape(9.dp))
            .background(color = primaryButton)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The fixed 14.sp fontSize overrides the size in the labelLarge style, while the rest of
        // that style still applies.
        Text(
            text = stringResource(id = R.string.start_practicing),
            style = MaterialTheme.typography.labelLarge,
            color = onPrimaryColor,
            fontSize = 14.sp
        )
    }
}
