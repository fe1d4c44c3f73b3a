/*
 * Lays out the header of the Nornelin screen as a column: a padded row with the genre switcher and
 * a close icon, then a 10dp gap and a 1dp divider. The switcher gets the activity's
 * musicInterestViewModel and the tag "nornelin_tab". Its callback builds a SmartNornelinActions
 * for the activity with 11 and invokes it at once. The close icon ends the screen by finishing the
 * activity.
 */
package com.sydalin.garrotec.ui.features.record

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.nornelin.SmartNornelinActions
import com.sydalin.garrotec.R

import com.sydalin.garrotec.shared.home.GenreSwitcher
import com.sydalin.garrotec.ui.compose.designsystem.theme.HeaderDividerColor

@Composable
fun SmartNornelinHeaderContent(activity: SmartNornelinHomeActivity) {
    Column {
        // SpaceBetween places the switcher at the start and the close icon at the end of the row,
        // inside 20dp of horizontal padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The change button opens the music style selection; the header keeps no state of
            // its own.
            GenreSwitcher(
                Modifier,
                activity.musicInterestViewModel,
                "nornelin_tab",
                { SmartNornelinActions(activity, 11)() }
            )


            // Tapping finishes the activity directly, without going through the settings sheet.
            Image(
                painter = painterResource(id = R.drawable.ic_close_white_button),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = { activity.finish() })
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // A full-width 1dp line in HeaderDividerColor marks the bottom edge of the header.
        Divider(
            color = HeaderDividerColor, modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
        )
    }
}
