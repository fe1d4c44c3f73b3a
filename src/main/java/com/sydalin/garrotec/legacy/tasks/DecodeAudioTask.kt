/*
 * Decodes an audio file on an IO coroutine and delivers the result to listener on the main thread,
 * or null if any exception is thrown. Each execute call launches a new coroutine and overwrites
 * job, and listener is read only when the result is delivered.
 */
package com.sydalin.garrotec.legacy.tasks

import com.calvotor.audioiolib.audio.EssentiaAudioLoader
import com.calvotor.audioiolib.internal.DecodedAudioData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class DecodeAudioTask(private val monoOutput: Boolean) {
    interface OnCompletionListener {
        fun onDecoded(decodedAudioData: DecodedAudioData?)
    }

    var listener: OnCompletionListener? = null
    var job: Job? = null

    fun execute(filePath: String) {
        job = CoroutineScope(Dispatchers.IO).launch {
            var decodedAudioData: DecodedAudioData? = null
            try {
                val audioLoader = EssentiaAudioLoader()
                audioLoader.trimLeadingSamples = monoOutput
                decodedAudioData = audioLoader.loadDecodedAudio(filePath)
            } catch (e: Exception) {
                Timber.d("Error decoding audio data: " + e.message)
                decodedAudioData = null
            }
            // This runs after a failure too, so each launch reports back once unless its job is
            // cancelled first.
            withContext(Dispatchers.Main) { listener?.onDecoded(decodedAudioData) }
        }
    }
}
