/*
 * Submit click handler that sends SubmitLead to the view model only when isFormValid was true at
 * construction, and logs the flag either way.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class FormSubmitAction(
    private val isFormValid: Boolean,
    private val sheet: RecordLiveClassesLeadBottomSheet
) : () -> Unit {
    override fun invoke() {
        if (isFormValid) {
            sheet.browseViewModel.submitLead(RecordLiveClassesLeadScreenAction.SubmitLead)
            Timber.d("FooterView 22 isFormValid :${isFormValid}")
        } else {
            Timber.d("FooterView 33 isFormValid :${isFormValid}")
        }
    }
}
