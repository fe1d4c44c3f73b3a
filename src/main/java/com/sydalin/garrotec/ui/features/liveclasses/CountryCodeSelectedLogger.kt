/*
 * Stateless callback that only logs the picker's currently selected country code at debug level.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import com.rilixtech.widget.countrycodepicker.CountryCodePicker

import timber.log.Timber

object CountryCodeSelectedLogger : (CountryCodePicker) -> Unit {
    override fun invoke(picker: CountryCodePicker) {
        Timber.d("CountryCodePickerScreen selected code ${picker.selectedCountryCode}")

    }
}
