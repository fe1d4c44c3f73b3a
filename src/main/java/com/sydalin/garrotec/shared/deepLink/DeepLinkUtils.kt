/*
 * Turns a deep-link metadata map into at most one destination. parseDeepLink matches
 * KEY_ACTION_TYPE against DeepLinkType values, then reads the target or id key that type needs. A
 * non-empty promo_code counts only when no type matched. Any missing or unmatched key leaves the
 * result null.
 */
package com.sydalin.garrotec.shared.deepLink

object DeepLinkUtils {

    @JvmStatic
    fun parseDeepLink(metaData: Map<String, String?>): DeepLinkDestinations?{
        var deepLinkDestinations: DeepLinkDestinations? = null
        val actionType = metaData["KEY_ACTION_TYPE"]
        // This is null when the key is absent or matches no DeepLinkType value, and that null is
        // what lets the promo branch below run.
        val deepLinkType = DeepLinkType.entries.find { it.value == actionType }
        // A promo code only applies when no other action type is given
        if(metaData["promo_code"]!= null && metaData["promo_code"]?.isNotEmpty() ?:false && deepLinkType == null)
        {
            // A missing promo_program still gives a non-null value here, because toString on null
            // yields the text "null".
            deepLinkDestinations = DeepLinkDestinations.PromoCode(metaData["promo_code"].toString(), metaData["promo_program"].toString())
        }
        if(deepLinkType != null){
            when(deepLinkType){
                // Branch links and plain web links both read PARAM_TARGET_URL and differ only in
                // the wrapper they produce.
                DeepLinkType.OpenBranchLink ->{
                    val deepBranchLink = metaData["PARAM_TARGET_URL"]
                    if(deepBranchLink != null) deepLinkDestinations = DeepLinkDestinations.DeepBranchLink(deepBranchLink)
                }
                DeepLinkType.OpenLink -> {
                    if(metaData["PARAM_TARGET_URL"] != null){
                        val webUrl = metaData["PARAM_TARGET_URL"] as String
                        deepLinkDestinations = DeepLinkDestinations.OpenLink(webUrl)
                    }
                }
                DeepLinkType.LaunchActivity -> {
                    val activityValue = metaData["PARAM_TARGET_ACTIVITY"] as String?
                    val deepLinkActivity = DeepLinkActivities.entries.find { it.value == activityValue }
                    if(deepLinkActivity != null){
                        // COURSE and SONG_PLAYER need their id keys. Without course_id or song_id
                        // the let yields null, so the result is null rather than a generic
                        // LaunchActivity.
                        deepLinkDestinations = when(deepLinkActivity){
                            DeepLinkActivities.COURSE -> {
                                metaData["course_id"]?.let { courseId -> DeepLinkDestinations.LaunchCourse(courseId) }
                            }
                            DeepLinkActivities.SONG_PLAYER -> {
                                metaData["song_id"]?.let { songId -> DeepLinkDestinations.LaunchSong(songId) }
                            }
                            else -> {
                                DeepLinkDestinations.LaunchActivity(deepLinkActivity)
                            }
                        }

                    }
                }
                DeepLinkType.OpenTool -> {
                    // An unknown or missing tool name matches no DeepLinkTool, so the result stays
                    // null.
                    val toolName = metaData["PARAM_TARGET_TOOL"] as String?
                    val deepLinkTool = DeepLinkTool.entries.find { it.value == toolName }
                    if(deepLinkTool != null){
                        deepLinkDestinations = DeepLinkDestinations.OpenTool(deepLinkTool)
                    }
                }
            }
        }
        return deepLinkDestinations
    }
}
