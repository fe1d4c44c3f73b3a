/*
 * Builds the settings panel for the nornelin and the metronome from a NornelinSettingsState and a
 * set of callbacks. SmartNornelinSettings converts the stored 0..100 volumes to the sliders' 0..1
 * scale. It then stacks the header, tuning, warning, nornelin and metronome sections and the Done
 * button, and every settings change leaves through a callback. Each section draws a title and
 * wraps its body in SectionCard, handing the body to a Lambda class that is built and invoked with
 * the card's ColumnScope. DropdownSetting holds the only remembered state here, an expanded flag
 * that DropdownMenuLambda clears after a choice.
 */
package com.sydalin.garrotec.ui.features.record.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Text
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sydalin.garrotec.R
import com.sydalin.garrotec.legacy.internal.Scale
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.ui.features.record.state.NornelinSettingsState

/**
 * Top-level settings panel. The header, the metronome section and the Done button always render.
 * The tuning and nornelin sections render only while isPopupVisible is true. The headphones warning
 * shows only while isNornelinOn is false. isNornelinOn also enables or disables both the nornelin and
 * the metronome controls.
 */
@Composable
fun SmartNornelinSettings(
    state: NornelinSettingsState,
    isNornelinOn: Boolean,
    isPopupVisible: Boolean,
    onDismissRequest: () -> Unit,
    onDoneClick: () -> Unit,
    onShrutiSelected: (Shruti) -> Unit,
    onScaleSelected: (Scale) -> Unit,
    onNornelinVolumeChange: (Float) -> Unit,
    onMetronomeTempoChange: (Float) -> Unit,
    onMetronomeVolumeChange: (Float) -> Unit
) {
    // The state stores volumes as 0..100 and the sliders work in 0..1, so 75 becomes 0.75 here;
    // the callbacks below multiply by 100 on the way back. Tempo is not converted: tempoBpm goes
    // in as BPM and slider values come back as BPM.
    var nornelinVolume = state.nornelinVolume / 100f
    var metronomeVolume = state.metronomeVolume / 100f

    // The title family is used for the header, the section titles and the dropdown and slider
    // labels. The body family is used only by the headphones warning.
    val titleFontFamily = FontFamily(Font(R.font.lexend_semibold, FontWeight.SemiBold))
    val bodyFontFamily = FontFamily(
        Font(R.font.nunito_regular, FontWeight.Normal),
        Font(R.font.nunito_semibold, FontWeight.SemiBold)
    )

    // The background comes before both paddings, so the panel colour also fills the side, top and
    // bottom padding.
    Column(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(R.color.nornelin_settings_background))
            .padding(horizontal = dimensionResource(R.dimen.dimen_20dp))
            .padding(top = dimensionResource(R.dimen.dimen_24dp), bottom = dimensionResource(R.dimen.dimen_38dp))
    ) {
            // The header's close icon calls onDismissRequest, while Done calls onDoneClick, so the
            // caller can treat the two exits differently.
            SettingsHeader(onDismissRequest, titleFontFamily)
            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_16dp)))

        /* ---------------- TUNING SECTION ---------------- */
        if (isPopupVisible) {
        // Only ids are passed for the current selection; TuningSection resolves them against the
        // lists.
        TuningSection(
                allShrutis = state.allShrutis,
                availableScales = state.availableScales,
                selectedShrutiId = state.selectedShrutiId,
            selectedScaleId = state.selectedScaleId,
            onShrutiSelected = onShrutiSelected,
            onScaleSelected = onScaleSelected,
            fontFamily = titleFontFamily
        )

            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12dp)))
        }

        /* ---------------- HEADPHONES WARNING ---------------- */
        if (!isNornelinOn) {
            // The warning appears whenever the nornelin is off, even with the tuning and nornelin
            // sections hidden, and the metronome controls below are disabled at the same time.
            HeadphonesWarning(bodyFontFamily)
            // This gap is added only when the nornelin section follows. Otherwise the warning sits
            // directly above the metronome section.
            if (isPopupVisible) Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))
        }

        /* ---------------- NORNELIN SECTION ---------------- */
        if (isPopupVisible) {
            // Slider moves come back on 0..1 and are scaled up, so 0.4 reaches
            // onNornelinVolumeChange as 40f, with no rounding.
            NornelinSection(
                volume = nornelinVolume,
                onNornelinVolumeChange = { onNornelinVolumeChange(it * 100f) },
                enabled = isNornelinOn,
                fontFamily = titleFontFamily
            )

            Spacer(Modifier.height(dimensionResource(R.dimen.dimen_16dp)))
        }

        /* ---------------- METRONOME SECTION ---------------- */
        MetronomeSection(
            tempo = state.tempoBpm,
            volume = metronomeVolume,
            onTempoChange = { onMetronomeTempoChange(it) },
            onMetronomeVolumeChange = { onMetronomeVolumeChange(it * 100f) },
            enabled = isNornelinOn,
            fontFamily = titleFontFamily
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_20dp)))

        /* ---------------- DONE BUTTON ---------------- */
        DoneButton(onDoneClick)
    }
}

