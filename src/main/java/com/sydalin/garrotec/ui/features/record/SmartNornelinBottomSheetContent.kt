/*
 * Shows the Nornelin settings panel in a modal bottom sheet whose state the activity shares. The
 * composable stores its sheet state on the activity, so the hide helpers act on this sheet; before
 * the first composition they find null and do nothing. Opening is driven by the activity's
 * showSettingsSheet flag, which the effect below consumes and clears. The five value callbacks
 * each get a NornelinSettingsHandler built with its own index, 0 to 4.
 */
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
import app.nornelin.NornelinSettingsHandler
import kotlinx.coroutines.launch


@Composable
fun SmartNornelinBottomSheetContent(activity: SmartNornelinHomeActivity) {
    // Starts hidden, and skipHalfExpanded lets show() go straight to full expansion.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()
    activity.bottomSheetState = sheetState
    LaunchedEffect(activity.showSettingsSheet) {
        if (activity.showSettingsSheet) {
            // Launched in the remembered scope and not awaited here, so clearing the flag restarts
            // this effect without cancelling the show animation.
            coroutineScope.launch {
                sheetState.show()
            }
            activity.showSettingsSheet = false
        }

    }
    val backgroundColor = MaterialTheme.colors.surface
    val scrimColor = Color.Black.copy(alpha = 0.6f)
    // With gestures off the sheet cannot be dragged, so it moves only through show() and hide()
    // calls.
    ModalBottomSheetLayout(
        sheetContent = {
            val screenHeightDp = LocalConfiguration.current.screenHeightDp
            Column {
                SmartNornelinSettings(
                    state = activity.nornelinSettings,
                    isNornelinOn = SmartNornelinHomeActivity.isHeadPhoneConnected,
                    isPopupVisible = activity.isNornelinEnabled,
                    onDismissRequest = ComposeDismissAction(coroutineScope, activity),
                    onDoneClick = ComposeApplyAction(activity, coroutineScope),
                    onShrutiSelected = NornelinSettingsHandler(activity, 0),
                    onScaleSelected = NornelinSettingsHandler(activity, 1),
                    onNornelinVolumeChange = NornelinSettingsHandler(activity, 2),
                    onMetronomeTempoChange = NornelinSettingsHandler(activity, 3),
                    onMetronomeVolumeChange = NornelinSettingsHandler(activity, 4)
                )
            }
        },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = backgroundColor,
        scrimColor = scrimColor,
        content = {}
    )
}
