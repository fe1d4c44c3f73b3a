package com.sydalin.garrotec.shared.home.common

/**
 * The vocal tools of the practice tab; their cards follow this order.
 */
enum class VocalToolType {
    VOCAL_RANGE,
    WARMUP,
    BREATH_MONITOR,
    SMART_NORNELIN
}