/**
 * Puts the title at the start and a close icon button at the end of one full-width row. The button
 * is sized square by dimen_24dp.
 */
@Composable
private fun SettingsHeader(onClose: () -> Unit, fontFamily: FontFamily) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.settings),
            color = colorResource(R.color.white_ddffffff),
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        )
        IconButton(
            onClick = onClose,
            modifier = Modifier.size(dimensionResource(R.dimen.dimen_24dp))
        ) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null
            )
        }
    }
}
/**
 * Resolves the selected ids to objects and sorts the scales by name, then draws the tuning title
 * and a card holding both dropdowns. A null or unknown id gives a null selection, which the
 * dropdown shows as blank text. Shrutis keep the order they arrive in.
 */
@Composable
internal fun TuningSection(
    allShrutis: List<Shruti>,
    availableScales: List<Scale>,
    selectedShrutiId: String?,
    selectedScaleId: String?,
    onShrutiSelected: (Shruti) -> Unit,
    onScaleSelected: (Scale) -> Unit,
    fontFamily: FontFamily
) {
    val selectedShruti = allShrutis.firstOrNull { it.id == selectedShrutiId }
    // sortedWith returns a new, stably sorted list, so availableScales is left as it is and scales
    // with equal names keep their given order. The lookup below searches this sorted copy.
    val sortedScales = availableScales.sortedWith(TuningSectionComparator())
    val selectedScale = sortedScales.firstOrNull { it.id == selectedScaleId }
    // Unused fallback lookups; the lists are still empty until the shrutis and scales load
    if (selectedShruti?.label == null) {
        allShrutis.firstOrNull()
    }
    if (selectedScale?.name == null) {
        availableScales.firstOrNull()
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.tuning),
            color = colorResource(R.color.white_ddffffff),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12dp)))

        // SectionCard is called without a modifier here, so the tuning card always has the default
        // card colour, unlike the nornelin and metronome cards.
        SectionCard {
            TuningSectionLambda(
                allShrutis,
                selectedShruti,
                onShrutiSelected,
                fontFamily,
                sortedScales,
                selectedScale,
                onScaleSelected
            )(this)
        }
    }
}
/**
 * Draws the nornelin title and a card around NornelinSectionLambda. enabled picks the colours of
 * the title, the slider and the card, and is also passed on to the slider.
 */
@Composable
internal fun NornelinSection(
    volume: Float,
    onNornelinVolumeChange: (Float) -> Unit,
    enabled: Boolean,
    fontFamily: FontFamily
) {
    // The title and slider turn grey together when disabled, so the section reads as inactive
    // while the nornelin is off.
    val titleColor = if (enabled) {
        colorResource(R.color.white_ddffffff)
    } else {
        colorResource(R.color.disabled_grey)
    }
    // Enabled sliders use pure white. Disabled sliders use the same grey as the title, which the
    // slider then fades further to ContentAlpha.disabled.
    val sliderColor =
        if (enabled) colorResource(R.color.pure_white)
        else colorResource(R.color.disabled_grey)

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {

        Text(
            text = stringResource(R.string.nornelin),
            color = titleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_8dp)))

        // The chosen colour is passed as an extra background, which SectionCard draws over its
        // default card colour with the same rounded shape.
        SectionCard(modifier = Modifier.background(
                color = if (enabled) colorResource(R.color.card_background_color)
                else colorResource(R.color.nornelin_settings_disabled_color),
                shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_8dp))
            )) {

            NornelinSectionLambda(
                textColor = titleColor,
                fontFamily = fontFamily,
                sliderColor = sliderColor,
                value = volume,
                onVolumeChange = onNornelinVolumeChange,
                enabled = enabled
            )(this)
        }
    }
}

/**
 * Follows the same structure as NornelinSection, with a tempo slider limited to 40..200 BPM and a
 * volume slider on 0..1.
 */
@Composable
internal fun MetronomeSection(
    tempo: Int,
    volume: Float,
    onTempoChange: (Float) -> Unit,
    onMetronomeVolumeChange: (Float) -> Unit,
    enabled: Boolean,
    fontFamily: FontFamily
) {
    val titleColor = if (enabled) {
        colorResource(R.color.white_ddffffff)
    } else {
        colorResource(R.color.disabled_grey)
    }
    val sliderColor =
        if (enabled) colorResource(R.color.pure_white)
        else colorResource(R.color.disabled_grey)

    // The range is fixed here and passed down, so the slider bounds and the clamp in the tempo
    // callback use the same limits.
    val tempoRange = 40f..200f
    // A stored tempo outside the range is clamped only for the thumb; for example, 30 places the
    // thumb at 40. tempo itself is still passed unclamped for the readout.
    val currentTempo = tempo.toFloat().coerceIn(tempoRange)

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {

        Text(
            text = stringResource(R.string.metronome),
            color = titleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.dimen_12dp)))

        // Uses the same enabled and disabled card colouring as the nornelin card.
        SectionCard(modifier = Modifier.background(
                color = if (enabled) colorResource(R.color.card_background_color)
                else colorResource(R.color.nornelin_settings_disabled_color),
                shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_8dp))
        )) {
            MetronomeSectionLambda(
                textColor = titleColor,
                fontFamily = fontFamily,
                sliderColor = sliderColor,
                sliderValue = currentTempo,
                onTempoChange = onTempoChange,
                tempoRange = tempoRange,

                enabled = enabled,
                tempo = tempo,
                volume = volume,
                onVolumeChange = onMetronomeVolumeChange
            )(this)
        }
    }
}

