package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class CountryCodeChangeHandler(private val sheet: RecordLiveClassesLeadBottomSheet) :
    (String) -> Unit {
    override fun invoke(it: String) {
        Timber.d("ContactNumberTextField onCountryCodeChange $it")
        // Adds the "+" here, matching the "+"-prefixed default set by the picker factory.
        sheet.browseViewModel.updateCountryCode("+$it")
    }
}
