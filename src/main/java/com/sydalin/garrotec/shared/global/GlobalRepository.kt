/*
 * Keeps practice-time and attribution state shared across screens in one lazily created instance.
 * getInstance seeds availablePracticeTime from the free_tier_minutes Remote Config value.
 * getAvailablePracticeTime replaces it with the server's figure, and on the first zero reading
 * each day it records the date and bumps a counter in Settings. canPractice reads the stored pair.
 */
package com.sydalin.garrotec.shared.global

import com.sydalin.garrotec.shared.deepLink.DeepLinkDestinations
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.practice.PracticeService
import com.sydalin.garrotec.shared.practice.request.GetAvailablePracticeTimeRequest
import com.sydalin.garrotec.shared.utils.Utils
import com.russhwolf.settings.Settings

// This repository manages data that is global across multiple screens.
class GlobalRepository {
    /**
     * Holds (hours, minutes) as produced by parseTimeLimit, each clamped to 0..60.
     */
    var availablePracticeTime: Pair<Long, Long>? = null
    var deepLinkDestinations: DeepLinkDestinations? = null

    var utmMedium: String? = null
    var utmSource: String? = null
    var utmCampaign: String? = null

    suspend fun getAvailablePracticeTime(): Result<Pair<Long, Long>> =
        try {
            val request = GetAvailablePracticeTimeRequest()
            val basePracticeServiceDatabaseUrl = RemoteConfigRepoImpl.getInstance().getConfigString("base_url_psds")
            // The service is built once with the URL read at that moment, and later calls reuse
            // it.
            if (PracticeService.instance == null) {
                PracticeService.instance = PracticeService(basePracticeServiceDatabaseUrl)
            }
            // An exception thrown while mapping, such as from parseTimeLimit, is caught below and
            // returned as a failure.
            PracticeService.instance!!.getAvailablePracticeTime(request).map { response ->
                val availableTime = response.availableTime
                val availableTimeInString = availableTime.toString()
                availablePracticeTime = parseTimeLimit(availableTimeInString)
                if (availablePracticeTime!!.first == 0L && availablePracticeTime!!.second == 0L) {
                    val settings = Settings()
                    val todayDate = Utils.todayDate()
                    val lastDateOnWhichTheUserReached0 = settings.getStringOrNull("last_limit_marked_date_key")
                    // Only the first zero reading per date bumps the counter, so repeated fetches
                    // that day leave it unchanged.
                    if (lastDateOnWhichTheUserReached0 != todayDate) {
                        // That means this is the first time today the user has reached 0.
                        val count: Int = settings.getInt("set_daily_limit_twice_condition", 0)
                        settings.putString("last_limit_marked_date_key", todayDate)
                        settings.putInt("set_daily_limit_twice_condition", count + 1)
                    }
                }
                availablePracticeTime!!
            }
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Returns true without a subscription or when either part is non-zero; with a subscription and
     * a null pair the assertion throws.
     */
    fun canPractice(): Boolean = !Utils.hasActiveSubscription() || availablePracticeTime!!.first != 0L || availablePracticeTime!!.second != 0L

    companion object {
        private var instance: GlobalRepository? = null

        fun getInstance(): GlobalRepository {
            if (instance == null) {
                instance = GlobalRepository().apply {
                    // Set default values from Firebase Remote config
                    val defaultTimeLimit = RemoteConfigRepoImpl.getInstance().api.remoteConfig.getValue("free_tier_minutes").asLong().toDouble().toString()
                    availablePracticeTime = parseTimeLimit(defaultTimeLimit)
                }
            }
            return instance!!
        }

        fun parseTimeLimit(timeValueInDouble: String): Pair<Long, Long> {
            // The value is a decimal number such as 11.5 or 8.75; the fraction is scaled by 60.
            val decimalPointIndex = timeValueInDouble.indexOf(".")
            // For "11.5" the point is at index 2, giving 11 and ".5" × 60 = 30, so (11, 30). A
            // string with no point makes indexOf return -1 and substring throw.
            val hours: Long = timeValueInDouble.substring(0, decimalPointIndex).toLong()
            val minutes: Long = (timeValueInDouble.substring(decimalPointIndex).toDouble() * 60).toLong()
            // Both parts are clamped to 0..60, so "-2.5" yields (0, 30).
            var validHours: Long = if (hours > 60) 60 else hours
            validHours = if (hours < 0) 0 else validHours
            var validMinutes: Long = if (minutes > 60) 60 else minutes
            validMinutes = if (minutes < 0) 0 else validMinutes
            return Pair(validHours, validMinutes)
        }
    }
}
