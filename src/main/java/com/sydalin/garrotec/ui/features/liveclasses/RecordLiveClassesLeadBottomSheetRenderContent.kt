/*
 * Gives the lead bottom sheet's composable body, liveClassesUserDetailBody, a single composable
 * entry point for rendering.
 */
package com.sydalin.garrotec.ui.features.liveclasses

import androidx.compose.runtime.Composable

class RecordLiveClassesLeadBottomSheetRenderContent(
    private val recordLiveClassesLeadBottomSheet: RecordLiveClassesLeadBottomSheet
) {

    @Composable
    fun renderContent() = recordLiveClassesLeadBottomSheet.liveClassesUserDetailBody()

}
