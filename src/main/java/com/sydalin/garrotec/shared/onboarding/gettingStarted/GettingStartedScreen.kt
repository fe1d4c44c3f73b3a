/*
 * Draws an onboarding card that tracks a user through four getting-started steps.
 * GettingStartedContent asks the view model to load its state and collects the state flow. It
 * picks the current step from the first flag that is set. Only when the screen flag is set does it
 * draw the card: a title row with an animated percentage ring, a tappable GettingStartedHeader for
 * the current step, and a row of four StepIndicator circles joined by three StepDivider lines.
 * Tapping the header builds an ActionLambda from the step and the view model and invokes it; the
 * rest of the card is display only.
 */
package com.sydalin.garrotec.shared.onboarding.gettingStarted

import app.screens.ActionLambda
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.currentStepColor
import com.sydalin.garrotec.shared.ui.theme.dividerColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.ProgressColor
import com.sydalin.garrotec.shared.ui.theme.progressInnerColor
import com.sydalin.garrotec.shared.ui.theme.stepDescriptionColor
import com.sydalin.garrotec.shared.ui.theme.stepLabelColor

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.getting_started_first_step
import garrotec.shared.generated.resources.getting_started_second_step
import garrotec.shared.generated.resources.getting_started_third_step
import garrotec.shared.generated.resources.getting_started_title
import garrotec.shared.generated.resources.ic_step_next
import garrotec.shared.generated.resources.profile
import garrotec.shared.generated.resources.garrotec_done

/**
 * Draws a step label above a row that holds the subtitle and a next arrow. The whole row calls
 * onClick when tapped; the label above it does not.
 */
