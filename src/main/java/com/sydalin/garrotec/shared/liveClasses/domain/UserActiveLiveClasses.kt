/*
 * One user's active live class, with the next session's date and time as strings and its video
 * call link.
 */
package com.sydalin.garrotec.shared.liveClasses.domain

data class UserActiveLiveClasses(
    val active : Boolean,
    val liveClassId: String,
    val nextClassDate : String,
    val nextClassTime : String,
    val userId : String,
    val videoCallLink : String,
    var activeClassThumbnail: String? = null,
    var activeClassTitle: String? = null
)
