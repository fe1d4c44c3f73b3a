package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.SessionGraph

/**
 * Copies the three bar heights unchanged.
 */
fun SessionGraphData.toDomain(): SessionGraph {
    return SessionGraph(
        firstBarHeight = this.firstBarHeight,
        secondBarHeight = this.secondBarHeight,
        thirdBarHeight = this.thirdBarHeight,
    )
}
