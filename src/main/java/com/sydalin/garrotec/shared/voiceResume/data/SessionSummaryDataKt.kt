/*
 * Converts the decoded session summary into the domain SessionSummary and copies the weekly graph
 * and practice-time fields across unchanged. Each timeline entry is rebuilt as a Session. Its
 * timestamp becomes a 12-hour time string and a day-month-year string, and its title is shortened
 * for display. Nulls pass through at every level, except a null title, which becomes an empty
 * string.
 */
package com.sydalin.garrotec.shared.voiceResume.data

import com.sydalin.garrotec.shared.voiceResume.domain.LastWeekSummary
import com.sydalin.garrotec.shared.voiceResume.domain.Session
import com.sydalin.garrotec.shared.voiceResume.domain.SessionGraph
import com.sydalin.garrotec.shared.voiceResume.domain.SessionSummary
import com.sydalin.garrotec.shared.voiceResume.domain.SessionVoiceMetrics
import com.sydalin.garrotec.shared.voiceResume.domain.TotalPracticeTime
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun SessionSummaryData.toSessionSummary(): SessionSummary {

    val mappedLastWeek =
        lastWeekSummary?.let { dto ->

            LastWeekSummary(
                graph = dto.graph?.let { graph ->
                    SessionGraph(
                        x = graph.x,
                        yLastWeek = graph.yLastWeek,
                        yThisWeek = graph.yThisWeek
                    )
                },
                totalPracticeTime = dto.totalPracticeTime?.let {
                    TotalPracticeTime(
                        duration = it.duration,
                        trendChange = it.trendChange,
                        trendDirection = it.trendDirection
                    )
                }
            )
        }

    // Null entries stay null in place, so the mapped list keeps the same length and order as the
    // input.
    val mappedTimeline = sessionTimeline?.map { session ->
        if (session == null) return@map null

        // Convert epoch to 12-hour and date format
        val formattedTime: String?
        val formattedDate: String?
        val millis: Long? = session.epochTimeStamp

        if (millis != null) {
            // The timestamp is passed in as whole seconds since the epoch, with zero nanoseconds.
            val instant = Instant.fromEpochSeconds(millis, 0)
            // The result uses the device's current time zone, so the same session can show
            // different times and dates on devices set to different zones.
            val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())
            val hour = dateTime.hour
            val minute = dateTime.minute
            val amPm = if (hour < 12) "AM" else "PM"
            // Maps 0 to 12 and 13–23 to 1–11. Hour 0 gives 12 AM and hour 12 gives 12 PM, and
            // 13:05 becomes "1:05 PM" once the minute is padded to two digits.
            val hour12 = if (hour % 12 == 0) 12 else hour % 12
            formattedTime =
                hour12.toString() + ":" + minute.toString().padStart(2, '0') + " " + amPm

            // Turns an enum name such as MARCH into "March".
            val monthName = dateTime.date.month.name.lowercase()
                .replaceFirstChar { it.uppercase() }
            // The day is not zero-padded, so the fifth of March yields "5 March" followed by the
            // year.
            formattedDate = dateTime.date.dayOfMonth.toString() + " " +
                            monthName + " " +
                            dateTime.date.year.toString()
        } else {
            formattedTime = null
            formattedDate = null
        }

        // The title is cut to its first 22 characters plus "...", so a 30-character title becomes
        // 25 characters. The raw timestamp is kept alongside the formatted strings.
        Session(
            audioFileUrl = session.audioFileUrl,
            duration = session.duration,
            isPremium = session.isPremium,
            overAllScore = session.overAllScore,
            thumbnailUrl = session.thumbnailUrl,
            timeOfPractice = formattedTime,
            title =
                if (session.title == null) ""
                else if (session.title.length > 22) session.title.substring(0, 22) + "..."
                else session.title,
            sessionDate = formattedDate,
            epochTimeStamp = millis,
            sessionId = session.sessionId,
            voiceMetrics = session.voiceMetrics?.let {
                SessionVoiceMetrics(
                    pitchAccuracy = it.pitchAccuracy,
                    breathCapacity = it.breathCapacity,
                    breathCapacityUnits = it.breathCapacityUnits,
                    breathControl = it.breathControl,
                    breathControlUnits = it.breathControlUnits,
                    vocalAgility = it.vocalAgility,
                    vocalAgilityUnits = it.vocalAgilityUnits,
                    dalteZa = it.dalteZa,
                    dalteZaUnits = it.dalteZaUnits
                )
            }
        )
    }


    return SessionSummary(
        lastWeekSummary = mappedLastWeek,
        sessionTimeline = mappedTimeline
    )
}
