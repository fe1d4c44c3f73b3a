package com.sydalin.garrotec.ui.features.music_interest_selection

/**
 * What the app-language screen asks of its view model: select the language at an index of the
 * list, or save the selected one.
 */
sealed class AppLanguageAction {
    data class AppLanguageSelection(val index: Int) : AppLanguageAction()
    data class SaveAppLanguage(val index: Int) : AppLanguageAction()
}
