/*
 * Holds composable lambdas for a practice summary screen: a close icon, a title, and the contents
 * of three buttons. They take all their text from string resources, so the wording follows the
 * device locale. The RowScope lambdas go into row-based content slots. The others have no receiver
 * and fit any slot. None holds state, so callers may reuse them freely.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.theme.buttonTextColor
import com.sydalin.garrotec.shared.ui.theme.premiumAccentColor
import com.sydalin.garrotec.shared.ui.theme.primaryTextColor

// Titles, icons and button contents shared by the session summary screen.

internal val summaryCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = stringResource(R.string.close_cd),
        modifier = Modifier,
        tint = primaryTextColor,
    )
}

/**
 * The inner Row centres the icon and the text vertically, so the 18 dp icon lines up with the
 * label's baseline area.
 */
internal val goPremiumButtonContent: @Composable RowScope.() -> Unit = {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // text beside it.
        Icon(
            painter = painterResource(R.drawable.ic_premium_diamond_small),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = premiumAccentColor,
        )
        // Fixed 8 dp gap between the icon and the label.
        Spacer(
            modifier = Modifier.width(8.dp),
        )
        // Uses the same premiumAccentColor as the icon, so the two read as one unit.
        Text(
            text = stringResource(R.string.go_premium),
            color = premiumAccentColor,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * One line with an ellipsis, so a long translation ends in "…" instead of wrapping inside the
 * button.
 */
internal val showHistoryButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.show_history),
        modifier = Modifier,
        color = buttonTextColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Same one-line ellipsis rule as the history label, so both buttons keep the same height.
 */
internal val newSessionButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.new_session),
        modifier = Modifier,
        color = buttonTextColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Uses titleLarge, the largest text style in this file.
 */
internal val practiceSummaryTitle: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.practice_summary),
        modifier = Modifier,
        color = primaryTextColor,
        style = MaterialTheme.typography.titleLarge,
    )
}
