/*
 * Bundles song segments, teacher segment start and end arrays, and timed pitch notes as one value.
 */
package com.sydalin.ui.rollingcanvas.models

import com.sydalin.garrotec.legacy.internal.SongSegmentsInfo

data class PitchData(
    var segmentList: List<SongSegmentsInfo>,
    var teacherStartSegsInAudio:List<Array<Float>>,
    var teacherEndSegsInAudio:List<Array<Float>>,
    var pitchTransNotes:ArrayList<PitchInstanceDur>
)
