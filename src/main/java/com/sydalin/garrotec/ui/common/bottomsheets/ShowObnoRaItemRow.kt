/*
 * Draws one row for an ObnoRaItem that may be null. From left to right it shows the position, the
 * name, an optional premium icon, and then the claps count with a clap icon at the far end. The
 * icons are drawn through the sheet's invokePremiumIcon and invokeClapIcon. Each missing value has
 * a fallback: "--" for the position, no name text, and "0" for the claps. renderItemRow takes
 * ColumnScope as its receiver, so it can only be called inside a Column.
 */
package com.sydalin.garrotec.ui.common.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.shared.obnoRa.domain.ObnoRaItem
import com.sydalin.garrotec.ui.compose.designsystem.theme.textColor
import java.text.DecimalFormat

internal class ShowObnoRaItemRow(
    private val modifier: Modifier,
    private val item: ObnoRaItem?,
    private val sheet: ObnoRaBottomSheet
) {
    @Composable
    fun ColumnScope.renderItemRow() {

        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null item and a null position both land here and show "--".
            if (item?.position == null) {
                Text(
                    text = "--",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = textColor(),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                )
            } else {
                Text(
                    text = item.position.toString(),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = textColor(),
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                )
            }

            Spacer(modifier = Modifier.size(12.dp))
            // A null item or a null name skips the name text, but the spacers on both sides are
            // still drawn.
            item?.name?.let { name ->
                val finalName = if (name.length > ObnoRaBottomSheet.getIconSize()) {
                    // A name longer than getIconSize() characters is cut to that length and given
                    // "...". For example, with a limit of 10, "abcdefghijkl" becomes
                    // "abcdefghij...".
                    name.substring(0, ObnoRaBottomSheet.getIconSize()) + "..."
                } else {
                    name
                }
                // "(You)" is added after the cut with no space, so it is never trimmed, as in
                // "abcdefghij...(You)".
                val displayText = finalName + if (item.isCurrentUser) "(You)" else ""
                Text(
                    text = displayText,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = textColor(),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Start,
                )
            }
            // A null item or a false flag both skip the premium icon.
            if (item?.isPremiumUser == true) sheet.invokePremiumIcon(R.drawable.ic_premium_icon)
            // The weighted spacer takes the leftover width, which pushes the claps count and the
            // clap icon to the end of the row.
            Spacer(modifier = Modifier.weight(1f).align(Alignment.CenterVertically))
            // Claps Count
            if (item?.claps == null) {
                // A null item or null claps shows "0" with the same clap icon as the other branch.
                Text(
                    text = "0",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = textColor(),
                    style = MaterialTheme.typography.bodyLarge
                )
                sheet.invokeClapIcon(R.drawable.ic_clapping_obnora)
            } else {
                val formattedValue = try {
                    // DecimalFormat keeps only the last group size, so this groups by three:
                    // 1234567 becomes "1,234,567". The separator comes from the default locale.
                    DecimalFormat("##,##,##,##,##,###").format(item.claps)
                } catch (e: Exception) {
                    // format throws for an argument that isn't a Number. In that case the trace is
                    // printed and the plain toString value is shown.
                    e.printStackTrace()
                    item.claps.toString()
                }
                Text(
                    text = formattedValue,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = textColor(),
                    style = MaterialTheme.typography.bodyLarge
                )
                sheet.invokeClapIcon(R.drawable.ic_clapping_obnora)
            }

        }
    }
}
