/*
 * Applies an action to one course's saved status and reduces the outcome to true or false.
 * modifySavedCourse reads the base URL from the remote config key "course_base_url" and creates
 * the shared SavedCourseService if none exists. It then calls modifySavedStatus, and a failed
 * Result or any Exception is logged and gives false.
 */
package com.sydalin.garrotec.shared.userProgress.savedCourses

import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.userProgress.savedCourses.request.ModifySavedRequest
import io.github.aakira.napier.Napier

class SavedCoursesRepositoryImpl  {
    companion object {
        var instance: SavedCoursesRepositoryImpl? = null
    }
    suspend fun modifySavedCourse(courseId: String, action: String):Boolean{
        return try {
            val request = ModifySavedRequest(action = action, courseId = courseId)
            val baseurl = RemoteConfigRepoImpl.getInstance().getConfigString("course_base_url")
            // The base URL is read on every call but is used only when the service is first
            // created.
            if(SavedCourseService.instance == null){
                SavedCourseService.instance = SavedCourseService(baseurl)
            }
            val response = (SavedCourseService.instance as SavedCourseService).modifySavedStatus(request).getOrElse{
                Napier.e(it.message.toString())
                return false
            }
            // Only a message code of exactly 200 counts as success.
            return response.messageCode == 200
        }catch (e : Exception){
            Napier.e(e.message.toString())
            return false
        }
    }
}
