/*
 * Wires the bites screen: the view-model factory gets an ExoAppPlayer factory built with this
 * context and a RecyclerViewVideoDataUpdater, and each player view is an ExoAppPlayerView created
 * from the given inflater.
 */
package com.sydalin.garrotec.ui.features.bites

import android.content.Context
import android.view.LayoutInflater
import androidx.savedstate.SavedStateRegistryOwner

class DefaultMainModule(
    private val context: Context
) : MainModule {
    override fun createViewModelFactory(
        savedStateRegistryOwner: SavedStateRegistryOwner
    ): ByteExoplayerViewModel.Factory =
        ByteExoplayerViewModel.Factory(ExoAppPlayer.Factory(context, RecyclerViewVideoDataUpdater()), savedStateRegistryOwner)


    override fun createPlayerView(
        layoutInflater: LayoutInflater
    ): AppPlayerView = ExoAppPlayerView(layoutInflater)
}
