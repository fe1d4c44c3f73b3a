/*
 * Enables the shruti spinner and gives it the supplied adapter.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

internal fun AppSettingsFragment.enableShrutiSpinner(adapter: AppSettingsFragment.SpinnerAdapter) {
    binding.shrutiSpinner?.isEnabled = true
    binding.shrutiSpinner?.adapter = adapter
}
