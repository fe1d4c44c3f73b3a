package com.sydalin.garrotec.domain.model.chat

import android.content.Context
import com.sydalin.garrotec.domain.model.Transferable
import java.io.File
import timber.log.Timber

class FeedbackModel(
    var messageId: String,   // UUID/documentId del mensaje al que estamos respondiendo.
    var messageType: String, // Type of the message of which we are replying.
    var text: String?,       // If message type is text it will have text otherwise null.
    var audioKey: String?,   // If message type is audio then the object will be filled otherwise null.
    var audioDuration: Double?,
    var highlightPosition: Int,
): Transferable() {

    companion object {
        const val AUDIO_TYPE = "audio"
        fun getAudioType(): String {
            return AUDIO_TYPE
        }
    }

    var rating: Int? = null

    /**
     * The feedback's row id in the local cache, kept in rating.
     */
    var feedbackId: Int?
        get() = rating
        set(value) { rating = value }

    /**
     * Throws when audioKey is null. Slashes are flattened so that the key becomes a single file
     * name inside folderName.
     */
    override fun getFileName(): String =
        audioKey!!.replace("/","_") // audioKey = audio/456e4567-e89b-12d3-a456-426614174000.m4a
    // After return below for------> chat_feedbacks/audio_456e4567-e89b-12d3-a456-426614174000.m4a
    override fun getFolderName(): String = "chat_feedbacks"
    override fun getRemotePath(): String = "audio/mp4"

    /**
     * Only audio messages are resolved. localPath is set only when the cached file exists under
     * filesDir/chat_feedbacks and is otherwise left unchanged. Any exception, including one from a
     * null audioKey through fileName, is logged instead of thrown.
     */
    fun resolveLocalAudio(context: Context) {
        var localPath: String?
        if (messageType == AUDIO_TYPE) {
            try {    // folderName = chat_feedbacks
                val folder = File("${context.filesDir}/${getFolderName()}")
                // File = <files dir>/chat_feedbacks
                val localFile = File(folder.absolutePath + "/" + getFileName())
                // <files dir>/chat_feedbacks/audio_1234.m4a
                if (localFile.exists()) {
                    localPath = localFile.absolutePath
                    this.localPath = localPath
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * rating is not part of equality, so instances that differ only by rating compare equal.
     * hashCode leaves it out too, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackModel) return false

        if (messageId != other.messageId) return false
        if (messageType != other.messageType) return false
        if (text != other.text) return false
        if (audioKey != other.audioKey) return false
        if (audioDuration != other.audioDuration) return false
        if (highlightPosition != other.highlightPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (audioKey?.hashCode() ?: 0)
        result = 31 * result + (audioDuration?.hashCode() ?: 0)
        result = 31 * result + highlightPosition
        return result
    }

    override fun toString(): String {
        return "FeedbackModel(messageId=$messageId, messageType=$messageType, text=$text, audioKey=$audioKey, audioDuration=$audioDuration, highlightPosition=$highlightPosition)"
    }
}