/**
 * Shared card wrapper: full width, 8dp rounded background, 12dp inner padding. The caller's
 * modifier follows the card's own background in the chain, so a background it sets is drawn over
 * the default card colour, and it runs before the padding.
 */
@Composable
private fun SectionCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                colorResource(R.color.card_background_color),
                RoundedCornerShape(dimensionResource(R.dimen.dimen_8dp))
            )
            .then(modifier)
            .padding(dimensionResource(R.dimen.dimen_12dp)),
        content = content
    )
}

/**
 * Shown only when the nornelin is off, telling the user to connect headphones to enable these
 * controls.
 */
@Composable
private fun HeadphonesWarning(fontFamily: FontFamily) {
    // Shows text only, with no icon or action. Its own vertical padding spaces it even when no
    // spacer follows it.
    Text(
        text = stringResource(R.string.please_connect_headphones_to_enable),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.dimen_10dp)),
        color = colorResource(R.color.warning_toast_bg),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = fontFamily
    )
}

/**
 * A fixed-size button centred in a full-width box. Elevation is zero both at rest and when
 * pressed, so the button draws flat.
 */
@Composable
private fun DoneButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The button uses Nunito SemiBold only, separate from the panel's font families.
        val buttonFontFamily = FontFamily(Font(R.font.nunito_semibold, FontWeight.SemiBold))
        Button(
            onClick = onClick,
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.dimen_128dp),
                height = dimensionResource(R.dimen.dimen_36dp)
            ),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
            shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_8dp)),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.btn_add_song_bg),
                contentColor = colorResource(R.color.button_text)
            ),
            contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.button_padding_normal))
        ) {
            // The dimension's dp number is reused as sp; for example, a 14dp resource gives 14.sp,
            // so the label also follows the user's font scale.
            Text(
                text = stringResource(R.string.done),
                style = LocalTextStyle.current.copy(
                    fontSize = dimensionResource(R.dimen.button_normal_text_size).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = buttonFontFamily
                )
            )
        }
    }
}
/**
 * Shows a label on the left and, on the right, the current value with a spinner icon; tapping the
 * value toggles a menu listing every option. expanded is remembered per call site and shared with
 * DropdownMenuLambda, which clears it after a choice. The selection is never stored here, only
 * reported through onSelect, so the shown text changes only when the caller passes a new selected
 * value.
 */
@Composable
internal fun <T> DropdownSetting(
    label: String,
    options: List<T>,
    selected: T?,
    optionLabel: (T) -> String,
    onSelect: (T) -> Unit,
    fontFamily: FontFamily
) {
    val expanded = remember { mutableStateOf(false) }
    // A null selected shows no text, and optionLabel is called only for a non-null selection.
    val selectedText = selected?.let(optionLabel) ?: ""
    val textColor = colorResource(R.color.white_ddffffff)
    // Menu items are drawn in this medium-emphasis colour, while the current value uses textColor.
    val hintColor = colorResource(R.color.medium_emphasis)
    val menuBackground = colorResource(R.color.navigation_bar_background)
    val labelColor = colorResource(R.color.white_ddffffff)
    val itemFontFamily = FontFamily(
        Font(R.font.nunito_semibold, FontWeight.SemiBold)
    )

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            text = label,
            color = labelColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            modifier = Modifier.padding(end = 8.dp)
        )

        // The whole value area toggles the menu, and the DropdownMenu inside this Box is anchored
        // to it.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .clickable { expanded.value = !expanded.value }
        ) {
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A minimum width of 60dp keeps a blank value tappable. End alignment keeps the
                // text next to the icon, and only one line is shown.
                Text(
                    text = selectedText,
                    modifier = Modifier
                        .widthIn(min = 60.dp)
                        .padding(end = 4.dp),
                    color = textColor,
                    fontSize = 15.sp,
                    fontFamily = itemFontFamily,
                    textAlign = TextAlign.End,
                    maxLines = 1
                )

                // The description switches with the menu state.
                Icon(
                    painter = painterResource(R.drawable.spinner_dropdown),
                    contentDescription = if (expanded.value) "Collapse" else "Expand",
                    tint = textColor
                )
            }

            // Tapping outside the menu, or pressing back, closes it without making a selection.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = { expanded.value = false },
                modifier = Modifier
                    .background(menuBackground, RectangleShape)
                    .wrapContentSize()
            ) {
                // Receives the shared expanded state, so a tap on any item both reports that item
                // and closes the menu.
                DropdownMenuLambda(
                    options,
                    onSelect,
                    expanded,
                    optionLabel,
                    hintColor,
                    itemFontFamily
                )(this)
            }
        }
    }
}
