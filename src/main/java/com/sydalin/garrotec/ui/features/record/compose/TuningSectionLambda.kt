/*
 * Fills the tuning card with two DropdownSetting rows: tonic from the shruti list, labelled by
 * label, and raaga from the scale list, labelled by name. Each row has its own selection and
 * callback.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * selectedShruti and selectedScale may be null, and the matching dropdown then shows no text. The
 * scales arrive already sorted by the caller and are shown in that order.
 */
internal class TuningSectionLambda(
    private val shrutis: List<Shruti>,
    private val selectedShruti: Shruti?,
    private val onShrutiSelected: (Shruti) -> Unit,
    private val fontFamily: FontFamily,
    private val scales: List<Scale>,
    private val selectedScale: Scale?,
    private val onScaleSelected: (Scale) -> Unit) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        /* ---------- Tonic dropdown ---------- */
        DropdownSetting(
            label = stringResource(R.string.tonic),
            options = shrutis,
            selected = selectedShruti,
            optionLabel = { it.label },
            onSelect = onShrutiSelected,
            fontFamily = fontFamily
        )

        // Gap between the tonic row and the raaga row.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12dp)))

        /* ---------- Raaga dropdown ---------- */
        DropdownSetting(
            label = stringResource(R.string.raaga),
            options = scales,
            selected = selectedScale,
            optionLabel = { it.name },
            onSelect = onScaleSelected,
            fontFamily = fontFamily
        )

        // A smaller bottom gap under the raaga row, inside the card.
        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_4dp)))
    }
}
