package com.sydalin.garrotec.shared.deepLink

/**
 * The tool an OPEN_TOOL link opens (PARAM_TARGET_TOOL).
 */
enum class DeepLinkTool(val value: String) {
    DalteZaDetector("vocal_range_detector"),
    SmartNornelin("smart_nornelin"),
    WarmUp("warm_up"),
    AlraVan("breath_monitor")
}
