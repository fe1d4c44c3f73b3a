/*
 * Swaps the placeholder back for the shruti spinner, selected at the given index.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.view.View

internal fun AppSettingsFragment.showShrutiSpinner(selectedIndex: Int) {
    binding.shrutiPlaceholder?.visibility = View.GONE
    binding.shrutiPlaceholderIcon?.visibility = View.GONE
    binding.shrutiSpinner?.visibility = View.VISIBLE
    binding.shrutiSpinner?.setSelection(selectedIndex)
    // Read after setSelection so the stored name matches the chosen row.
    selectedShrutiName = binding.shrutiSpinner.selectedItem.toString()
}
