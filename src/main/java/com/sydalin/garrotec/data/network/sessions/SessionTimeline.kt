/*
 * Pairs an already mapped domain session with a date string, and unlike its neighbours carries no
 * Gson keys.
 */
package com.sydalin.garrotec.data.network.sessions

import com.sydalin.garrotec.domain.model.sessions.SessionDomainModel

data class SessionTimeline(
    val sessionData: SessionDomainModel?,
    val sessionDate: String?
) {
    override fun toString(): String {
        return "SessionTimeline(sessionData=$sessionData, sessionDate=$sessionDate)"
    }


}
