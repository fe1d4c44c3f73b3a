package com.sydalin.garrotec.legacy.data

import com.sydalin.garrotec.legacy.data.retrofit.models.userData.UserPsdsResposne

interface UserPractiseDataRepository {

    /**
     * Both arguments are nullable; receivers must check each.
     */
    interface UserSavePsdsCallback {
        fun onPsdsSaved(response: UserPsdsResposne?, e: Exception?)
    }
}
