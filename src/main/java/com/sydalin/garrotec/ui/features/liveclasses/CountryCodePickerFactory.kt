/*
 * Creates a styled country-code picker view from a Context and connects its selections to a
 * callback. The picker uses the theme's background and text colors and centred text. Each country
 * change goes through the companion helpers, which pass the country's phone code to
 * onCountryCodeChange and then log it. At creation the default country comes from
 * CountryCodeManager, or from the "IN" name code when that returns null. That default's code is
 * then written to the sheet's view model with a plus prefix.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import android.content.Context
import android.view.Gravity
import android.view.View

import androidx.compose.ui.graphics.toArgb

import com.sydalin.garrotec.shared.utils.CountryCodeManager
import com.sydalin.garrotec.ui.compose.designsystem.theme.backgroundColor
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor
import com.rilixtech.widget.countrycodepicker.Country
import com.rilixtech.widget.countrycodepicker.CountryCodePicker

import timber.log.Timber

class CountryCodePickerFactory(
    private val sheet: RecordLiveClassesLeadBottomSheet,
    private val onCountryCodeChange: (String) -> Unit
) : (Context) -> CountryCodePicker {
    override fun invoke(context: Context): CountryCodePicker {
        val countryCodePicker = CountryCodePicker(context).apply {
            setBackgroundColor(backgroundColor().toArgb()) // Set background color
            setTextColor(textColor().toArgb()) // Set text color
            setDialogTextColor(textColor().toArgb()) // Set dialog text color
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER) // Center the text horizontally
            gravity = Gravity.CENTER // Center the entire view
            setOnCountryChangeListener {
                onCountrySelected(onCountryCodeChange, it)
            }
            setDefaultCountryUsingNameCode(
                CountryCodeManager.instance.getCountryNameCode() ?: "IN"
            ) // Fall back to India when no country is known
            // Writes the default code straight to the view model instead of calling
            // onCountryCodeChange, so the form holds a code before the user picks anything.
            sheet.browseViewModel.updateCountryCode("+" + this.defaultCountryCode)
        }
        return countryCodePicker
    }

    companion object {
        private fun onCountrySelected(onCountryCodeChange: (String) -> Unit, country: Country) {
            notifyCountryCodeChanged(onCountryCodeChange, country)
        }

        private fun notifyCountryCodeChanged( // Notify the callback about the country code
            onCountryCodeChange: (String) -> Unit,
            country: Country
        ) {
            onCountryCodeChange(country.phoneCode)
            Timber.d("CountryCodePickerScreen setOnCountryChangeListener selected code " + country.phoneCode)
        }
    }
}
