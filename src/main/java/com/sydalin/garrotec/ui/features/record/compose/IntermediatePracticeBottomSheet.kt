/*
 * Shows a summary of a practice session (minutes spent and claps gained) with Resume and Finish
 * actions, plus a Discard link that asks for confirmation first.
 * IntermediatePracticeBottomSheetContent keeps the dialog's visibility in remembered state.
 * Tapping "Discard session" sets that state to true, which composes
 * IntermediatePracticeBottomSheetButtons as an AlertDialog. Confirming in the dialog calls the
 * caller's onDiscard and then hides the dialog, while cancelling or dismissing only hides it.
 * Resume and Finish go straight to the caller's onConfirm and onCancel and never touch the dialog
 * state.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.theme.cardBackgroundColor
import com.sydalin.garrotec.shared.ui.theme.DialogContainer
import com.sydalin.garrotec.shared.ui.theme.Gold
import com.sydalin.garrotec.shared.ui.theme.IconBackground
import com.sydalin.garrotec.shared.ui.theme.PrimaryColor
import com.sydalin.garrotec.shared.ui.theme.SurfaceColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

/**
 * Confirmation dialog for discarding a session. Both buttons sit in the confirmButton slot and no
 * dismissButton is given, so this composable controls their layout itself. onDismissRequest is
 * wired to onCancel, so tapping outside the dialog or pressing back behaves the same as tapping
 * "Cancel".
 */
@Composable
fun IntermediatePracticeBottomSheetButtons(onConfirm: () -> Unit, onCancel: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton =
            @Composable {
                // The trailing 28dp spacer in this Column adds room below the buttons, because the
                // dialog's own button area has little bottom padding.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Arrangement.End pushes both buttons to the right edge. Together they need
                    // 138 + 16 + 138 = 292dp, plus 16dp of horizontal padding on each side.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The destructive action is drawn as an outlined button: white fill with
                        // PrimaryColor border and text. Zero contentPadding lets the label fit
                        // inside the fixed 138x38dp size.
                        Button(
                            onClick = { onConfirm() },
                            modifier = Modifier.size(width = 138.dp, height = 38.dp),
                            enabled = true,
                            shape = RoundedCornerShape(8.dp),
                            border = BorderStroke(1.dp, PrimaryColor),
                            colors =
                                ButtonDefaults.buttonColors(
                                    backgroundColor = Color.White,
                                    contentColor = PrimaryColor,
                                ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Text(text = "Yes, discard!")
                        }
                        Spacer(Modifier.width(16.dp))
                        // The filled PrimaryColor style marks Cancel as the emphasized choice.
                        // Unlike the discard button, it keeps the default contentPadding.
                        Button(
                            onClick = { onCancel() },
                            modifier = Modifier.size(width = 138.dp, height = 38.dp),
                            shape = RoundedCornerShape(8.dp),
                            colors =
                                ButtonDefaults.buttonColors(
                                    backgroundColor = PrimaryColor,
                                    contentColor = SurfaceColor,
                                ),
                        ) {
                            Text(text = "Cancel")
                        }
                    }
                    Spacer(Modifier.height(28.dp))
                }
            },
        title = { Text("Are you sure?") },
        text = { Text("Session won't be counted towards your progress.") },
        shape = shape,
        backgroundColor = DialogContainer,
    )
}

/**
 * Lays out a 273dp stats card above a 110dp action bar, and shows the discard dialog on top when
 * it is requested. onConfirm is triggered by "Resume", onCancel by "Finish", and onDiscard only
 * after the user confirms in the dialog. The modifier parameter is accepted, but the outer Column
 * builds its own Modifier.
 */
