/*
 * Onboarding callback whose onSuccess and onError do nothing, so reported errors are dropped.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import com.sydalin.garrotec.ui.viewmodels.OnBoardingViewModel

class OnBoardingCallbackNoOp : OnBoardingViewModel.OnBoardingCallBack {
    override fun onSuccess() = Unit
    override fun onError(exp: Exception) = Unit
}
