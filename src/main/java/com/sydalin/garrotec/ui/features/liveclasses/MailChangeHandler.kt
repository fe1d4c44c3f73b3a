package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class MailChangeHandler(private val sheet: RecordLiveClassesLeadBottomSheet) : (String) -> Unit {
    /**
     * Logs, then forwards the raw text with no trimming or checks.
     */
    override fun invoke(it: String) {
        Timber.d("MailTextField onValueChange $it")
        sheet.browseViewModel.updateMail(it)
    }
}
