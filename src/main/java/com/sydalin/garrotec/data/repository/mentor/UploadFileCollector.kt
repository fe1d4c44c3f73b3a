/*
 * Relays upload states to the wrapped collector: success stamps the message with the response's
 * remote key and hands it to impl.sendMessage with the same collector, errors pass through, and
 * loading keeps progress between 5 and 95.
 */
package com.sydalin.garrotec.data.repository.mentor

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.legacy.mentor.data.AudioHandlingResponse
import kotlinx.coroutines.flow.FlowCollector

// Collector for the file upload flow
// This is the collector specific to audio upload completion
class UploadFileCollector(
    val message: MessageModel,
    val response: AudioHandlingResponse,
    val collector: FlowCollector<DataState<Any?>>,
    val impl: ChatRepositoryImpl,
    val key: String
) : FlowCollector<DataState<Any?>> {

    override suspend fun emit(value: DataState<Any?>) {
        when (value) {
            is DataState.Success -> {
                message.isActive = true
                // Held at 95 while sendMessage runs, which gets this collector and the key.
                message.progress = 95
                message.audioRemoteKey = response.remoteKey
                collector.emit(DataState.Loading)
                impl.sendMessage(collector, message, key)
            }

            is DataState.Error -> {
                // Only the exception is kept, rewrapped in a new Error.
                collector.emit(DataState.Error(value.exception))
            }

            is DataState.Loading -> {
                // Clamps progress: 120 becomes 95 and marks the message active, 2 becomes 5, and 5
                // to 95 pass unchanged.
                if (message.progress > 95) {
                    message.isActive = true
                    message.progress = 95
                }
                else if (message.progress < 5) {
                    message.progress = 5
                }
                collector.emit(DataState.Loading)
            }
        }
    }
}
