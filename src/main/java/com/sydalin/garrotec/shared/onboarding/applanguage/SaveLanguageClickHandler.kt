/*
 * Save-button click action that starts saveAppLanguage only while showLoader is false, so taps
 * made while loading are ignored.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.compose.runtime.MutableState

class SaveLanguageClickHandler(
    private val showLoader: MutableState<Boolean>,
    private val viewModel: AppLanguageSelectionViewModel
) : () -> Unit {
    override fun invoke() {
        if (!showLoader.value) {
            viewModel.saveAppLanguage()
        }
    }
}
