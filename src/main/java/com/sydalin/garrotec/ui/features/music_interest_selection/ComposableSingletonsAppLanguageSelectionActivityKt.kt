/*
 * Provides two ready-made composable lambdas for items of a lazy list: a padded title text and a
 * fixed-height bottom spacer. Each is stored as a property, so all callers share one lambda
 * instance.
 */
package com.sydalin.garrotec.ui.features.music_interest_selection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.ui.compose.designsystem.theme.garrotecTextColor

object ComposableSingletonsAppLanguageSelectionActivityKt {
    /**
     * The padding is uneven: 96dp above and 20dp at the end, with none at the start or bottom. The
     * text comes from a string resource and is colored by the app's text color helper.
     */
    val languageTitleItem: @Composable LazyItemScope.() -> Unit = {
        val text = stringResource(R.string.use_garrotec_in_your_language)
        Text(
            text = text,
            modifier = Modifier.padding(
                start = 0.dp,
                top = 96.dp,
                end = 20.dp,
                bottom = 0.dp
            ),
            color = garrotecTextColor(),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    /**
     * Adds a full-width 60dp blank strip wherever it is placed in the list.
     */
    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.fillMaxWidth().height(60.dp)
        )
    }

}
