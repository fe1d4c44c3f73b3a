/*
 * Reads and writes the player's PlayerState in a SavedStateHandle under one fixed key; the getter
 * gives null until a state has been set.
 */
package com.sydalin.garrotec.ui.features.bites

import androidx.lifecycle.SavedStateHandle

class PlayerSavedStateHandle(private val handle: SavedStateHandle) {

    val playerState: PlayerState? get() = handle[KEY_PLAYER_STATE]

    fun setPlayerState(playerState: PlayerState) {
        handle[KEY_PLAYER_STATE] = playerState
    }

    companion object {
        private const val KEY_PLAYER_STATE = "player_state"
    }
}
