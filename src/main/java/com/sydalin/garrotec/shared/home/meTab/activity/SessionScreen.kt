/*
 * Composable that asks the Me tab view model to load sessions and then renders whatever its
 * sessions flow holds. Loading and display are separate, so the empty view also shows until the
 * load fills the list.
 */
package com.sydalin.garrotec.shared.home.meTab.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.home.meTab.MeTabViewModel
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

/**
 * The Me tab's activity page: the user's practice sessions, each day under its date, or the empty
 * view while there are none.
 */
@Composable
fun SessionScreen(meTabViewModel: MeTabViewModel) {
    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        meTabViewModel.getSessions()
    }
    val sessions by meTabViewModel.sessions.collectAsState()
    if (sessions.isEmpty()) {
        EmptySessionView()
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The same eightSpacerLambda item pads both ends of the list.
        item(content = ComposableSingletonsSessionScreenKt.eightSpacerLambda)
        items(sessions) { timeline ->
            // A timeline entry is either a date header or a session.
            timeline.sessionDate?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp),
                    color = primaryTextColor.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // An entry with both fields set shows its date and then its card. An entry with
            // neither field set draws nothing.
            timeline.sessionData?.let { showSessionCard(it) }
        }
        item(content = ComposableSingletonsSessionScreenKt.eightSpacerLambda)
    }
}
