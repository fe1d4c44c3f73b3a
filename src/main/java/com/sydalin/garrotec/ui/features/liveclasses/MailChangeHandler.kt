/*
 * Logs each edited mail value and passes it unchanged to the sheet's view model.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class MailChangeHandler(private val sheet: RecordLiveClassesLeadBottomSheet) : (String) -> Unit {
    override fun invoke(mail: String) {
        Timber.d("MailTextField onValueChange $mail")
        sheet.browseViewModel.updateMail(mail)
    }
}
