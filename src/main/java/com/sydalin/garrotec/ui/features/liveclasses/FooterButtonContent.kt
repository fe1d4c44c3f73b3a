/*
 * Draws the label inside the footer's submit button row, using the submit string resource, the
 * button text color and the theme's large body style.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.buttonTextColor

class FooterButtonContent(
    private val isFormValid: Boolean
) {
    @Composable
    fun SubmitButtonContent(scope: RowScope) {
        Text(
            text = stringResource(id = R.string.submit_button),
            modifier = scope.run {
                Modifier.align(Alignment.CenterVertically)
            },
            color = buttonTextColor(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
