package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.data.network.mypractices.MyPracticesNetworkEntity
import com.sydalin.garrotec.domain.model.mypractices.MyPracticesModel
import com.sydalin.garrotec.legacy.internal.Course

interface MyPracticesRepository {

    /**
     * Both store and sync take the network entity and report success as a Boolean; sync writes
     * the whole row.
     */
    fun storeEntity(myPracticesEntity: MyPracticesNetworkEntity) : Boolean

    suspend fun syncEntity(myPracticesEntity: MyPracticesNetworkEntity) : Boolean

    fun getCachedCourses(): List<Course>

    fun clearCache(uid: String)

    /**
     * Plain reads with no suspend, unlike fetchPractices, which suspends.
     */
    fun getPractices(): List<MyPracticesModel>

    fun getRecentPractices(): List<MyPracticesModel>

    suspend fun deletePracticeById(id: String)

    suspend fun clearPractices()

    suspend fun fetchPractices(): List<MyPracticesModel>?

    /**
     * Adds the song to the user's favourites on the server and caches it with this processing
     * state.
     */
    suspend fun updatePractice(
        uid: String,
        songUid: String,
        isChapter: String,
        songName: String,
        isProcessing: Boolean,
        thumbnailUrl: String,
        overLayThumbnailUrl: String,
    ) : Boolean

    /**
     * Removal needs the lesson id as well as the practice id.
     */
    suspend fun removePractice(
        practiceId: String,
        lessonId: String
    ) : Boolean

    suspend fun savePractice(
        practiceId: String,
        title: String,
        keywords: String,
        duration: String,
        privacy: String,
        image: String,
        color: String,
        author: Boolean
    ) : Boolean

    suspend fun fetchCourses(): List<Course>?

    /** Adds a course or song ("add") to the favourites under its content type, or removes it ("remove"). */
    suspend fun modifyCourseFavourite(songUid: String, status: String, isChapter: String): Boolean

}
