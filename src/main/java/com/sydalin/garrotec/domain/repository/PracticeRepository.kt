package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.legacy.internal.Media
import com.sydalin.garrotec.legacy.internal.Shruti

/**
 * Practice and media operations: the shrutis (tonics) a lesson can be sung in and the media of a
 * lesson in one shruti. The practice screens call some of these under a second name (getMedia,
 * getAvailableShrutiIds, getConsolidatedShrutiList), which hand on to the one that does the work.
 */
interface PracticeRepository {
    suspend fun fetchShrutiFromRemote(): List<Shruti>?
    suspend fun fetchShrutiList(): List<Shruti>?
    suspend fun fetchAndUpdatedShrutiMap(): Map<String, Shruti>
    /**
     * The shruti ids a lesson with these tonic options can be practised in, octave shifts included
     * when the octave mode asks for them.
     */
    suspend fun popluateShrutiOptionsWithOctaves(lessonTonicOptions: List<String>?): List<String>
    suspend fun fetchMedia(lessonId: String, moduleId: String, shruti: String, isCustomContent: Boolean): Media?

    suspend fun getMedia(lessonId: String, moduleId: String, shruti: String, isCustomContent: Boolean): Media? =
        fetchMedia(lessonId, moduleId, shruti, isCustomContent)

    suspend fun getAvailableShrutiIds(lessonTonicOptions: List<String>?): MutableList<String> =
        popluateShrutiOptionsWithOctaves(lessonTonicOptions).toMutableList()

    suspend fun getConsolidatedShrutiList(): List<Shruti>? = fetchShrutiList()
}
