/*
 * Reads the local practice history from the SQLite table session_details and maps each row to a
 * PractiseSessionDetails, newest first. Rows for the lessons breathEval and vocalMonitor are
 * dropped, and only rows recorded with headphones connected are kept. The query and mapping time
 * is logged. The result is null only when no cursor comes back.
 */
package com.sydalin.garrotec.legacy.sqlite

import android.os.SystemClock
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import timber.log.Timber

object SQLPractiseUtils {

    @JvmStatic
    fun getPractiseSessions() : List<PractiseSessionDetails>? {
        // The !! throws if the application instance has not been set yet.
        val db = GarrotecApplication.instance!!.getMySqlHelper().readableDatabase
        val beforeTs = SystemClock.uptimeMillis()
        // Because of this filter, every returned session has isHeadphonesConnected true, and
        // time_stamp DESC puts the latest session at index 0.
        val cursor = db.query(
                /* table = */ "session_details",
                /* columns = */ null,
                /* selection = */ "lesson_id!='breathEval' AND lesson_id!='vocalMonitor' AND is_headphones_connected=1",
                /* selectionArgs = */ null,
                /* groupBy = */ null,
                /* having = */ null,
                /* orderBy = */ "time_stamp DESC"
         )
        if (cursor != null) {
            Timber.d("The total number of entries are: ${cursor.count}")
            val listOfSessions = mutableListOf<PractiseSessionDetails>()
            // The column indexes are looked up once, before the loop. getColumnIndex returns -1
            // for a column the table lacks.
            val lessonIdIdx = cursor.getColumnIndex("lesson_id")
            val mediaUUIDIdx = cursor.getColumnIndex("media_id")
            val scoreIdx = cursor.getColumnIndex("score")
            val mediaTypeIdx = cursor.getColumnIndex("media_type")
            val lessonShrutiIdIdx = cursor.getColumnIndex("lesson_shruti_id")
            val lessonLenIdx = cursor.getColumnIndex("lesson_len_ms")
            val numLoopsIdx = cursor.getColumnIndex("num_loops")
            val timeStampIdx = cursor.getColumnIndex("time_stamp")
            val audioFileKeyIdx = cursor.getColumnIndex("s3_audio_file_key")
            val fdbkFileKeyIdx = cursor.getColumnIndex("s3_fdbk_file_key")
            val pitchFileKeyIdx = cursor.getColumnIndex("s3_pitch_file_key")
            val isArchivedIdx = cursor.getColumnIndex("is_archived")
            val isHeadphonesConnectedIdx = cursor.getColumnIndex("is_headphones_connected")
            val lessonTypeIdx = cursor.getColumnIndex("lesson_type")
            val sessionNameIdx = cursor.getColumnIndex("session_name")
            val traditionIdx = cursor.getColumnIndex("tradition_id")
            // The cursor starts before the first row, so moveToNext visits every row. An empty
            // table gives an empty list, not null.
            while(cursor.moveToNext()) {
                val practiseSession = PractiseSessionDetails()
               practiseSession.lessonId = cursor.getString(lessonIdIdx)
                practiseSession.timeStamp = cursor.getLong(timeStampIdx)
                practiseSession.mediaId = cursor.getString(mediaUUIDIdx)
                practiseSession.lessonShrutiId = cursor.getString(lessonShrutiIdIdx)
                practiseSession.score = cursor.getDouble(scoreIdx)
                practiseSession.recMediaType = cursor.getString(mediaTypeIdx)
                practiseSession.lessonLenMS = cursor.getInt(lessonLenIdx)
                practiseSession.numLoops = cursor.getInt(numLoopsIdx)
                practiseSession.s3PitchFileKey = cursor.getString(pitchFileKeyIdx)
                practiseSession.s3AudioFileKey = cursor.getString(audioFileKeyIdx)
                practiseSession.s3FeedbackFileKey = cursor.getString(fdbkFileKeyIdx)
                // The stored integer flags count as true only when they equal 1, so 0 and any
                // other value read as false.
                practiseSession.isArchived = cursor.getInt(isArchivedIdx) == 1
                practiseSession.isHeadphonesConnected = cursor.getInt(isHeadphonesConnectedIdx) == 1
                practiseSession.lessonType = cursor.getString(lessonTypeIdx)
                practiseSession.sessionName = cursor.getString(sessionNameIdx)
                practiseSession.traditionId = cursor.getString(traditionIdx)
                listOfSessions.add(practiseSession)
            }
            cursor.close()
            val afterTs = SystemClock.uptimeMillis()
            // This is elapsed uptime in milliseconds and covers both the query and the mapping.
            // For example, 1000 before and 1045 after logs 45.
            val diff = afterTs - beforeTs
            Timber.d("Time to read the sessions from the db: $diff")
            return listOfSessions
        }
        // Callers must tell this null, meaning no cursor, apart from an empty list, meaning no
        // matching rows.
        Timber.d("The cursor is null")
        return null
    }
}
