package com.sydalin.garrotec.ui.common.interfaces

import com.sydalin.garrotec.domain.model.chat.AudioModel

//Interface for an audio to listen the click events on its corresponding ui
interface AudioControlListener {
    /**
     * Each callback receives the AudioModel whose control was used.
     */
    fun onAudioRemoved(audioModel: AudioModel)
    /**
     * newPosition is passed alongside the model.
     */
    fun onAudioIndexChanged(audioModel: AudioModel, newPosition: Int)
    fun onAudioSelected(audioModel: AudioModel)
    fun onAudioStateChanged(audioModel: AudioModel)
}
