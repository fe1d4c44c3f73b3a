/*
 * Spinner adapter for age category strings, using AppSettingsFragment.SpinnerAdapter with the
 * scales spinner item layout and its tvName text. Only the first entry is disabled, so it shows
 * but cannot be picked.
 */
package com.sydalin.garrotec.legacy.settingsscreen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.features.settingsscreen.AppSettingsFragment

class AgeCategorySpinnerAdapter(context: Context, list: List<String>) :
    AppSettingsFragment.SpinnerAdapter(
        context, R.layout.layout_scales_spinner_item,
        R.id.tvName, list
    ) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent)
    }

    /**
     * Position 0 gives false and every later position gives true; with three entries only entries
     * 1 and 2 are selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
