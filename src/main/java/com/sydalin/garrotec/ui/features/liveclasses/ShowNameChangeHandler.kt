/*
 * Logs each edited show name and forwards it unchanged to updateShowName on the sheet's view
 * model.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class ShowNameChangeHandler(private val sheet: RecordLiveClassesLeadBottomSheet) :
    (String) -> Unit {
    override fun invoke(showName: String) {
        Timber.d("ShowNameTextField onValueChange $showName")
        sheet.browseViewModel.updateShowName(showName)
    }
}
