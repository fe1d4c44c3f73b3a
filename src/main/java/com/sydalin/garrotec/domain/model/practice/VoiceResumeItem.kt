package com.sydalin.garrotec.domain.model.practice

/**
 * One card of the voice resume: the metric's English title, its value and unit, the progress or
 * the value's range, a subtitle (date) and the card's type.
 */
data class VoiceResumeItem(
    val id: String?,
    val title: String?,
    val value: String?,
    val suffix: String?,
    val progress: String?,
    val valueRange: String?,
    val subtitle: String?,
    val type: Int
)
