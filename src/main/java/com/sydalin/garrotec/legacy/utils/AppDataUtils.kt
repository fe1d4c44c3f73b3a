package com.sydalin.garrotec.legacy.utils

import android.os.SystemClock
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.PractiseSessionDetails
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * Utility functions for data holder
 */
object AppDataUtils {
    @JvmField
    var practiseSessionMap // map of all the practise sessions
            : ConcurrentHashMap<Long, PractiseSessionDetails>? = null
    @JvmField
    var practiseSessionList // list of practise sessions
            : ArrayList<PractiseSessionDetails>? = null
    /**
     * Adds a practise session to the PRACTISE_SESSION_MAP and the PRACTISE_SESSION_LIST.
     * This will ensure that the list and map have been loaded from DB, if not already loaded.
     * @param detailsUsed the practise session to be added
     */
    @JvmStatic
    fun addPractiseSessionToMem(detailsUsed: PractiseSessionDetails) {
        // If either holder is null, both are rebuilt from the database before the new session is
        // added.
        if (practiseSessionMap == null || practiseSessionList == null) {
            loadSessionsFromDb()
        }
        if (practiseSessionList != null) {
            // Index 0 keeps the list newest first, matching the time_stamp DESC order from
            // loadSessionsFromDb.
            practiseSessionList!!.add(0, detailsUsed) // Add at beginning to keep reverse chronological order
        } else Timber.e("addPractiseSessionToMem: PRACTISE_SESSION_LIST is null")
        if (practiseSessionMap != null) {
            // The map is keyed by timeStamp. A second session with the same timeStamp replaces the
            // map entry, while the list keeps both.
            practiseSessionMap!![detailsUsed.timeStamp] = detailsUsed
        } else Timber.e("addPractiseSessionToMem: PRACTISE_SESSION_MAP is null")
    }

    @JvmStatic
    fun addSession(details: PractiseSessionDetails) = addPractiseSessionToMem(details)

    @JvmStatic
    fun savePractiseSession(details: PractiseSessionDetails?) {
        if (details != null) addPractiseSessionToMem(details)
    }

    @JvmStatic
    fun setPracticeSessionList(list: ArrayList<PractiseSessionDetails>?) {
        practiseSessionList = list
    }

    @JvmStatic
    fun setPracticeSessionMap(map: ConcurrentHashMap<Long, PractiseSessionDetails>?) {
        practiseSessionMap = map
    }

    /**
     * Drops the sessions held in memory, as on logout or a change of user; the next
     * addPractiseSessionToMem reloads them from the database.
     */
    @JvmStatic
    fun clear() {
        practiseSessionList = null
        practiseSessionMap = null
    }

    @JvmStatic
    fun clearAll() = clear()

    @JvmStatic
    fun reset() = clear()

    @JvmStatic
    fun loadSessionsFromDb() {
        val sqlHelper = GarrotecApplication.instance!!.getMySqlHelper()
        val db = sqlHelper.readableDatabase
        val start = SystemClock.uptimeMillis()

        // Exclude breath eval and vocal monitor sessions
        val query1 = "lesson_id!='" + "breathEval" + "'"
        val query2 = " AND lesson_id!='" + "vocalMonitor" + "'"
        // Keep only session with headphones
        val query3 = " AND is_headphones_connected=" + 1
        // This gives lesson_id!='breathEval' AND lesson_id!='vocalMonitor' AND
        // is_headphones_connected=1. Sessions without headphones are never loaded from the
        // database, although addPractiseSessionToMem accepts any session.
        val query = query1 + query2 + query3

        // Most recent sessions first
        var c = db.query("session_details", null, query, null, null, null, "time_stamp" + " DESC")
        Timber.d("The total number of entries are: " + c.count)
        val lessonIdx = c.getColumnIndex("lesson_id")
        val mediaIdx = c.getColumnIndex("media_id")
        val scoreIdx = c.getColumnIndex("score")
        val recMediaTypeIdx = c.getColumnIndex("media_type")
        val lessonShrutiIdx = c.getColumnIndex("lesson_shruti_id")
        val lessonLenMSIdx = c.getColumnIndex("lesson_len_ms")
        val numLoopsIdx = c.getColumnIndex("num_loops")
        val timestampIdx = c.getColumnIndex("time_stamp")
        val s3AudioFileKeyIdx = c.getColumnIndex("s3_audio_file_key")
        val s3FeedbackFileKeyIdx = c.getColumnIndex("s3_fdbk_file_key")
        val s3PitchFileKeyIdx = c.getColumnIndex("s3_pitch_file_key")
        val isArchivedIdx = c.getColumnIndex("is_archived")
        val hasHeadphonesIdx = c.getColumnIndex("is_headphones_connected")
        val lessonTypeIdx = c.getColumnIndex("lesson_type")
        val titleIdx = c.getColumnIndex("session_name")
        val traditionIdIdx = c.getColumnIndex("tradition_id")
        val infoList = ArrayList<PractiseSessionDetails>()
        while (c.moveToNext()) {
            val mySessionDetails = PractiseSessionDetails()
            mySessionDetails.lessonId = c.getString(lessonIdx)
            mySessionDetails.timeStamp = c.getLong(timestampIdx)
            mySessionDetails.mediaId = c.getString(mediaIdx)
            mySessionDetails.lessonShrutiId = c.getString(lessonShrutiIdx)
            mySessionDetails.score = c.getDouble(scoreIdx)
            mySessionDetails.recMediaType = c.getString(recMediaTypeIdx)
            mySessionDetails.lessonLenMS = c.getInt(lessonLenMSIdx)
            mySessionDetails.numLoops = c.getInt(numLoopsIdx)
            mySessionDetails.s3PitchFileKey = c.getString(s3PitchFileKeyIdx)
            mySessionDetails.s3AudioFileKey = c.getString(s3AudioFileKeyIdx)
            mySessionDetails.s3FeedbackFileKey = c.getString(s3FeedbackFileKeyIdx)
            // Flags are stored as integers, and only 1 counts as true.
            mySessionDetails.isArchived = c.getInt(isArchivedIdx) == 1
            mySessionDetails.isHeadphonesConnected = c.getInt(hasHeadphonesIdx) == 1
            mySessionDetails.lessonType = c.getString(lessonTypeIdx)
            mySessionDetails.sessionName = c.getString(titleIdx)
            mySessionDetails.traditionId = c.getString(traditionIdIdx)
            infoList.add(mySessionDetails)
        }
        c.close()
        val end = SystemClock.uptimeMillis()
        Timber.d("Time to read the sessions from the db: " + (end - start))

        // Now that we have it all in memory, lets store it in memory
        practiseSessionList = ArrayList(infoList)
        if (practiseSessionMap == null) {
            practiseSessionMap = ConcurrentHashMap()
        }
        for (info in practiseSessionList!!) {
            practiseSessionMap!![info.timeStamp] = info
        }
    }
}
