package com.sydalin.garrotec.shared.utils

import com.sydalin.garrotec.shared.payment.repo.PaymentRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.russhwolf.settings.Settings
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.math.round

object Utils{
    /**
     * Formats time left given as (minutes, seconds) as MM:SS;
     * returns an empty string when both are zero.
     */
    fun formatTimeLeft(timeLeft: Pair<Number, Number>): String {
        val (min, sec) = timeLeft
        // Values are truncated to Long and padded to at least two digits: (1.9, 5) gives "01:05",
        // (125, 3) gives "125:03".
        return if (min.toLong()  == 0L && sec.toLong()  == 0L) "" else "${min.toLong() .toString().padStart(2,'0')}:${sec.toLong() .toString().padStart(2,'0')}"
    }


    /**
     * Determines if practice should be recorded for today
     * If current date is different from last recorded practice date
     * and the user is on the free plan, stores the current date
     * and returns true, indicating practice should be recorded for today.
     *
     * @return Boolean indicating if practice can be recorded today
     */
    fun shouldRecordPracticeToday(): Boolean {
        val todayDate = todayDate()
        val settings = Settings()
        val lastPracticeDate = settings.getStringOrNull("last_practice_date")
        // Only the first qualifying call of a day returns true. On a paid plan nothing is stored, so
        // a call later that day after the plan has ended still returns true.
        if(lastPracticeDate != todayDate) {
            if (hasActiveSubscription()) {
                settings.putString("last_practice_date", todayDate)
                return true
            }
            return false
        }
        return false
    }

    /**
     * Gets current date as year-month-day, without zero padding
     *
     * @return String representing today's date
     */
    fun todayDate(): String {
        val now = Clock.System.now()
        // Days turn over at the device's local midnight, so changing time zone can change the day.
        val date = now.toLocalDateTime(TimeZone.currentSystemDefault())

        // Only compared for equality, so missing zero padding is harmless if the format stays the
        // same.
        return with(date) {
            "$year-$monthNumber-$dayOfMonth"
        }
    }
    /**
     * Checks if the user is on the free plan (no subscription that has not expired), as its callers read it
     *
     * @return Boolean indicating if the user is on the free plan
     */
    fun hasActiveSubscription(): Boolean {
        return PaymentRepositoryImpl.getInstance().getActiveSubscription().isExpired
    }

    fun getUserFullName():String{
        val firstName = UserDataRepositoryProvider.getRepository().getUserData().firstName?:""
        // Missing names leave extra spaces: a null last name yields the first name plus two
        // trailing spaces.
        val lastName = UserDataRepositoryProvider.getRepository().getUserData().lastName?:" "
        return "$firstName $lastName"
    }

    fun Float.formatDecimal(): String {
        // Rounds to two decimals with ties to even: 0.125f gives "0.12", 3.0f gives "3", 1.5f
        // gives "1.5".
        val rounded = round(this * 100) / 100.0
        return if (rounded % 1.0 == 0.0) {
            rounded.toInt().toString() // Convert to int if fraction is zero
        } else {
            rounded.toString() // Keep as decimal otherwise
        }
    }


}
