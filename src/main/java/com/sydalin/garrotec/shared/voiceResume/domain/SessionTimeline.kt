/*
 * Pairs a session with a date string, and either may be null.
 */
package com.sydalin.garrotec.shared.voiceResume.domain

data class SessionTimeline(
    val sessionData: Session?,
    val sessionDate: String?
)