@Composable
fun GettingStartedHeader(
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    Column {
        // The label is held to 220dp wide, so a longer title wraps inside that width instead of
        // widening the column.
        Text(
            modifier = Modifier.padding(0.0.dp, 0.0.dp, 0.0.dp, 0.0.dp).width(220f.dp),
            text = title,
            style = MaterialTheme.typography.labelMedium,
            color = stepLabelColor
        )
        // Padding comes before background and clickable, so the 20dp end inset is neither filled
        // with the card colour nor part of the tap area.
        Row(
            modifier = Modifier
                .padding(0.0.dp, 0.0.dp, 20f.dp, 0.0.dp)
                .background(
                    cardBackgroundColor, RectangleShape
                )
                .clickable {
                    onClick.invoke()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the subtitle take all width left after the spacer and the 24dp
            // arrow, which keeps the arrow pinned to the row's end however long the text is.
            Box(
                modifier = Modifier
                    .weight(1f)
            ) {
                Text(
                    modifier = Modifier
                        .padding(0.0.dp, 0.0.dp, 0.0.dp, 0.0.dp)
                        .fillMaxWidth(),
                    text = subtitle,
                    style = MaterialTheme.typography.bodyLarge,
                    color = stepDescriptionColor
                )
            }
            Spacer(
                modifier = Modifier
                    .width(8.0.dp)
            )
            Box(
                contentAlignment = Alignment.CenterEnd
            ) {
                // The child's own align overrides the Box's contentAlignment. The Box wraps this
                // 24dp image, so both place it the same way.
                Image(
                    painter = painterResource(Res.drawable.ic_step_next),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(0.0.dp, 0.0.dp, 0.0.dp, 0.0.dp)
                        .size(24.0.dp)
                        .align(Alignment.CenterStart),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
/**
 * Reads the view model state and, when the screen flag allows it, draws the getting-started card
 * with progress and step controls.
 */
@Composable
fun GettingStartedContent(
    viewModel: GettingStartedViewModel) {
    // This runs on every composition of this function, before the state is read. Whatever it loads
    // reaches the card only through the state flow collected below.
    viewModel.loadSessionsGettingStartedState()
    // A new state value on the flow recomposes this function, which recomputes the current step
    // and the progress target.
    val viewState by viewModel.state.collectAsState()
    // The first flag that is set decides the current step; 4 means all steps are done
    val currentStep = if (viewState.showHelloGarrotecLink) {
        0
    } else if (viewState.showCoursesLink) {
        1
    } else if (viewState.showLearnCoursesTab) {
        2
    } else if (viewState.showProfileScreen) {
        3
    } else {
        4
    }
    // Progress is taken as a percentage and scaled to the 0 to 1 range the indicator uses. For
    // example, 40 becomes 0.4f, and the ring animates there from its last value.
    val progress =
        animateFloatAsState(targetValue = viewState.progress / 100f,
            ProgressIndicatorDefaults.ProgressAnimationSpec)
    // When this flag is false nothing is drawn. The load call, the state collection and the
    // animation above have already run.
    if (viewState.showGettingStartedScreen) {
        AppTheme(
            false){
            // Padding is applied before clip and background, so the 20dp margin stays outside the
            // card. The rounded clip then trims the rectangular background to 12dp corners. No
            // bottom margin is set.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20f.dp, top = 20f.dp, end = 20f.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        cardBackgroundColor, RectangleShape
                    )
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.0.dp, 0.0.dp, 0.0.dp, 16.0.dp)
                ) {
                    // The top and end padding apply to this title row only. The header and
                    // indicator rows below start at the column's 16dp start inset.
                    Row(
                        modifier = Modifier
                            .padding(0.0.dp, 16.0.dp, 16.0.dp, 0.0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            color = primaryTextColor,
                            style = MaterialTheme.typography.titleMedium,
                            text = stringResource(Res.string.getting_started_title)
                        )
                        // The weighted spacer takes all free width, pushing the progress ring to
                        // the right end of the title row.
                        Spacer(
                            modifier = Modifier
                                .height(1.dp)
                                .weight(1f)
                        )
                        Box(
                            modifier = Modifier
                                .padding(0.0.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Box children draw in order, so this filled circle sits behind the
                            // ring and the percentage text drawn after it.
                            Box(
                                modifier = Modifier
                                    .size(48.0.dp)
                                    .clip(CircleShape)
                                    .background(progressInnerColor, RectangleShape)
                                    .align(Alignment.Center)
                            )
                            CircularProgressIndicator(
                                progress = progress.value,
                                modifier = Modifier
                                    .size(48.0.dp)
                                    .align(Alignment.Center),
                                color = ProgressColor
                            )
                            // The label shows the raw state value, not the animated one. The
                            // number changes at once while the ring is still animating toward it.
                            Text(
                                style = MaterialTheme.typography.labelMedium,
                                text = viewState.progress.toString() + "%",
                                color = primaryTextColor,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        }
                    }
                    Spacer(
                        modifier = Modifier
                            .height(0.0.dp)
                    )
                    // Steps 0 to 3 have their own text. The all-done value 4 falls to the else
                    // branch and shows the first step's text. At 4 the title reads "Step 5".
                    GettingStartedHeader(
                        title = "Step ${currentStep + 1}",
                        subtitle = when (currentStep) {
                            0 -> stringResource(Res.string.getting_started_first_step)
                            1 -> stringResource(Res.string.getting_started_second_step)
                            2 -> stringResource(Res.string.getting_started_third_step)
                            3 -> stringResource(Res.string.profile)
                            else -> stringResource(Res.string.getting_started_first_step)
                        },
                        onClick = {
                            when (currentStep) {
                                // Steps 0 to 3 each pass the current step and 3. For example, at
                                // step 2 the call is ActionLambda(2, 3, viewModel). The all-done
                                // value 4 reaches the else branch, which passes 0 instead.
                                0 -> {
                                    ActionLambda(currentStep, 3, viewModel).invoke()
                                }
                                1 -> {
                                    ActionLambda(currentStep, 3, viewModel).invoke()
                                }
                                2 -> {
                                    ActionLambda(currentStep, 3, viewModel).invoke()
                                }
                                3 -> {
                                    ActionLambda(currentStep, 3, viewModel).invoke()
                                }
                                else -> {
                                    ActionLambda(0, 3, viewModel).invoke()
                                }
                            }
                        }
                    )
                    Spacer(
                        modifier = Modifier
                            .height(20f.dp)
                    )
                    Row(
                        modifier = Modifier
                            .padding(0.0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Four indicators are drawn for steps 0 to 3. A divider follows each one
                        // except the last, giving three dividers.
                        for (i in 0..<4){
                            StepIndicator(
                                index = i,
                                selectedIndex = currentStep
                            )
                            if (i < 3) {
                                StepDivider()
                            }
                        }
                    }
                    Spacer(
                        modifier = Modifier
                            .height(16.0.dp)
                    )
                }
            }
        }
    }
}
/**
 * Draws one step circle by comparing its index with the current step. The matching index gets a
 * currentStepColor ring, a later index gets a plain dividerColor ring, and an earlier index gets
 * the done image. For example, with current step 2, indices 0 and 1 show done, 2 is highlighted
 * and 3 is plain. With 4, all four show done.
 */
@Composable
fun StepIndicator(index: Int, selectedIndex: Int) {
    if (index == selectedIndex) {
        Box(
            modifier = Modifier
                .size(24.0.dp)
                .border(
                    1.dp, currentStepColor, CircleShape
                )
        )
    } else if (selectedIndex < index) {
        Box(
            modifier = Modifier
                .size(24.0.dp)
                .border(
                    1.dp, dividerColor, CircleShape
                )
        )
    } else {
        Image(
            painter = painterResource(Res.drawable.garrotec_done),
            contentDescription = null,
            modifier = Modifier.padding(0.0.dp, 0.0.dp, 0.0.dp, 0.0.dp)
                .size(24.0.dp))
    }
}
/**
 * A fixed 20dp by 1dp line that joins two adjacent step circles in the indicator row.
 */
@Composable
fun StepDivider() {
    Divider(
        color = dividerColor,
        modifier = Modifier
            .height(1f.dp)
            .width(20f.dp),
        thickness = 1.dp
    )
}
