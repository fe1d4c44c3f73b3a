/*
 * Spinner adapter, built on AppSettingsFragment.SpinnerAdapter, that keeps the first row of its
 * list from being picked in the drop-down.
 */
package com.sydalin.garrotec.ui.features.settingsscreen

import android.content.Context
import android.view.View
import android.view.ViewGroup

class GenderSpinnerAdapter(
    context: Context,
    resource: Int,
    textViewResourceId: Int,
    list: List<String>,
) : AppSettingsFragment.SpinnerAdapter(context, resource, textViewResourceId, list) {
    override fun isEnabled(position: Int): Boolean {
        // Only row 0 is disabled, and every later row stays selectable.
        return position != 0
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        return super.getDropDownView(position, convertView, parent)
    }
}
