/*
 * Request body carrying an onboarding code and user id, with platform fixed to "android" unless
 * the caller passes another value.
 */
package com.sydalin.garrotec.data.network.parentonboarding

import com.google.gson.annotations.SerializedName

class OnboardingCodeEvaluationRequest (
    @SerializedName("onboarding_code")
    private val onboardingCode : String? = null,

    @SerializedName("user_id")
    private val userId : String? = null,

    @SerializedName("platform")
    private val platform : String = "android"

)
