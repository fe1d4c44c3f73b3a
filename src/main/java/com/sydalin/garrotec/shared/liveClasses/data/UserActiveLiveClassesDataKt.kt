/*
 * Builds the domain UserActiveLiveClasses from positional arguments, so their order must match
 * that constructor's parameter order.
 */
package com.sydalin.garrotec.shared.liveClasses.data

import com.sydalin.garrotec.shared.liveClasses.domain.UserActiveLiveClasses

fun UserActiveLiveClassesData.toUserActiveLiveClasses(): UserActiveLiveClasses{
    return UserActiveLiveClasses(active, liveClassId, nextClassDate, nextClassTime, userId, videoCallLink, activeClassThumbnail)
}
