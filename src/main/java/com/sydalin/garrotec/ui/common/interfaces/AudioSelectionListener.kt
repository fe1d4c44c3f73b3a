/*
 * Callback for handing a picked AudioModel back to its listener.
 */
package com.sydalin.garrotec.ui.common.interfaces

import com.sydalin.garrotec.domain.model.chat.AudioModel

interface AudioSelectionListener {
    fun onAudioPicked(audioModel: AudioModel)
}
