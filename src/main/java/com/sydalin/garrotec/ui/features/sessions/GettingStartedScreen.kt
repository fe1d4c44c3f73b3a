/*
 * Renders a getting-started card from the view model's state. It loads that state, takes the
 * current step from the first show-flag that is true, and shows the progress percentage inside an
 * animated ring. Below that it shows the active step, a greyed preview of the next step, and a row
 * of four step markers. Clicking the active step clears a preference tied to its action and then
 * hands the action to the view model. The step index must stay within 0..3, because it indexes the
 * four-entry steps list.
 */
package com.sydalin.garrotec.ui.features.sessions

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sydalin.garrotec.R
import com.sydalin.garrotec.data.network.getting_started.GettingStartedStep
import com.sydalin.garrotec.ui.compose.designsystem.theme.*
import com.sydalin.garrotec.ui.viewmodels.SessionsViewModel
import timber.log.Timber

// Card showing the getting-started progress, the current and next step, and the step indicators
@Composable
fun GettingStartedScreen(
    sessionsViewModel: SessionsViewModel
) {

    Timber.d("showGettingStarted  ")
    // This call sits in the composable body, so it runs again on every recomposition, always
    // before the state is read on the next line.
    sessionsViewModel.loadGettingStartedState()

    val gettingStartedState = sessionsViewModel.getGettingStartedState()

    var currentStepIndex = 0
    // The flags are checked in order, so the first true one wins. For example, if
    // showHelloGarrotecLink is false and both showCoursesLink and showProfileScreen are true, the
    // index is 1. If all four flags are false, the index falls back to 0.
    currentStepIndex = if (gettingStartedState.showHelloGarrotecLink) {
        0
    } else if (gettingStartedState.showCoursesLink) {
        1
    } else if (gettingStartedState.showProfileScreen) {
        2
    } else if (gettingStartedState.showInAppReviewPopup) {
        3
    } else {
        // Default or fallback in case none of the conditions are met
        0
    }

    // The progress value is treated as a percentage: 50 becomes 0.5f, which is the 0..1 fraction
    // that CircularProgressIndicator expects.
    val progressFloat = gettingStartedState.progress / 100f
    // When progress changes between recompositions, animateFloatAsState moves the ring from the
    // old fraction to the new one instead of jumping there.
    val animatedProgress by animateFloatAsState(targetValue = progressFloat, animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec)


    // When this flag is false, nothing is emitted, although the state load and the index choice
    // above have still run.
    if (gettingStartedState.showGettingStartedScreen) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 20.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(cardBackgroundColor()),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Timber.d("showGettingStarted showGettingStartedScreen : " + gettingStartedState?.showGettingStartedScreen)
                    Row(modifier = Modifier.padding(top = 16.dp, end = 16.dp), verticalAlignment = Alignment.CenterVertically){
                        Text(
                            text = stringResource(R.string.getting_started_title),
                            style = MaterialTheme.typography.titleLarge,
                            color = titleTextColor()
                        )
                        // The weighted spacer takes up all free width in the row, which pushes the
                        // progress ring to the row's end edge.
                        Spacer(modifier = Modifier
                            .height(1.dp)
                            .weight(1f))
                        Box(
                            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Box children are drawn in order, so this 48dp circle lies under the
                            // indicator and the percentage text sits above both.
                            Box(
                                modifier = Modifier
                                    .size(48.dp)
                                    .clip(CircleShape)
                                    .background(progressCircleBackground())
                                    .align(Alignment.Center)
                            )
                            // The ring reads the animated fraction, while the text below reads the
                            // raw integer, so the percentage text updates at once and the ring
                            // catches up.
                            CircularProgressIndicator(
                                progress = animatedProgress,
                                modifier = Modifier
                                    .size(48.dp)
                                    .align(Alignment.Center),
                                color = progressIndicatorColor(),
                            )
                            // The text is built from the integer as it stands, so a progress of 75
                            // reads "75%".
                            Text(
                                text = gettingStartedState.progress.toString() + "%",
                                style = MaterialTheme.typography.bodyLarge,
                                color = titleTextColor(),
                                modifier = Modifier
                                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .align(Alignment.Center),
                                textAlign = TextAlign.Center,
                            )
                        }
                    }


                    Spacer(modifier = Modifier.height(0.dp))

                    // Step data list
                    val stepsList:ArrayList<GettingStartedStep> = arrayListOf()
                    // The order of these entries must follow the index mapping of currentStepIndex
                    // (0 Hello Garrotec, 1 courses, 2 profile, 3 in-app review).
                    stepsList.add(GettingStartedStep("Step 1", stringResource(R.string.getting_started_hello_garrotec), SessionsAction.OpenHelloGarrotec))
                    stepsList.add(GettingStartedStep("Step 2", stringResource(R.string.getting_started_courses), SessionsAction.OpenCourseTab))
                    stepsList.add(GettingStartedStep("Step 3", stringResource(R.string.checkout_your_voice_resume), SessionsAction.OpenProfileTab))
                    stepsList.add(GettingStartedStep("Step 4", stringResource(R.string.loving_garrotec_give_us_a_5_star_review), SessionsAction.OpenInAppReviewPopup))

                    // Active step display
                    GettingStartedItem(stepsList[currentStepIndex].label, stepsList[currentStepIndex].description, true,sessionsViewModel, stepsList[currentStepIndex].action)

                    // Next step preview, shown inactive
                    if (currentStepIndex < 3) {
                        // Only indices 0..2 have a following entry. At index 3 (the review step),
                        // reading stepsList[4] would go out of bounds, so no preview is shown.
                        Spacer(modifier = Modifier.height(12.dp))
                        // The preview gets isActive false, so its row gets no click handler and no
                        // arrow. The action passed here is therefore never triggered.
                        GettingStartedItem(stepsList[currentStepIndex + 1].label,
                            stepsList[currentStepIndex + 1].description,
                            false ,sessionsViewModel, stepsList[currentStepIndex].action)
                    }

                    // Spacer before step circles
                    Spacer(modifier = Modifier.height(20.dp))

                    // Each circle compares its hard-coded index with currentStepIndex. With an
                    // index of 2, circles 0 and 1 show the completed icon, circle 2 gets the
                    // active border, and circle 3 gets the future outline.
                    Row(modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp), verticalAlignment = Alignment.CenterVertically) {
                        StepCircle(0, currentStepIndex)
                        StepConnectionLine()
                        StepCircle(1, currentStepIndex)
                        StepConnectionLine()
                        StepCircle(2, currentStepIndex)
                        StepConnectionLine()
                        StepCircle(3, currentStepIndex)
                    }

                    Spacer(modifier = Modifier.height(0.dp))


                }
            }
        }
    }
}

