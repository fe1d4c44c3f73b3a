package com.sydalin.garrotec.shared.deepLink

/**
 * The KEY_ACTION_TYPE of a notification or link, by the value the sender puts there.
 */
enum class DeepLinkType(val value: String) {
    OpenLink("OPEN_LINK"),
    OpenBranchLink("OPEN_BRANCH_URL"),
    LaunchActivity("LAUNCH_ACTIVITY"),
    OpenTool("OPEN_TOOL")
}
