@file:JvmName("SessionDataKt")

package com.sydalin.garrotec.data.network.sessions

import com.sydalin.garrotec.domain.model.sessions.SessionDomainModel
import com.sydalin.garrotec.domain.model.sessions.SessionDomainVoiceMetrics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A missing epochTimestamp yields a single space for both time and date rather than failing.
 */
fun SessionData.toDomainModel() = SessionDomainModel(
    audioFileUrl = audioFileUrl,
    duration = duration,
    isPremium = isPremium,
    overAllScore = overallScore,
    thumbnailUrl = thumbnailUrl,
    timeOfPractice = formatTime(epochTimestamp),
    title = truncateTitle(title),
    sessionDate = formatDate(epochTimestamp),
    sessionId = sessionId,
    voiceMetrics = voiceMetrics?.toDomainVoiceMetrics()
)

/**
 * With this limit a 30-character title keeps its first 22 characters plus three dots, 25 in all.
 */
private const val maxTitleLength = 22

fun SessionVoiceMetrics.toDomainVoiceMetrics() = SessionDomainVoiceMetrics(
    pitchAccuracy = pitchAccuracy,
    breathCapacity = breathCapacity,
    breathCapacityUnits = breathCapacityUnits,
    breathControl = breathControl,
    breathControlUnits = breathControlUnits,
    vocalAgility = vocalAgility,
    vocalAgilityUnits = vocalAgilityUnits,
    dalteZa = dalteZa,
    dalteZaUnits = dalteZaUnits
)

/**
 * @param epochTime in seconds.
 */
fun formatTime(epochTime: Long?): String {
    if (epochTime == null) return " "
    // A fresh formatter is built on every call and uses a 12-hour clock, e.g. 07:05 PM.
    val sdf = SimpleDateFormat("hh:mm a", Locale.getDefault())
    sdf.timeZone = TimeZone.getDefault()
    // seconds to milliseconds.
    return sdf.format(Date(epochTime*1000))
}

/**
 * @param epochTime in seconds.
 */
fun formatDate(epochTime: Long?): String {
    if (epochTime == null) return " "
    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(Date(epochTime*1000))
}

fun truncateTitle(title: String?): String {
    return when{
        // A null title gives an empty string, not the single space used for a missing time or
        // date.
        title == null -> ""
        title.length <= maxTitleLength -> title
        else -> {
            val substring = title.substring(0, maxTitleLength)
            "$substring..."
        }
    }
}
