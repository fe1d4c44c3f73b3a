package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.SessionGraph

/**
 * Copies the day labels and both weeks' values unchanged.
 */
fun SessionGraphData.toDomain(): SessionGraph {
    return SessionGraph(
        x = this.x,
        yLastWeek = this.yLastWeek,
        yThisWeek = this.yThisWeek,
    )
}
