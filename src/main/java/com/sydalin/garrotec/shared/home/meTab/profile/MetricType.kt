package com.sydalin.garrotec.shared.home.meTab.profile

/**
 * The voice metrics of the profile, in the order their cards show.
 */
enum class MetricType {
    TIME,
    VOCAL_RANGE,
    NATURAL_SPEAKING_PITCH,
    BREATH_CAPACITY
}
