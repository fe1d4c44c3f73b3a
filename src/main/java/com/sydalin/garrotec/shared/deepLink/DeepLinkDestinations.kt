/*
 * Enumerates the targets a parsed deep link can resolve to; the sealed hierarchy makes each when
 * over it exhaustive.
 */
package com.sydalin.garrotec.shared.deepLink

sealed class DeepLinkDestinations {
    data class PromoCode(val promoCode: String, val promoProgram: String): DeepLinkDestinations()
    data class DeepBranchLink(val deepLink: String): DeepLinkDestinations()
    data class OpenLink(val webUrl: String): DeepLinkDestinations()
    /**
     * Carries activities other than COURSE and SONG_PLAYER, which DeepLinkUtils turns into
     * LaunchCourse or LaunchSong instead.
     */
    data class LaunchActivity(val deepLinkActivities: DeepLinkActivities): DeepLinkDestinations()
    data class LaunchCourse(val courseId: String): DeepLinkDestinations()
    data class LaunchSong(val songId: String): DeepLinkDestinations()
    data class OpenTool(val deepLinkTool: DeepLinkTool): DeepLinkDestinations()
}
