/*
 * Keeps a user profile cached in memory and mirrored in a key-value Settings store, and syncs it
 * with a remote user data service. The cache is filled from Settings when the repository is built.
 * loadUserData fetches the profile, writes it to Settings, then replaces the cache, reporting
 * progress as Loading, Success or Error states. saveUserData sends a profile to the service, first
 * filling in a missing messaging token.
 */
package com.sydalin.garrotec.shared.userData

import com.sydalin.garrotec.shared.musicGenre.MusicGenreRepositoryImpl
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.data.UserData
import com.sydalin.garrotec.shared.userData.request.GetProfileUserDataRequest
import com.sydalin.garrotec.shared.utils.DataState
import com.russhwolf.settings.Settings
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.messaging.messaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class UserDataRepositoryImpl(private val settings: Settings) {

    /**
     * Filled from Settings at construction, so it reflects the stored values until loadUserData
     * succeeds.
     */
    private var userData: UserData = readUserData()

    private fun setUserData(userData: UserData) {
        this.userData = userData
    }

    fun getUserData(): UserData {
        return userData
    }

    /**
     * Removes the same six keys that writeUserData writes, but leaves the cached userData as it
     * was, so getUserData still returns the old profile.
     */
    fun clear() {
        settings.remove("email")
        settings.remove("first_name")
        settings.remove("last_name")
        settings.remove("classical_track")
        settings.remove("gender")
        settings.remove("natural_speaking_pitch")
    }
    companion object

    /**
     * Any key that is absent yields a null field; the genre id is read from the "classical_track"
     * key.
     */
    fun readUserData(): UserData {
        val email = settings.getStringOrNull("email")

        val firstName = settings.getStringOrNull("first_name")

        val lastName = settings.getStringOrNull("last_name")
        val classicalTrack = settings.getStringOrNull("classical_track")

        val gender = settings.getStringOrNull("gender")
        val pitch = settings.getStringOrNull("natural_speaking_pitch")

        return UserData(
            naturalSpeakingPitch = pitch,
            gender = gender,
            email = email,
            firstName = firstName,
            lastName = lastName,
            musicGenreId = classicalTrack
        )
    }

    // This function stores the user data in the settings.
    // A null field removes the value currently stored for it.
    fun writeUserData(userData: UserData) {
        userData.email.let {
            if (it == null) {
                settings.remove("email")
            } else {
                settings.putString("email", it)
            }
        }
        userData.firstName.let {
            if (it == null) {
                settings.remove("first_name")
            } else {
                settings.putString("first_name", it)
            }
        }
        userData.lastName.let {
            if (it == null) {
                settings.remove("last_name")
            } else {
                settings.putString("last_name", it)
            }
        }
        userData.musicGenreId.let {
            if (it == null) {
                settings.remove("classical_track")
            } else {
                settings.putString("classical_track", it)
            }
        }
        userData.gender.let {
            if (it == null) {
                settings.remove("gender")
            } else {
                settings.putString("gender", it)
            }
        }
        userData.naturalSpeakingPitch.let {
            if (it == null) {
                settings.remove("natural_speaking_pitch")
            } else {
                settings.putString("natural_speaking_pitch", it)
            }
        }
    }

    /**
     * Settings are written before the cache is updated, so both hold the same profile after a
     * success. onStart makes Loading the first value emitted. A successful result whose userData
     * is null becomes an Error carrying the response message, and anything thrown while collecting
     * is turned into an Error by catch.
     */
    suspend fun loadUserData(): Flow<DataState<UserData>> = flow {
        val result = UserDataService.getInstance().getUserProfileData(request = GetProfileUserDataRequest())
        if (result.isSuccess) {
            val response = result.getOrThrow()
            if (response.userData == null){
                emit(DataState.Error(java.lang.Exception(response.message)))
            } else {
                writeUserData(response.userData)
                setUserData(response.userData)
                emit(DataState.Success(response.userData))
            }
        }
        // A successful result gives null here, so this Error is emitted only for a failed result.
        result.exceptionOrNull()?.let {
            emit(DataState.Error(it as Exception))
        }
    }.onStart {
        emit(DataState.Loading)
    }.catch {
        emit(DataState.Error(it as Exception))
    }

    suspend fun saveUserData(saveUserData: SaveUserData): Flow<DataState<Boolean>> = flow {
        emit(DataState.Loading)
        // An empty user id is rejected without calling the service.
        if (saveUserData.userId.isNotEmpty()) {
            val service = UserDataService.getInstance()
            // Fill in the messaging token when the caller did not provide one
            if (saveUserData.firebaseToken == null) {
                // The token is written into the object the caller passed in, so the caller sees it
                // afterwards too.
                saveUserData.firebaseToken = Firebase.messaging.getToken()
            }
            val result = service.saveUserProfileData(data = saveUserData)
            if (result.isSuccess) {
                result.getOrThrow()
                emit(DataState.Success(true))
            }
            result.exceptionOrNull()?.let {
                emit(DataState.Error(it as Exception))
            }
        } else {
            emit(DataState.Error(java.lang.Exception("User id is empty")))
        }
    }.catch {
        emit(DataState.Error(it as Exception))
    }
    fun getGenreName(): String? {
        // Looks up the cached genre id in the genre repository and returns that genre's title, or
        // null when no genre matches.
        return MusicGenreRepositoryImpl.getInstance().getMusicGenreById(userData.musicGenreId.toString())?.title
    }
}
