package com.sydalin.garrotec.domain.common.extensions

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import java.io.File
import kotlin.math.roundToInt

object MediaPlayerUtils {

    // Formats as [h:]m:ss; the flag zero-pads single-digit hours and minutes.
    fun formatTime(milliseconds: Long, displayMillis: Boolean = false): String {
        var time = ""
        // Rounds to the nearest second, so 61,400 ms with the flag false gives "1:01".
        val seconds = (milliseconds.toDouble() / 1000.0).roundToInt()
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 3600 % 60

        val prefix = if (displayMillis) "0" else ""
        if (hours != 0) {
            if (hours > 9) {
                time += "$hours" + ":"
            } else {
                time += "$prefix$hours:"
            }
        }
        time += if (minutes > 9) "$minutes:" else "$prefix$minutes:"
        // Seconds always get two digits, whatever the flag.
        time += if (secs > 9) "$secs" else "0$secs"

        return time
    }

    // A position in milliseconds as the chat feedback shows it, e.g. 12000 gives "0:12".
    fun Int.formatDuration(): String = formatTime(toLong(), false)

    /**
     * Length in milliseconds of the audio file at path, or null when there is no path, no file or
     * no readable duration.
     */
    fun getDuration(path: String?, context: Context): Int? {
        if (path == null || !File(path).exists()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, Uri.fromFile(File(path)))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toIntOrNull()
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        }
    }

    // Seeks to the given percentage (0-100) of the player's duration.
    fun seekToPercentage(mediaPlayer: MediaPlayer, percentage: Int) {
        mediaPlayer.seekTo((mediaPlayer.duration.toLong() * percentage / 100).toInt())
    }
}
