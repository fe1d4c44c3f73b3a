/*
 * Renders a getting-started card from the state that GettingStartedViewModel exposes through
 * getSessionsState. GettingStartedScreen asks the view model to load its state and collects it. It
 * turns the first true show flag into a step index from 0 to 4 and eases the progress percentage
 * into a circular indicator. Only the current step's instruction is shown, through
 * GettingStartedItem, and tapping it sends the action chosen by getActionForTab back to the view
 * model. A row of four StepCircle markers joined by StepConnectionLine shows how far along the
 * user is, and nothing is drawn unless showGettingStartedScreen is true.
 */
package com.sydalin.garrotec.shared.gettingstarted

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.CurrentStepBorderColor
import com.sydalin.garrotec.shared.ui.theme.InactiveTextColor
import com.sydalin.garrotec.shared.ui.theme.ProgressBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.ProgressColor
import com.sydalin.garrotec.shared.ui.theme.AppTheme
import com.sydalin.garrotec.shared.ui.theme.stepDescriptionColor
import com.sydalin.garrotec.shared.ui.theme.StepOutlineColor
import com.sydalin.garrotec.shared.ui.theme.StepTitleColor
import com.sydalin.garrotec.shared.ui.theme.titleTextColor

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.getting_started_title
import garrotec.shared.generated.resources.ic_step_action
import garrotec.shared.generated.resources.ic_step_completed
import garrotec.shared.generated.resources.profile
import garrotec.shared.generated.resources.step_one_instruction
import garrotec.shared.generated.resources.step_three_instruction
import garrotec.shared.generated.resources.step_two_instruction

/**
 * loadGettingStartedState is called directly in the body rather than inside an effect, so it runs
 * on every recomposition of this composable and not only on the first one.
 */
