/*
 * Logs each edited contact number and passes it unchanged to the sheet's view model.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class ContactNumberInputHandler(private val sheet: RecordLiveClassesLeadBottomSheet) :
    (String) -> Unit {
    override fun invoke(contactNumber: String) {
        Timber.d("ContactNumberTextField onValueChange $contactNumber")
        sheet.browseViewModel.updateContactNumber(contactNumber)
    }
}
