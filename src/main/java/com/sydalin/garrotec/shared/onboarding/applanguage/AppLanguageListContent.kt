/*
 * Returns a lazy-list builder for choosing the app language; each row's select callback updates
 * the view model, then replaces the shared state list so the selection flags follow the view
 * model's current index.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

// Content of the language list: two header items, one row per language, then a footer item.
internal fun AppLanguageListContent(
    languagesState: MutableState<List<LanguageUiModel>>,
    viewModel: AppLanguageSelectionViewModel
): LazyListScope.() -> Unit {

    return {
        item { SpacerTopItem() }
        item { TitleItem() }
        // setLanguage runs before the remap, so getCurrentLanguageIndex reflects the new choice:
        // if it returns 2, only row 2 is marked selected, and only if supported; otherwise no row
        // is selected.
        items(languagesState.value.size) { index ->
            AppLanguageItem(
                language = languagesState.value[index],
                index = index,
                languageSize = languagesState.value.size,
                onLanguageSelect = {
                    viewModel.setLanguage(it)
                    languagesState.value = languagesState.value.toMutableList().mapIndexed {index, item ->
                        item.copy(isSelected = index == viewModel.getCurrentLanguageIndex() && item.isSupported)
                    }
                }
            )
        }
        item { SpacerBottomItem() }
    }
}
