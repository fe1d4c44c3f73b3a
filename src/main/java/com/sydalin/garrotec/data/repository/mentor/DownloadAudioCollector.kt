/*
 * Turns the status stream of an audio download into a status stream for one AudioModel. Loading
 * and Error pass straight through. Success first shows the shared audioModel as active, at
 * progress 100 and with no local path, then restores it and emits the final model.
 */
package com.sydalin.garrotec.data.repository.mentor

import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.model.chat.AudioModel
import com.sydalin.garrotec.domain.model.chat.MessageModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DownloadAudioCollector(
    private val collector: FlowCollector<DataState<AudioModel?>>,
    private val audioModel: AudioModel,
    private val repository: ChatRepositoryImpl
) : FlowCollector<DataState<Any?>> {
    override suspend fun emit(value: DataState<Any?>) {
        when (value) {
            is DataState.Loading -> {
                collector.emit(DataState.Loading)
            }

            is DataState.Error -> {
                collector.emit(DataState.Error(value.exception))
            }

            is DataState.Success -> {
                // Keep the path so it can be restored. For the 100 ms window, observers of the
                // shared audioModel see a null localPath, progress 100 and isActive true.
                val lastLabel = audioModel.localPath
                audioModel.localPath = null
                audioModel.progress = 100
                audioModel.isActive = true
                collector.emit(DataState.Loading)
                delay(100)
                audioModel.localPath = lastLabel
                (value.data as? MessageModel)?.let {
                    repository.acknowledgeMessage(it)
                }
                audioModel.isActive = false
                // If the payload is not an AudioModel, for example a MessageModel, the wrapped
                // audioModel is emitted with its path restored.
                collector.emit(DataState.Success(value.data as? AudioModel ?: audioModel))
            }
        }
    }
}
