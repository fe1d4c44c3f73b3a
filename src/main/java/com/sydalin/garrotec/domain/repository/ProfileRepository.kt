/*
 * Declares the profile operations: saving achievements, achievement progress and the user profile,
 * a suspending refresh of the cached profile picture, and a profile sync.
 */
package com.sydalin.garrotec.domain.repository

import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement
import kotlinx.coroutines.Job

interface ProfileRepository {
    /**
     * The returned Job lets the caller cancel or wait for the work this starts.
     */
    fun syncProfile(): Job

    fun saveAchievement(achievement: UserAchievement)

    fun saveAchievementProgress(progress: AchievementProgress)

    fun saveUserProfile(profile: UserProfileResponsePojo)

    suspend fun updateProfilePicCache()
}
