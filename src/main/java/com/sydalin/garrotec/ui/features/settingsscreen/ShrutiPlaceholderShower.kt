/*
 * Swaps the shruti spinner out for its placeholder and icon; binding views that are absent are
 * skipped.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.view.View

internal fun AppSettingsFragment.showShrutiPlaceholder() {
    binding.shrutiPlaceholder?.visibility = View.VISIBLE
    binding.shrutiPlaceholderIcon?.visibility = View.VISIBLE
    binding.shrutiSpinner?.visibility = View.GONE
}
