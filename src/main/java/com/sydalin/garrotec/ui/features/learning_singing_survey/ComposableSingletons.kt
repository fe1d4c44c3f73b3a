/*
 * Holds the survey screen's composable lambdas as values of one object, so each lambda is created
 * once and the same instance is passed wherever it is used.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R

/**
 * Composable lambdas shared by the survey screen: the top app bar content and the continue button content.
 */
internal object ComposableSingletons {
    /**
     * Draws nothing, for a row slot that must be filled but should stay blank.
     */
    val emptyTopBarContent: @Composable RowScope.() -> Unit = {
    }

    val continueButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            "Continue",
            modifier = Modifier.semantics {
                // Screen readers announce this description for the label instead of the visible
                // word.
                this.contentDescription =
                    "continue from survey screen to music interest selection screen"
            },
            color = colorResource(id = R.color.black),
            fontSize = 15.sp,
            style = MaterialTheme.typography.button
        )

    }
}
