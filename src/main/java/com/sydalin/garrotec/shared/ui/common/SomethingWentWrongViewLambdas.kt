/*
 * Provides a shared button label lambda. Its RowScope receiver lets it fill a Material button's
 * content slot, where it shows the localized something-went-wrong text in the theme's button text
 * color.
 */
package com.sydalin.garrotec.shared.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.sydalin.garrotec.shared.ui.theme.buttonTextColor

import org.jetbrains.compose.resources.stringResource

import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.something_went_wrong

object SomethingWentWrongViewLambdas {
    val buttonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.something_went_wrong), color = buttonTextColor)
    }
}
