package com.sydalin.garrotec.ui.features.record

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.sydalin.garrotec.ui.features.record.compose.SmartNornelinSettings
import kotlinx.coroutines.launch

@Composable
fun SmartNornelinBottomSheetContent(activity: SmartNornelinHomeActivity) {
    // Remembered, so each recomposition hands the activity the same state object that the hide
    // helpers act on.
    activity.sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the flag: resetting it to false restarts this effect, which then does nothing, so
    // the next true shows the sheet again.
    LaunchedEffect(activity.isPremiumState.value) {
        if (activity.isPremiumState.value) {
            // Launched in the composition scope rather than the effect's own, so the key change
            // from the reset below cannot cancel the show animation.
            coroutineScope.launch {
                activity.sheetState.show()
            }
            activity.isPremiumState.value = false
        }

    }
    val backgroundColor = MaterialTheme.colors.surface
    val scrimColor = Color.Black.copy(alpha = 0.6f)
    ModalBottomSheetLayout(
        sheetContent = {
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            Column {
                SmartNornelinSettings(
                    state = activity.getNornelinSettingsState(),
                    isHeadPhoneConnected = SmartNornelinHomeActivity.isHeadPhoneConnected,
                    isLessonMode = activity.isLessonMode,
                    onAddMic = { coroutineScope.launch { activity.hideSheetFromSettings() } },
                    onScaleSettings = { coroutineScope.launch { activity.hideSheetFromPanel() } },
                    onChangeOctave = { activity.onChangeOctave(it) },
                    onChangePitch = { activity.onChangePitch(it) },
                    onChangeShruthi = { activity.onChangeShruthi(it) },
                    onChangePitchOffset = { activity.onChangePitchOffset(it) },
                    onChangeTaalPattern = { activity.onChangeTaalPattern(it) }
                )
            }
        },
        sheetState = activity.sheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = backgroundColor,
        scrimColor = scrimColor,
        content = {}
    )
}
