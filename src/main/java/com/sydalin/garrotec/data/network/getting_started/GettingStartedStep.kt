package com.sydalin.garrotec.data.network.getting_started

import com.sydalin.garrotec.ui.features.sessions.SessionsAction

/**
 * One step of the sessions screen's getting-started card: its label ("Step 1"), what to do, and
 * the action its button raises.
 */
data class GettingStartedStep(
    val label: String,
    val description: String,
    val action: SessionsAction
)
