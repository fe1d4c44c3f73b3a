/*
 * Keeps a set of ready-made composable lambdas as top-level values, each a fixed English label or
 * dialog text styled from the theme. Callers pass them into content slots. The RowScope lambdas
 * fit slots that lay out their content in a row, such as button bodies. The two dialog lambdas
 * have no receiver, so any composable slot can take them. None of them holds state or takes
 * parameters, so each call draws the same text.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.sydalin.garrotec.shared.ui.theme.buttonTextColor
import com.sydalin.garrotec.shared.ui.theme.discardTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor
import com.sydalin.garrotec.shared.ui.theme.resumeTextColor

// Button labels and dialog texts shared by the intermediate practice bottom sheet.

internal val resumeButtonLabel: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The Box fills the whole slot and centres the text, so the label stays in the middle
        // however wide the row is. maxLines = 1 with the default overflow clips a long label
        // instead of wrapping it.
        Text(
            text = "Resume",
            color = resumeTextColor,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

internal val finishButtonLabel: @Composable RowScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Same centring and single-line rule as the resume label, but in buttonTextColor.
        Text(
            text = "Finish",
            color = buttonTextColor,
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Sits straight in the row without a centring Box, so its place depends on the row's own
 * arrangement.
 */
internal val discardSessionButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Discard Session",
        modifier = Modifier,
        color = discardTextColor,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * No colour is given, so the text takes the content colour from the surrounding composition.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cancel",
        modifier = Modifier,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Ellipsis with one line makes a long label end in "…" rather than wrap.
 */
internal val confirmDiscardButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Confirm Discard",
        modifier = Modifier,
        fontWeight = FontWeight.Medium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Alpha 0.87 on the title against 0.6 on the message makes the title read as the stronger of the
 * two.
 */
internal val discardDialogTitle: @Composable () -> Unit = {
    Text(
        text = "Are you sure?",
        modifier = Modifier.fillMaxWidth(),
        color = primaryTextColor.copy(
            alpha = 0.87f,
        ),
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * Fills the width and centres its lines, so wrapped text stays centred under the title.
 */
internal val discardDialogMessage: @Composable () -> Unit = {
    Text(
        text = "Discarding this session will erase it permanently.",
        modifier = Modifier.fillMaxWidth(),
        color = primaryTextColor.copy(
            alpha = 0.6f,
        ),
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
