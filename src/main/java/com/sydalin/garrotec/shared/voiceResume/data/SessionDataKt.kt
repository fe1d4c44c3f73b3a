/*
 * Converts SessionData to the domain Session. It truncates the title and derives display date and
 * time strings from the epoch-seconds timestamp in the device's time zone.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.Session
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

private val truncateLength = 22

fun SessionData.toDomain(): Session {
    // A null epochTimeStamp leaves both sessionDate and timeOfPractice null.
    return Session(
        audioFileUrl = this.audioFileUrl,
        duration = this.duration,
        isPremium = this.isPremium,
        overAllScore = this.overAllScore,
        thumbnailUrl = this.thumbnailUrl,
        timeOfPractice = epochTimeStamp?.let { formatTime(it) },
        title = truncate(this.title),
        sessionDate = epochTimeStamp?.let { formatDate(it) },
        epochTimeStamp = epochTimeStamp,
        sessionId = this.sessionId,
        voiceMetrics = voiceMetrics?.toDomain()
    )
}

fun truncate(text: String?): String {
    if (text == null) return ""
    // A 30-character title becomes its first 22 characters plus "...", while a 22-character title
    // is kept whole and null becomes empty.
    return if(text.length > truncateLength) "${text.substring(0, truncateLength)}..." else text
}

fun formatDate(timestamp: Long): String {
    val date = Instant.fromEpochSeconds(timestamp)
        .toLocalDateTime(TimeZone.currentSystemDefault())
    val day = date.date.dayOfMonth
    // The month enum name is title-cased, e.g. MARCH gives "March", and the day has no zero
    // padding.
    val month = date.date.month.name.lowercase().replaceFirstChar { it.uppercase() }
    val year = date.date.year
    return "$day $month $year"
}

fun formatTime(timestamp: Long): String {
    val time = Instant.fromEpochSeconds(timestamp)
        .toLocalDateTime(TimeZone.currentSystemDefault())
    // A 24-hour clock maps to 12-hour, so 0 gives 12, 12 stays 12 and 13 gives 1.
    val hour = time.hour.let { if (it % 12 == 0) 12 else it % 12 }
    val minute = time.minute.toString().padStart(2, '0')
    // Hour 12 counts as PM, so 13:05 formats as "1:05 PM".
    val amPm = if (time.hour < 12) "AM" else "PM"
    return "$hour:$minute $amPm"
}
