/*
 * Converts the serialized record into the domain UserLiveClasses, passing interested entries
 * through unchanged and mapping each active entry with toUserActiveLiveClasses.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.UserLiveClasses

fun UserLiveClassesData.toUserLiveClasses() : UserLiveClasses{
    return UserLiveClasses(
        interestedInLiveClasses = interestedInLiveClasses,
        activeLiveClasses = activeLiveClasses.map { it.toUserActiveLiveClasses() }
    )
}