@Composable
fun GettingStartedScreen(gettingStartedViewModel: GettingStartedViewModel) {
    // Load getting started state
    gettingStartedViewModel.loadGettingStartedState()
    // collectAsState subscribes to the view model's flow, and every read of sessionsState.value
    // below makes this composable recompose when a new state is emitted.
    val sessionsState = gettingStartedViewModel.getSessionsState.collectAsState()
   
    // Determine current step from the state flags
    val currentStep = when {
        // The flags are checked top to bottom, so the first true one decides the step. If both
        // showCoursesLink and showProfileScreen are true, the step is 1. If none are true, the
        // step is 4, which the circle row draws as all four steps completed.
        sessionsState.value.showHelloGarrotecLink -> 0
        sessionsState.value.showCoursesLink -> 1
        sessionsState.value.showLearnCoursesTab -> 2
        sessionsState.value.showProfileScreen -> 3
        else -> 4 // All steps completed
    }
    
    // Animate progress circular
    val animatedProgress = animateFloatAsState(
        targetValue = sessionsState.value.progress.toFloat() / 100f,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    
    // Only show if getting started screen should be visible
    if (sessionsState.value.showGettingStartedScreen) {
        // Returning nothing here hides the whole card, theme included. The step index and progress
        // animation above are still computed on each pass.
        AppTheme {
            /* Getting started card */
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(color = cardBackgroundColor)
            ) {
                // The column pads only the start and bottom edges, and each child adds its own
                // remaining padding. For example, the title row supplies the top and end padding.
                Column(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    )
                ) {
                    /* Title and progress circular indicator */
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        )
                    ) {
                        Text(
                            text = stringResource(Res.string.getting_started_title),
                            color = titleTextColor,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // The weighted spacer takes all the width the title leaves over, which
                        // pushes the progress circle to the row's end edge.
                        Spacer(Modifier.height(1.dp).weight(1f))

                        // Progress percentage with circular indicator
                        Box(
                            modifier = Modifier.padding(0.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Box children are drawn in order, so this 48dp circle lies under the
                            // indicator. The percentage text comes last so it stays on top.
                            Box(
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .background(color = ProgressBackgroundColor)
                                    .align(Alignment.Center)
                            )

                            // The ring draws the animated fraction of progress over 100; for
                            // example, a progress of 75 fills three quarters of it. Because it
                            // uses ProgressAnimationSpec, the ring eases toward each new value
                            // instead of jumping.
                            CircularProgressIndicator(
                                progress = animatedProgress.value,
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.Center),
                                color = ProgressColor,
                            )

                            // The label reads the raw progress value, not the animated one, so the
                            // number changes at once while the ring is still catching up.
                            Text(
                                text = "${sessionsState.value.progress}%",
                                color = titleTextColor,
                                modifier = Modifier.align(Alignment.Center),
                                style = MaterialTheme.typography.labelMedium,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    // The item below is labelled with currentStep + 1. When every step is done
                    // (step 4), it reads Step 5, getStepInstruction falls back to the step one
                    // text, and a tap sends OpenMeTab through getActionForTab's else branch.
                    Spacer(Modifier.height(0.dp))

                    /* Single step display */
                    GettingStartedItem(
                        title = "Step ${currentStep + 1}",
                        description = getStepInstruction(currentStep),
                        isCompleted = true // Always show completion status for current step
                    ) {
                        // Action based on current step
                        gettingStartedViewModel.onAction(getActionForTab(currentStep))
                    }

                    Spacer(Modifier.height(20.dp))

                    /* Step indicator row */
                    Row(
                        modifier = Modifier.padding(0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Draw step circles
                        for (i in 0..3) {
                            // There are four circles with three lines between them, and each
                            // circle compares its own index with currentStep. For currentStep 2,
                            // circles 0 and 1 show the completed icon, circle 2 gets the
                            // current-step border, and circle 3 gets the upcoming outline.
                            StepCircle(circleIndex = i, currentStep = currentStep)
                            // Add connection line after each circle except the last one
                            if (i < 3) StepConnectionLine()
                        }
                    }

                    // This spacer adds to the column's own 16dp bottom padding, so the circle row
                    // ends up 32dp above the card's bottom edge.
                    Spacer(Modifier.height(16.dp))
                }
            }
        }
    }
}

/**
 * Shows a step label above a row holding the description and an optional action icon. isCompleted
 * switches the colors, the text style, whether the row is clickable and whether the icon appears.
 * The only caller passes true, so the screen always shows the active look.
 */
@Composable
private fun GettingStartedItem(
    title: String,
    description: String,
    isCompleted: Boolean,
    onClick: () -> Unit
) {
    Column {
        /* Step Number */
        Text(
            text = title,
            color = if (isCompleted.not()) InactiveTextColor else StepTitleColor,
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .width(220.dp)
        )

        // Only the isCompleted branch adds clickable, which makes the whole row, including the
        // description and icon, the tap target for onClick. Apart from that, both branches use the
        // same padding and background.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = if (isCompleted) {
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                    .background(color = cardBackgroundColor)
                    .clickable { onClick() }
            } else {
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                    .background(color = cardBackgroundColor)
            }
        ) {
            /* Step content */
            Box(
                modifier = Modifier.weight(1f)
            ) {
                // The weighted Box gives the description all the width left after the 8dp spacer
                // and the 24dp icon. Long text therefore wraps instead of pushing the icon out of
                // the row.
                Text(
                    text = description,
                    color = if (isCompleted.not()) InactiveTextColor else stepDescriptionColor,
                    style = if (isCompleted.not()) MaterialTheme.typography.bodyMedium  else MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth()
                )
            }
            Spacer(Modifier.width(8.dp))
            if(isCompleted) {
                Box(
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The icon is decorative, so contentDescription is null. Its own CenterStart
                    // alignment overrides the Box's CenterEnd for this one child.
                    Image(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        painter = painterResource(Res.drawable.ic_step_action),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Draws one 24dp marker for a step. All three branches use the same size, so circles and
 * connecting lines stay evenly spaced whatever the state.
 */
@Composable
private fun StepCircle(circleIndex: Int, currentStep: Int) {
    // The equality test comes first, so the current step is never treated as completed. The
    // less-than test then catches later steps, and the else branch covers indices below
    // currentStep, which get the completed icon.
    when {
        circleIndex == currentStep -> {
            // Current step - outlined circle
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, CurrentStepBorderColor, CircleShape)
            )
        }
        currentStep < circleIndex -> {
            // Upcoming step - outlined circle
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .border(1.dp, StepOutlineColor, CircleShape)
            )
        }
        else -> {
            // Completed step - show icon
            Image(
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .size(24.dp),
                painter = painterResource(Res.drawable.ic_step_completed),
                contentDescription = null,
            )
        }
    }
}

/**
 * Draws a 20dp by 1dp line between circles. The parent row centers its children vertically, so the
 * line sits at the middle height of the circles.
 */
@Composable
private fun StepConnectionLine() {
    HorizontalDivider(
        modifier = Modifier
            .height(1.dp)
            .width(20.dp),
        thickness = 1.dp,
        color = StepOutlineColor
    )
}

@Composable
fun getStepInstruction(step: Int): String {
    // Steps 0 to 3 have their own text. Any other value, including 4, gets the step one
    // instruction.
    return when (step) {
        0 -> stringResource(Res.string.step_one_instruction)
        1 -> stringResource(Res.string.step_two_instruction)
        2 -> stringResource(Res.string.step_three_instruction)
        // Step 3 takes its text from the profile string resource rather than from a separate
        // instruction string.
        3 -> stringResource(Res.string.profile)
        else -> stringResource(Res.string.step_one_instruction)
    }
}

// Maps a step index to the action that opens it
fun getActionForTab(tab: Int): SessionsAction {
    // Any index other than 0, 1 or 2 falls to OpenMeTab, including 3, the finished value 4 and
    // negative values. Index 1 sends OpenPracticeTab, while the flag that selects step 1 is
    // showCoursesLink.
    return when (tab) {
        0 -> SessionsAction.OpenHelloGarrotec
        1 -> SessionsAction.OpenPracticeTab
        2 -> SessionsAction.OpenLearnTab
        else -> SessionsAction.OpenMeTab
    }
}
