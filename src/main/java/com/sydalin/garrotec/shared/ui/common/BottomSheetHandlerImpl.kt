package com.sydalin.garrotec.shared.ui.common

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the content of a bottom sheet and shows or hides it through [sheetState].
 */
@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetHandlerImpl(
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
) : BottomSheetHandler {
    /**
     * Starts as an empty composable, so renderContent draws nothing before the first showContent
     * call.
     */
    private val content = mutableStateOf<@Composable () -> Unit>({})

    @Composable
    fun renderContent() {
        content.value()
    }

    override fun dismissBottomSheet() {
        // hide() suspends, so it runs in scope. A sheet that is already hidden is left alone.
        scope.launch {
            if ( sheetState.isVisible ) {
                sheetState.hide()
            }
        }
    }

    override fun showContent(
        content: @Composable () -> Unit
    ) {
        // Content is replaced before show() is launched, so the sheet opens with the new content.
        this.content.value = content
        scope.launch {
            // partially expanded when the sheet has that anchor, otherwise fully expanded
            sheetState.show()
        }
    }
}
