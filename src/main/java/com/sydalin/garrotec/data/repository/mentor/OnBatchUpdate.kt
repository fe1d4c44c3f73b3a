/*
 * Handles one batch of network chat entities. Each entity is mapped to a MessageModel, and any
 * attached lesson is saved. The batch is then filtered against the shared messageCache, and
 * incoming messages not seen before are posted to chatMessagesLiveData.
 */
package com.sydalin.garrotec.data.repository.mentor

import com.sydalin.garrotec.data.network.mentor.chat.messages.ChatNetworkEntity
import com.sydalin.garrotec.domain.model.chat.MessageModel
import timber.log.Timber

class OnBatchUpdate(
    private val entities: List<ChatNetworkEntity>,
    private val repository: ChatRepositoryImpl
) {
    suspend operator fun invoke() {
        val models = ArrayList<MessageModel>()
        entities.forEach { entity ->
            val model = repository.networkEntityMapper.toMessageModel(entity)
            val lesson = model.mentorLesson
            if (lesson != null) {
                repository.mentorLessonsRepository.saveLesson(lesson)
                // Only an exact 0.0 duration is replaced. For example, a lesson duration of 42
                // gives the model 42.0.
                if (model.audioDuration == 0.0) {
                    model.audioDuration = lesson.audioDuration.toDouble()
                }
            }
            models.add(model)
        }
        val newData = models.toList()

        // Cache is updated per message so duplicates within one batch are reported once.
        val trulyNew = ArrayList<MessageModel>()
        for (model in newData) {
            // The check relies on MessageModel equality. Outgoing messages are never cached or
            // posted.
            if (!repository.messageCache.contains(model) && !model.isOutgoing) {
                trulyNew.add(model)
                repository.messageCache.add(model)
            }
        }

        if (trulyNew.isNotEmpty()) {
            Timber.d("NEW MESSAGES (MODELS) => $trulyNew")
            // An empty result posts nothing, so observers keep their previous value.
            repository.chatMessagesLiveData.postValue(trulyNew)
        }
    }
}
