/*
 * Renders a vertical score readout from its four parameters and keeps no state of its own. From
 * top to bottom it shows an uppercased heading, the score number in large bold accent text, a line
 * built from maxScore, and the caller's label as a colored badge. backgroundColor tints only that
 * badge.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.ui.theme.accentColor
import com.sydalin.garrotec.shared.ui.theme.badgeTextColor
import com.sydalin.garrotec.shared.ui.theme.primaryFontFamily
import com.sydalin.garrotec.shared.ui.theme.secondaryTextColor

import java.util.Locale

@Composable
private fun Content(score: Int, maxScore: Int, backgroundColor: Color, label: String) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.score).uppercase(
                Locale.ROOT
            ),
            color = secondaryTextColor,
            style = MaterialTheme.typography.labelSmall
        )

        Text(
            text = score.toString(),
            color = accentColor,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = primaryFontFamily(),
        )

        // stringResource substitutes maxScore into the of_score format string. With score 7 and
        // maxScore 10, the large number above reads 7 and this line is formatted with 10.
        Text(
            text = stringResource(R.string.of_score,
                maxScore),
            color = secondaryTextColor,
            style = MaterialTheme.typography.labelMedium
        )

        Spacer(modifier = Modifier.height(6.dp))

        // background is applied before padding, so the colored rounded rectangle extends 8dp left
        // and right and 3dp above and below the text, forming a pill around the label.
        Text(
            text = label.uppercase(Locale.ROOT),
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 8.dp, vertical = 3.dp),
            color = badgeTextColor,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
