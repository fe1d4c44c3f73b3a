/*
 * Logs a chosen country code and stores it in the view model with a plus prefix, so "44" becomes
 * "+44".
 */
package com.sydalin.garrotec.ui.features.liveclasses

import timber.log.Timber

class CountryCodeChangeHandler(private val sheet: RecordLiveClassesLeadBottomSheet) :
    (String) -> Unit {
    override fun invoke(countryCode: String) {
        Timber.d("ContactNumberTextField onCountryCodeChange $countryCode")
        sheet.browseViewModel.updateCountryCode("+$countryCode")
    }
}
