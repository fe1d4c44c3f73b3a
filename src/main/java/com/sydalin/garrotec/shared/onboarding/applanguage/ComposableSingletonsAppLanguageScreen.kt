/*
 * Composable lambdas used by the language screen's lazy list: a 50 dp top spacer, a localized
 * title row, and a 60 dp bottom spacer. Each lambda is stored once in an object property, so the
 * list receives the same instance on every recomposition instead of a new one each time.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.shared.ui.theme.titleTextColor
import org.jetbrains.compose.resources.stringResource
import garrotec.shared.generated.resources.Res
import garrotec.shared.generated.resources.app_language_title

/**
 * Internal object to hold static instances of composable functions.
 */
internal object ComposableSingletonsAppLanguageScreen {
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
        )
    }

    /**
     * Shows the localized screen title in bodyLarge with the theme's title colour. It has 10 dp of
     * vertical padding and no horizontal padding.
     */
    val titleItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(
                resource = Res.string
                    .app_language_title
            ),
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 10.dp
            ),
            style = MaterialTheme.typography.bodyLarge,
            color = titleTextColor
        )
    }

    val topSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        )
    }
}
