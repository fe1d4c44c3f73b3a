/*
 * One selectable language row: its code, display texts, flag image, and whether it is currently
 * chosen.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import org.jetbrains.compose.resources.DrawableResource

data class AppLanguageDataModel(
    val languageCode: String,
    val languageName: String,
    val languageTitle: String,
    val languageDesc: String,
    val languageImage: DrawableResource,
    val isSelected: Boolean
)
