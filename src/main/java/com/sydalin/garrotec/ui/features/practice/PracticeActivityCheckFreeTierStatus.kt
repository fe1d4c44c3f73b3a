package com.sydalin.garrotec.ui.features.practice

import com.sydalin.garrotec.legacy.data.UserPractiseDataRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.userData.GetAvailablePracticeTimeResponse
import retrofit2.HttpException
import retrofit2.Response

/**
 * The practice screen's callback for the available-practice-time request, under the name that
 * UserPractiseDataRepositoryImpl and PracticeTimeCallback give it. A response that is not a
 * success reaches the screen as an HttpException.
 */
class `PracticeActivity$checkFreeTierStatus$1`(
    private val onAvailableTime: (GetAvailablePracticeTimeResponse?, Exception?) -> Unit
) : UserPractiseDataRepository.AvailablePracticeTimeCallback {
    override fun onAvailablePracticeTime(response: GetAvailablePracticeTimeResponse?, e: Exception?) {
        onAvailableTime(response, e)
    }

    fun onResult(response: Response<GetAvailablePracticeTimeResponse>) {
        if (response.isSuccessful) {
            onAvailableTime(response.body(), null)
        } else {
            onAvailableTime(null, HttpException(response))
        }
    }

    fun onError(t: Throwable) {
        onAvailableTime(null, t as? Exception ?: Exception(t))
    }
}
