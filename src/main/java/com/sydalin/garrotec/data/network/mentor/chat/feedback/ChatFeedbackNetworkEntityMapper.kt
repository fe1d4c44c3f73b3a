/*
 * Turns a feedback network entity into a FeedbackModel by copying its fields as they are and
 * adding the id of the owning message, which the entity does not hold.
 */
package com.sydalin.garrotec.data.network.mentor.chat.feedback

import com.sydalin.garrotec.domain.model.chat.FeedbackModel

class ChatFeedbackNetworkEntityMapper {

    fun toFeedbackModel(
        networkEntity: ChatFeedbackNetworkEntity,
        messageId: String
    ): FeedbackModel {
        return FeedbackModel(
            messageId = messageId,
            messageType = networkEntity.messageType,
            text = networkEntity.text,
            audioKey = networkEntity.audioKey,
            audioDuration = networkEntity.audioDuration,
            highlightPosition = networkEntity.highlightPosition
        )
    }
}
