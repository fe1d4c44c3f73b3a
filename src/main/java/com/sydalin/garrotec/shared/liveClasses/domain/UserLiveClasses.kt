/*
 * Domain counterpart of UserLiveClassesData, holding mapped active entries and the interested
 * strings.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

data class UserLiveClasses(
    val activeLiveClasses: List<UserActiveLiveClasses>,
    val interestedInLiveClasses: List<String>
)
