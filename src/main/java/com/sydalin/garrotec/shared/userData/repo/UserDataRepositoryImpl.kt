/*
 * Keeps a user profile in SharedPreferences under seven fixed keys and caches a snapshot in memory
 * for synchronous reads. getUserData fills the cache from settings on first use. loadUserData
 * fetches the profile from UserDataService, writes each field to settings and replaces the cache.
 * clearUserData removes the keys and drops the cache, so the next read goes back to settings.
 * saveUserData sends a profile to the service, first filling in a messaging token if none is set,
 * and both flows report progress as DataState values.
 */
package com.sydalin.garrotec.shared.userData.repo

import com.google.firebase.messaging.FirebaseMessaging
import com.sydalin.garrotec.shared.musicGenre.repo.MusicGenreRepositoryImpl
import com.sydalin.garrotec.shared.musicGenre.repo.local.MusicGenreLocalStorageImpl
import com.sydalin.garrotec.shared.userData.UserDataService
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.data.UserData
import com.sydalin.garrotec.shared.userData.request.GetProfileUserDataRequest
import com.sydalin.garrotec.shared.utils.DataState
import com.russhwolf.settings.SharedPreferencesSettings
import dev.gitlive.firebase.messaging.FirebaseMessaging as GitliveFirebaseMessaging
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class UserDataRepositoryImpl(val settings: SharedPreferencesSettings) {

    // Cached value for synchronous getters (avoids disk I/O on every call)
    @Volatile
    private var cachedUserData: UserData? = null
    private val lock = Any()

    /**
     * Gets a snapshot of user data from local store.
     * This synchronous method reads from SharedPreferences (cheap, local) but caches the result.
     */
    val userData: UserData
        @JvmName("userDataSnapshot") get() = getUserData()

    /**
     * Double-checked locking: a set cache returns at once, and on a miss the second check inside
     * the lock lets only one thread read settings. The snapshot then stays until loadUserData or
     * clearUserData replaces it, so edits to these keys made elsewhere are not seen.
     */
    fun getUserData(): UserData {
        return cachedUserData ?: synchronized(lock) {
            cachedUserData ?: readUserDataFromSettings().also { cachedUserData = it }
        }
    }

    /**
     * Reads all user data fields from SharedPreferences.
     * This is a cheap local operation (no network).
     */
    fun readUserDataFromSettings(): UserData {
        // Missing keys give null fields; note that language is stored under "languages" and
        // musicGenreId under "classical_track".
        return UserData(
            email = settings.getStringOrNull("email"),
            firstName = settings.getStringOrNull("first_name"),
            lastName = settings.getStringOrNull("last_name"),
            language = settings.getStringOrNull("languages"),
            musicGenreId = settings.getStringOrNull("classical_track"),
            gender = settings.getStringOrNull("gender"),
            naturalSpeakingPitch = settings.getStringOrNull("natural_speaking_pitch")
        )
    }

    /**
     * Fetches the user's profile data from the backend API and persists it to local storage.
     */
    fun loadUserData(): Flow<DataState<UserData>> = flow {
        val requestBody = GetProfileUserDataRequest()
        // The request runs inside the flow builder, so it is sent again on every collection of the
        // returned flow.
        val result = UserDataService.getInstance().getUserProfileData(requestBody)
        result.onSuccess { response ->
            val data = response.userData
            // A response without userData becomes an Error carrying the response message, and
            // settings and cache are left as they were.
            if (data != null) {
                // Persist to SharedPreferences
                if (data.email == null) settings.remove("email") else settings.putString("email", data.email!!)
                if (data.language == null) settings.remove("languages") else settings.putString("languages", data.language!!)
                if (data.firstName == null) settings.remove("first_name") else settings.putString("first_name", data.firstName!!)
                if (data.lastName == null) settings.remove("last_name") else settings.putString("last_name", data.lastName!!)
                if (data.musicGenreId == null) settings.remove("classical_track") else settings.putString("classical_track", data.musicGenreId!!)
                if (data.gender == null) settings.remove("gender") else settings.putString("gender", data.gender!!)
                if (data.naturalSpeakingPitch == null) settings.remove("natural_speaking_pitch") else settings.putString("natural_speaking_pitch", data.naturalSpeakingPitch!!)

                // Update in-memory cache
                synchronized(lock) {
                    // The cache is set only after all seven keys are written, so a snapshot never
                    // runs ahead of what settings hold.
                    cachedUserData = data
                }

                emit(DataState.Success(data))
            } else {
                emit(DataState.Error(Exception(response.message)))
            }
        }
        result.onFailure { e ->
            emit(DataState.Error(e as Exception))
        }
    }
        .onStart { emit(DataState.Loading) }
        .catch { e -> emit(DataState.Error(e as Exception)) }

    /**
     * Clears user data from local storage.
     */
    fun clearUserData() {
        // Removes the same seven keys read in readUserDataFromSettings, and the snapshot read from them.
        settings.remove("email")
        settings.remove("first_name")
        settings.remove("languages")
        settings.remove("last_name")
        settings.remove("classical_track")
        settings.remove("gender")
        settings.remove("natural_speaking_pitch")
        // With the cache cleared, the next getUserData reads the now-empty keys and returns a
        // UserData with all fields null.
        synchronized(lock) { cachedUserData = null }
    }

    fun getGenreName(): String? {
        MusicGenreRepositoryImpl.getInstance()
        // If no genre id is stored, toString turns the null into the text "null", and that text is
        // used as the lookup key.
        val data = getUserData()
        return MusicGenreLocalStorageImpl.getInstance()
            .getRecord(data.musicGenreId.toString())?.title
    }

        fun saveUserData(saveUserData: SaveUserData): Flow<DataState<Boolean>> = flow {
            // Loading is emitted before validation, so even an empty userId gives Loading followed
            // by Error.
            emit(DataState.Loading)
            run {
                if (saveUserData.userId.isEmpty()) {
                    emit(DataState.Error(Exception("User id is empty")))
                    // Ends the flow block, so the service is not called for an empty user id.
                    return@flow
                }

                if (saveUserData.firebaseToken == null) {
                    // The fetched token is written into the caller's SaveUserData object before it
                    // is sent.
                    saveUserData.firebaseToken =
                        GitliveFirebaseMessaging(FirebaseMessaging.getInstance()).getToken()
                }
                val result = UserDataService.getInstance().saveUserProfileData(saveUserData)

                result.onSuccess { response ->
                    if (response.messageCode == 200) {
                        emit(DataState.Success(true))
                    } else {
                        emit(DataState.Error(Exception(response.message)))
                    }
                }
                result.onFailure { e ->
                    emit(DataState.Error(e as Exception))
                }
            }
        }.catch { e ->
            if (e !is Exception) throw e
            // Non-Exception throwables were rethrown above; exceptions from the token fetch or
            // service call are logged and turned into an Error state for the collector.
            Napier.e("Error while saving user data", e)
            emit(DataState.Error(e))
        }
}
