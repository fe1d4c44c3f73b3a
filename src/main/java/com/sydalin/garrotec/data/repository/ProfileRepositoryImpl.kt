/*
 * Caches the user's profile, achievement and achievement progress as JSON strings in shared
 * preferences, each under its own fixed key. The save methods serialize with the injected Gson, or
 * a new one when none was given, and write in the background. syncProfile and
 * updateProfilePicCache only delete entries: the first clears all three keys in a background job,
 * and the second commits removal of the profile key.
 */
package com.sydalin.garrotec.data.repository

import com.google.gson.Gson
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ProfileRepository
import com.sydalin.garrotec.legacy.data.retrofit.models.profile.UserProfileResponsePojo
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.AchievementProgress
import com.sydalin.garrotec.legacy.data.retrofit.models.reward.UserAchievement
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileRepositoryImpl(private val sharePrefHelper: SharedPreferenceHelper, auth: FirebaseUserAuth, private val gson: Gson?): ProfileRepository {

    /**
     * Returning the Job lets a caller join it before reading. Each removal still uses apply, so
     * the disk write can finish later.
     */
    override fun syncProfile(): Job = GlobalScope.launch(Dispatchers.IO) {
        sharePrefHelper.removeKey("prof_data")
        sharePrefHelper.removeKey("achievement_data")
        sharePrefHelper.removeKey("achievement_progress_data")
    }

    // The achievement and its progress are cached as JSON under the keys syncProfile clears.
    override fun saveAchievement(achievement: UserAchievement) {
        // put is called without commit, so it uses apply and returns before the value reaches
        // disk.
        sharePrefHelper.put("achievement_data", (gson ?: Gson()).toJson(achievement))
    }

    override fun saveAchievementProgress(progress: AchievementProgress) {
        sharePrefHelper.put("achievement_progress_data", (gson ?: Gson()).toJson(progress))
    }

    override fun saveUserProfile(profile: UserProfileResponsePojo) {
        sharePrefHelper.put("prof_data", (gson ?: Gson()).toJson(profile))
    }

    // A new profile picture makes the cached profile stale, so it is dropped and read afresh.
    override suspend fun updateProfilePicCache() {
        // Passing true commits synchronously, so the entry is gone on disk before this suspend
        // call returns.
        sharePrefHelper.remove("prof_data", true)
    }
}
