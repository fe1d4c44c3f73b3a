package com.sydalin.garrotec.ui.features.bites

import android.view.View

/**
 * Players are attached and detached here, and getView gives the Android view to place in the
 * layout.
 */
interface AppPlayerView {
    fun attachPlayer(player: AppPlayer)
    fun detachPlayer()
    fun handleEffect(effect: ViewEffect)
    /**
     * Use this to add the view in UI
     */
    fun getView(): View
}
