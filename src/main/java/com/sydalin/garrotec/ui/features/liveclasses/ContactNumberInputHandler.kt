package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class ContactNumberInputHandler(private val sheet: RecordLiveClassesLeadBottomSheet) :
    (String) -> Unit {
    /**
     * Logs, then forwards the raw text with no trimming or checks.
     */
    override fun invoke(it: String) {
        Timber.d("ContactNumberTextField onValueChange $it")
        sheet.browseViewModel.updateContactNumber(it)
    }
}
