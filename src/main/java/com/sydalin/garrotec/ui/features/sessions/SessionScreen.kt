/*
 * Renders the sessions tab from MeTabViewModel's timeline flow. SessionScreen observes the flow as
 * Compose state and chooses EmptySessionView for an empty list or SessionContent otherwise.
 * SessionContent turns each timeline entry into a SessionHeader when it has a date and a
 * SessionItem when it has session data, so an entry can yield both, one or neither.
 */
package com.sydalin.garrotec.ui.features.sessions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.shared.voiceResume.domain.SessionTimeline
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.primaryTextColor
import com.sydalin.garrotec.ui.viewmodels.MeTabViewModel

@Composable
private fun SessionContent(timelines: List<SessionTimeline>) {

    LazyColumn(modifier = Modifier.background(backgroundColor()),
        verticalArrangement =  Arrangement.spacedBy(16.dp)) {
        // The first item reserves the status bar's height, so the first row starts below the bar
        // while the list can still scroll under it.
        item { Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars)) }
        // spacedBy spacing falls between lazy items, not between the header and item that one
        // entry can emit.
        itemsIndexed(timelines) { _, sessionTimeline ->
            sessionTimeline.sessionDate?.let {
                SessionHeader(it) }

            sessionTimeline.sessionData?.let {
                SessionItem(it) }
        }
        item {
            // Bottom padding
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun SessionHeader(date: String) {
    Text(
        text = date,
        modifier = Modifier.background(backgroundColor()).padding(
            start = 20.dp,
            top = 8.dp,
            end = 20.dp,
            bottom = 0.dp
        ),
        style = MaterialTheme.typography.titleSmall.copy(
            color = primaryTextColor().copy(alpha = 0.6f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    )
}

@Composable
fun SessionScreen(sessionsViewModel: MeTabViewModel) {

    // No initial value is passed, so the flow must be a StateFlow and its current value is shown
    // on first composition; each later emission recomposes this screen.
    val sessionTimelines by sessionsViewModel.sessionTimelinesFlow.collectAsState()
    Column(
        modifier = Modifier.background(backgroundColor())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list shows the placeholder instead of a lazy list that would hold only the two
        // spacers.
        if (sessionTimelines.isNotEmpty()) {
            SessionContent(sessionTimelines)
        }
        else {
            EmptySessionView()
        }
    }
}