/**
 * Lays out a step label above a description row. An active item uses the active colors and title
 * style, shows an arrow and handles clicks. An inactive item uses the inactive color and body
 * style and has no click handling.
 */
@Composable
private fun GettingStartedItem(label: String, description: String, isActive:Boolean, sessionsViewModel: SessionsViewModel, action: SessionsAction) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .width(220.dp),
            style = MaterialTheme.typography.bodyLarge,
            color = if (!isActive) inactiveTextColor() else activeLabelColor()
        )
        // Both branches share the same padding and background. Only the active branch adds
        // clickable, so an inactive row cannot be tapped.
        var modifier: Modifier
        if(isActive) {
            modifier =  Modifier
                .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                .background(cardBackgroundColor())
                .clickable(onClick = {
                    if(isActive){
                        // Each handled action type sets its own preference key to false before the
                        // action is forwarded. An action with no branch here, such as
                        // OpenHelloGarrotec, goes straight to handleAction without writing a
                        // preference.
                        if(action == SessionsAction.OpenCourseTab){
                            sessionsViewModel.setPrefBoolean("sessions_getting_started_courses_to_be_shown", false)
                        }else if(action == SessionsAction.OpenSongsTab){
                            sessionsViewModel.setPrefBoolean("sessions_getting_started_songs_to_be_shown", false)
                        }else if(action == SessionsAction.OpenProfileTab){
                            sessionsViewModel.setPrefBoolean("sessions_getting_started_profile_to_be_shown", false)
                        }else if(action == SessionsAction.OpenInAppReviewPopup){
                            sessionsViewModel.setPrefBoolean("sessions_getting_started_in_app_review_to_be_shown", false)
                        }
                        // The preference write happens before the action is dispatched, so
                        // whatever handleAction triggers runs with the flag already cleared.
                        sessionsViewModel?.handleAction(action)
                    }
                })
        } else {
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 20.dp, bottom = 0.dp)
                .background(cardBackgroundColor())
        }
        Row(modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
            ) {
            // The weight gives the description all the width the arrow and spacer leave over, so
            // long text wraps rather than pushing the arrow off the row.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Text(
                    text = description,
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .fillMaxWidth(),
                    style = if (isActive) MaterialTheme.typography.titleSmall else MaterialTheme.typography.bodyMedium,
                    color = if(!isActive) inactiveTextColor() else activeDescriptionColor()
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Vector graphic
            if(isActive){
                // The arrow appears only on the active item. Its size is fixed at 24dp, so it
                // keeps the same footprint whatever the length of the description.
                Box(contentAlignment = Alignment.CenterEnd) {
                    Image(
                        painter = painterResource(R.drawable.ic_gtr_arrow_not_done),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Draws one 24dp step marker. The step at the current index gets the active border color, a later
 * step gets the outline color, and an earlier step is treated as done and shows the completed
 * icon.
 */
@Composable
private fun StepCircle(index: Int, currentStepIndex: Int) {
    // Equality is checked first, so the current step always shows the active border and never the
    // completed icon.
    if (index == currentStepIndex) {
        // Active step
        Box(
            modifier = Modifier
                .size(24.dp)
                .border(1.dp, activeStepBorderColor(), CircleShape)
        )
    } else if (index > currentStepIndex) {
        // Future step
        Box(
            modifier = Modifier
                .size(24.dp)
                .border(1.dp, stepOutlineColor(), CircleShape)
        )
    } else {
        // Completed step
        Image(
            painter = painterResource(R.drawable.ic_complete_icon),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .size(24.dp)
        )
    }
}

/**
 * Draws the 20dp, 1dp horizontal link between two step markers, in the same outline color that
 * future steps use.
 */
@Composable
private fun StepConnectionLine() {
    Divider(
        modifier = Modifier
            .height(1.dp)
            .width(20.dp),
        color = stepOutlineColor(),
        thickness = 1.dp
    )
}