@Composable
fun IntermediatePracticeBottomSheetContent(
    practiceInfo: PracticeSessionInfo,
    onDiscard: () -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dialog visibility state
    val showDialog =
        remember {
            // Uses remember rather than rememberSaveable, so the dialog stays open across
            // recompositions but closes after a configuration change such as rotation.
            mutableStateOf(false)
        }
    var hasCanceledDiscard by remember { mutableStateOf(false) }
    // The SurfaceColor background fills the area behind the card's rounded top corners.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(SurfaceColor),
    ) {
        // Main container
        Card(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(
                        height = 273.dp,
                    ),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            backgroundColor = SurfaceColor,
        ) {
            // The card height is fixed at 273dp, so the weight spacer further down takes up
            // whatever height the stats rows leave unused.
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Session Stats
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Color.Unspecified keeps the drawable's own colors instead of applying the
                    // content color as a tint.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_clock_practice_time),
                        contentDescription = "Time Spent Icon",
                        modifier = Modifier.size(46.dp),
                        tint = Color.Unspecified,
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "Time Spent",
                        color = primaryTextColor.copy(alpha = 0.87f),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // This weighted spacer takes all free width, pushing the value text to the
                    // right edge of the row.
                    Spacer(Modifier.weight(1f))
                    // The value is interpolated directly with a suffix; for example, timeSpent 12
                    // renders as "12 mins".
                    Text(
                        text ="${practiceInfo.timeSpent} mins",
                        color = primaryTextColor.copy(alpha = 0.87f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                Spacer(Modifier.height(16.dp))
                // This divider and the two 16dp spacers around it separate the time row from the
                // claps row.
                Divider(color = Color.Black.copy(0.2f), thickness = 1.dp)
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Wrap Icon inside a fixed-size Box
                    Box(
                        modifier =
                            Modifier
                                .size(46.dp)
                                .clip(CircleShape)
                                .background(IconBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The 24dp icon is centered in a 46dp circular box so its row lines up
                        // with the 46dp clock icon above it.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_claps_feedback),
                            contentDescription = "Claps Gained Icon",
                            modifier = Modifier.size(24.dp),
                            // Icon size should be smaller than Box
                            tint = Color.Unspecified,
                        )
                    }

                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = "Claps Gained",
                        color = primaryTextColor.copy(alpha = 0.87f),
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Spacer(Modifier.weight(1f))
                    // The same clap drawable is reused here at 18dp and tinted Gold, marking the
                    // number after it as a currency amount.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_claps_feedback),
                        contentDescription = "Claps Currency Icon",
                        modifier = Modifier.size(18.dp),
                        tint = Gold,
                    )
                    Spacer(Modifier.width(10.dp))
                    // Rendered with a string template, so clapsGained 5 shows as "5", with no unit
                    // suffix.
                    Text(
                        text = "${practiceInfo.clapsGained}",
                        color = primaryTextColor.copy(alpha = 0.87f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // Inside the fixed-height card, this spacer absorbs the leftover vertical space.
                // That keeps the note, divider and discard link pinned to the card's bottom
                // whatever height the rows above take.
                Spacer(Modifier.weight(1f))
                Text(
                    text = "The session will be processed after it ends.",
                    color = primaryTextColor.copy(alpha = 0.6f),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(20.dp))
                Divider(color = Color.Black.copy(0.2f), thickness = 1.dp)
                Spacer(Modifier.height(15.dp))
                // The link only opens the confirmation dialog; onDiscard is never called from
                // here, so discarding always needs a second confirmation.
                TextButton(onClick = { showDialog.value = true }) {
                    Text("Discard session")
                }
            }
        }

        // The action bar sits below the card, separated from it by a 1dp divider.
        Column(modifier = Modifier.fillMaxWidth()) {
            Divider(color = Color.Black.copy(0.2f), thickness = 1.dp)
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(110.dp),
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp
                ),
                backgroundColor = cardBackgroundColor,
                elevation = 0.dp,
            ) {
                // Arrangement.End places Resume and Finish at the right edge of the 110dp-tall
                // bar, centered vertically.
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Passes onConfirm directly, so Resume neither reads nor changes the dialog
                    // state.
                    Button(
                        onClick = onConfirm,
                        modifier =
                            Modifier
                                .width(110.dp)
                                .height(38.dp),
                        shape = RoundedCornerShape(8.dp),
                        colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = PrimaryColor,
                            ),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        // The text color is set here because buttonColors is given only a
                        // background, which leaves the default content color.
                        Text(
                            text = "Resume",
                            color = Color.White,
                        )
                    }
                    // This 16dp spacer is the only gap between the two action buttons.
                    Spacer(Modifier.width(16.dp))
                    // Passes onCancel directly for Finish. The white fill and PrimaryColor border
                    // give it the outlined look.
                    Button(
                        onClick = onCancel,
                        modifier =
                            Modifier
                                .width(110.dp)
                                .height(38.dp),
                        shape = RoundedCornerShape(8.dp),
                        border = BorderStroke(1.dp, PrimaryColor),
                        colors =
                            ButtonDefaults.buttonColors(
                                backgroundColor = Color.White,
                            ),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text(
                            text = "Finish",
                            color = PrimaryColor,
                        )
                    }
                }
            }
        }

        // Dialog handling
        if (showDialog.value) {
            // The dialog is composed only while showDialog is true. On confirm, onDiscard runs
            // first and the dialog is then hidden. Cancel and outside dismissal only reset the
            // flag, so the session is left unchanged.
            IntermediatePracticeBottomSheetButtons(
                onConfirm = {
                    onDiscard()
                    showDialog.value = false
                },
                onCancel = { showDialog.value = false },
            )
        }
    }
}
