/*
 * Stores the composable for a modal bottom sheet and shows or hides that sheet by launching
 * suspend calls on the given scope. show and dismiss have no effect until setSheetState supplies a
 * state.
 */
package com.sydalin.garrotec.ui.features.home

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetHandlerImpl(
    private val coroutineScope:CoroutineScope
): BottomSheetHandler {

    private var sheetState: ModalBottomSheetState? =null


    /**
     * This is Compose state, so BottomSheetContent recomposes when show swaps in new content.
     */
    private var content by mutableStateOf<@Composable () -> Unit>({})

    override fun show(content: @Composable () -> Unit) {
        this.content=content
        // The content is set before launching, so the sheet opens showing the new content.
        coroutineScope.launch {
            sheetState?.show()
        }
    }

    override fun dismiss() {
        coroutineScope.launch {
            sheetState?.let {
                if(it.isVisible){
                    it.hide()
                }
            }
        }
    }

    @Composable
    fun BottomSheetContent(){
        content()
    }

    fun setSheetState(state: ModalBottomSheetState){
        this.sheetState=state
    }

}
