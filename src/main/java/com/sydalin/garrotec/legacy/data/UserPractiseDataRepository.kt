package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne

interface UserPractiseDataRepository {

    /**
     * Both arguments are nullable; receivers must check each.
     */
    interface UserSavePsdsCallback {
        fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?)
    }

    /**
     * The free-tier practice time check: the reply body, or null with the error.
     */
    interface AvailablePracticeTimeCallback {
        fun onAvailablePracticeTime(response: GetAvailablePracticeTimeResponse?, e: Exception?)
    }
}
