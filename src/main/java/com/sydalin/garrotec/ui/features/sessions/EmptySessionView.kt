/*
 * Shows a centered placeholder for when there are no sessions: a 64 dp icon above a centered hint
 * string, stacked in a column that fills the space it is given. It takes no parameters and holds
 * no state, so it renders the same every time; SessionScreen shows it in place of the list when
 * the timeline list is empty.
 */
package com.sydalin.garrotec.ui.features.sessions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.secondaryTextColor

@Composable
fun EmptySessionView() {
    // fillMaxSize gives the column the whole parent area, so Center and CenterHorizontally put the
    // group in the middle of the screen rather than at the top start.
    Column (
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // ContentScale.Fit scales the drawable to fit inside the fixed 64 by 64 dp box while
        // keeping its aspect ratio.
        Image(
            painter = painterResource(id = R.drawable.ic_empty_session),
            contentDescription = "empty session",
            modifier = Modifier.width(64.dp).height(64.dp),
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(12.dp))
        // Empty state text
        Text(
            text = stringResource(R.string.start_practicing_to_view_your_activity),
            modifier = Modifier.padding(horizontal = 66.dp),
            color = secondaryTextColor(),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // This trailing spacer is part of the centered group, so the icon and text sit half its
        // height, 10 dp, above the true center.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
