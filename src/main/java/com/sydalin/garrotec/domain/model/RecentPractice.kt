/*
 * Describes a recently played practice audio backed by an S3 object and ties it to a local file
 * under the app's files directory. The path is a fixed folder name plus a file name derived from
 * s3Key, and isDownloaded checks that path and, when the file exists, records it in the inherited
 * localPath. toBundle packs the course, module and lesson ids with a display name, while
 * recordingBundle fills the same id keys with a fixed marker.
 */
package com.sydalin.garrotec.domain.model

import android.content.Context
import android.os.Bundle
import com.sydalin.garrotec.domain.model.chat.AudioModel
import java.io.File

class RecentPractice(
    var lessonId: String,
    val practiceName: String?,
    var lessonName: String?,
    val moduleId: String?,
    val moduleName: String?,
    val courseId: String?,
    val traditionId: String?,
    val s3AudioFileLink: String,
    val s3Key: String,
    var createdTimeStamp: String
) : AudioModel() {
    /**
     * Returns whether the local copy exists. When it does, localPath is set to it; otherwise
     * localPath is left unchanged.
     */
    fun isDownloaded(context: Context): Boolean {
        val filePath = getFilePath(context)
        return File(filePath).exists().also {
            if (it) {
                localPath = filePath
            }
        }
    }

    override fun getFileName(): String {
        // Slashes become underscores so the key stays one path segment; for example, s3Key
        // "a/b.mp3" gives "recentPracticeAudio_a_b.mp3".
        return "recentPracticeAudio_${s3Key.replace("/", "_")}"
    }

    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("course_id", courseId)
            putString("module_id", moduleId)
            putString("lesson_id", lessonId)
            putString("lesson_name", getDisplayName())
        }
    }

    fun getFilePath(context: Context): String {
        return "${context.filesDir}/${getFolderName()}/${getFileName()}"
    }

    override fun getFolderName(): String {
        return "recentPracticeAudios"
    }

    fun getDisplayName(): String {
        // Uses practiceName first. Otherwise it uses "module / lesson" when moduleName exists, and
        // a null lessonName there prints as "null". Failing both, it uses lessonName, which
        // becomes the text "null" if it is also null.
        return practiceName ?: (if (moduleName == null) null else "$moduleName / $lessonName")
        ?: lessonName.toString()
    }

    /**
     * Equality and hashCode cover all ten fields, including the mutable lessonId, lessonName and
     * createdTimeStamp, so changing those while stored in a hash-based collection breaks lookups.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentPractice) return false

        if (lessonId != other.lessonId) return false
        if (practiceName != other.practiceName) return false
        if (lessonName != other.lessonName) return false
        if (moduleId != other.moduleId) return false
        if (moduleName != other.moduleName) return false
        if (courseId != other.courseId) return false
        if (traditionId != other.traditionId) return false
        if (s3AudioFileLink != other.s3AudioFileLink) return false
        if (s3Key != other.s3Key) return false
        if (createdTimeStamp != other.createdTimeStamp) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lessonId.hashCode()
        result = 31 * result + (practiceName?.hashCode() ?: 0)
        result = 31 * result + (lessonName?.hashCode() ?: 0)
        result = 31 * result + (moduleId?.hashCode() ?: 0)
        result = 31 * result + (moduleName?.hashCode() ?: 0)
        result = 31 * result + (courseId?.hashCode() ?: 0)
        result = 31 * result + (traditionId?.hashCode() ?: 0)
        result = 31 * result + s3AudioFileLink.hashCode()
        result = 31 * result + s3Key.hashCode()
        result = 31 * result + createdTimeStamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecentPractice(lessonId=$lessonId, practiceName=$practiceName, lessonName=$lessonName, moduleId=$moduleId, moduleName=$moduleName, courseId=$courseId, traditionId=$traditionId, s3AudioFileLink=$s3AudioFileLink, s3Key=$s3Key, createdTimeStamp=$createdTimeStamp)"
    }

    companion object {
        /**
         * Uses the same three id keys as toBundle, each with a fixed marker value, and sets no
         * lesson_name.
         */
        fun recordingBundle(): Bundle {
            return Bundle().apply {
                putString("course_id", "user-recording")
                putString("module_id", "user-recording")
                putString("lesson_id", "user-recording")
            }
        }
    }
}
