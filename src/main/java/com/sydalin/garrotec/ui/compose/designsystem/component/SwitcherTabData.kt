/*
 * Plain value pairing an icon resource id with a title, compared by both fields.
 */
package com.sydalin.garrotec.ui.compose.designsystem.component

data class SwitcherTabData(
    val iconResId: Int,
    val title: String,
)
