package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.screens.ActionLambda

/**
 * One row of the language list: the language, whether it is chosen, and whether the app can be
 * shown in it.
 */
data class LanguageUiModel(
    val language: AppLanguageDataModel,
    val isSelected: Boolean,
    val isSupported: Boolean
)

@Composable
internal fun LazyItemScope.SpacerTopItem() = ComposableSingletonsAppLanguageScreen.topSpacer(this)

@Composable
internal fun LazyItemScope.TitleItem() = ComposableSingletonsAppLanguageScreen.titleItem(this)

@Composable
internal fun LazyItemScope.SpacerBottomItem() = ComposableSingletonsAppLanguageScreen.bottomSpacer(this)

/**
 * The language's card, marked when selected; a tap hands index to onLanguageSelect.
 */
@Composable
internal fun AppLanguageItem(
    language: LanguageUiModel,
    index: Int,
    languageSize: Int,
    onLanguageSelect: (Int) -> Unit
) {
    LanguageItem(
        appLanguageItem = language.language.copy(isSelected = language.isSelected),
        onClick = ActionLambda(index, 0, onLanguageSelect)
    )
}
