/*
 * Builds the domain MessageModel from a ChatNetworkEntity, and fills in mentor-lesson, lesson-name
 * and feedback data according to the message type. A mentor lesson comes from mentorLessonId
 * first; for "mentor-feedback" messages it may be replaced by one keyed on lessonId. Feedback
 * items are mapped through ChatFeedbackNetworkEntityMapper and tagged with the parent documentId.
 */
package com.sydalin.garrotec.data.network.mentor.chat.messages

import com.sydalin.garrotec.data.network.mentor.chat.feedback.ChatFeedbackNetworkEntityMapper
import com.sydalin.garrotec.domain.model.chat.MessageModel
import com.sydalin.garrotec.domain.model.mentor.MentorLessonModel
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl

class ChatNetworkEntityMapper {

    /**
     * Requires an entity that passes isValidEntry; otherwise the !! reads of documentId, senderId,
     * messageType, userType or sentTime throw. localPath always starts null.
     */
    fun toMessageModel(networkEntity: ChatNetworkEntity): MessageModel {
        val messageModel = MessageModel(
            documentId = networkEntity.documentId!!,
            batch = networkEntity.batch,
            index = networkEntity.index,
            senderId = networkEntity.senderId!!,
            messageType = networkEntity.messageType!!,
            userType = networkEntity.userType!!,
            sentTimestamp = networkEntity.sentTime!!,
            textMessage = networkEntity.text,
            localPath = null,
            audioRemoteKey = networkEntity.remoteFilePath,
            audioDuration = networkEntity.audioDuration,
            reviewedDocId = networkEntity.reviewedDocId,
            courseId = networkEntity.courseId,
            moduleId = networkEntity.moduleId,
            lessonId = networkEntity.lessonId
        )

        // Process mentor lesson
        if (networkEntity.mentorLessonId != null){
            // The message's remoteFilePath doubles as the lesson's audio key.
            val mentorLesson = MentorLessonModel(
                mentorLessonUid = networkEntity.mentorLessonId!!,
                title = networkEntity.mentorLessonName,
                audioFileKey = networkEntity.remoteFilePath
            ).also {
                it.isProcessing = networkEntity.isProcessing
            }
            messageModel.mentorLesson = mentorLesson
        }

        // Process feedback for mentor lesson
        if (messageModel.messageType == "mentor-feedback") {
            // Also true when a lesson was built from mentorLessonId above; in that case a non-null
            // lessonId replaces that lesson with one keyed by lessonId and titled lessonName.
            if (networkEntity.isMentorLesson || messageModel.mentorLesson != null) {
                messageModel.feedbackForMentorLesson = true

                val mentorLessonId = messageModel.lessonId
                if (mentorLessonId != null) {
                    val mentorLesson = MentorLessonModel(
                        mentorLessonUid = mentorLessonId,
                        title = networkEntity.lessonName,
                        audioFileKey = networkEntity.remoteFilePath
                    ).also {
                        it.isProcessing = networkEntity.isProcessing
                    }
                    messageModel.mentorLesson = mentorLesson
                }
            }
            else {
                // This branch sets this flag to false.
                messageModel.feedbackForMentorLesson = false
                // The assignment makes let return Unit, which is non-null, so the repository
                // lookup runs only when lessonName is null. If the lookup returns no lesson,
                // lessonName keeps its previous value.
                networkEntity.lessonName?.let {
                    messageModel.lessonName = it
                } ?: messageModel.lessonId?.let {
                    val lesson = AppDataRepositoryImpl.getInstance().getLesson(it)
                    if (lesson != null) {
                        messageModel.lessonName = lesson.title
                    }
                }
            }
        }

        // Process audio and submission messages
        if (messageModel.messageType == "submission" || messageModel.messageType == "audio") {
            // lessonTitle goes into lessonName here, because these types are never
            // "mentor-feedback" and the branch above does not touch them.
            messageModel.lessonName = networkEntity.lessonTitle
        }

        // feedbackList is set only when the entity has a list; an empty list maps to an empty
        // list, and every item takes the parent documentId as its messageId.
        networkEntity.feedback?.let {
            messageModel.feedbackList = it.map { fb ->
                ChatFeedbackNetworkEntityMapper().toFeedbackModel(fb, networkEntity.documentId!!)
            }
        }

        return messageModel
    }
}
