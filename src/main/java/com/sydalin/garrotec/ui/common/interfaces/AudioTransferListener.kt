/*
 * Callback contract for reporting an AudioModel once it has been transferred.
 */
package com.sydalin.garrotec.ui.common.interfaces

import com.sydalin.garrotec.domain.model.chat.AudioModel

interface AudioTransferListener {
    fun onAudioTransferred(audioModel: AudioModel)
}
