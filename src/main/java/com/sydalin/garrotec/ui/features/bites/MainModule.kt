package com.sydalin.garrotec.ui.features.bites

import android.view.LayoutInflater
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the bites player pieces: the view model factory that owns the player, and the view the
 * player is shown in.
 */
interface MainModule {
    fun createViewModelFactory(savedStateRegistryOwner: SavedStateRegistryOwner): ByteExoplayerViewModel.Factory
    fun createPlayerView(layoutInflater: LayoutInflater): AppPlayerView
}
