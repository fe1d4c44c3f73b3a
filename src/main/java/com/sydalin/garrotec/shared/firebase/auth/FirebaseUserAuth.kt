/*
 * Signs users in to Firebase Authentication for the shared code, either anonymously or with a
 * Google credential, and reports each attempt as a flow that emits Loading and then Success or
 * Error. One process-wide instance holds currentUser. The sign-in flows set it, logout clears it,
 * and a background collector of auth-state changes refreshes it whenever a non-null user arrives.
 * After each sign-in, a backend lookup whose address comes from remote config decides whether the
 * user is new. The getters mostly read currentUser first and fall back to Firebase's own current
 * user.
 */
package com.sydalin.garrotec.shared.firebase.auth

import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.sydalin.garrotec.shared.firebase.auth.data.LoginRequestData
import com.sydalin.garrotec.shared.firebase.auth.request.CheckUserExistsRequest
import com.sydalin.garrotec.shared.firebase.remoteConfig.RemoteConfigRepoImpl
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.shared.utils.GoogleSignInClient
import com.russhwolf.settings.Settings

import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.AuthCredential
import dev.gitlive.firebase.auth.AuthResult
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.auth.FirebaseUser
import dev.gitlive.firebase.auth.auth

import io.github.aakira.napier.Napier

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FirebaseUserAuth : UserAuthAPI {

    companion object {
        private var instance: FirebaseUserAuth? = null

        /**
         * Creates the instance lazily on the first call and returns that same object on every
         * later call.
         */
        fun getInstance(): FirebaseUserAuth {
            if (instance == null) {
                instance = FirebaseUserAuth()
            }
            return instance as FirebaseUserAuth
        }
    }

    val firebaseAuth: FirebaseAuth =
        Firebase.auth

    var currentUser: FirebaseUser? = null
        private set

    /**
     * Collects for the life of the process. A null emission, such as a sign-out, leaves
     * currentUser unchanged, so in this class only logout and the collision path set it back to
     * null.
     */
    init {
        GlobalScope.launch {
            firebaseAuth.authStateChanged.collect {
                if (it != null) {
                    currentUser = it
                    Napier.wtf("auth state ${currentUser?.uid}")
                }
            }
        }
    }

    /**
     * The flow is cold: nothing signs in until it is collected, and each new collection signs in
     * again.
     */
    fun anonymousLoginWithFirebase(): Flow<DataState<LoginRequestData>> = flow {
        emit(DataState.Loading)
        try {
            val result = firebaseAuth.signInAnonymously()
            currentUser = result.user ?: throw Exception("User is null")
            val isNewUser = getIsNewUser(currentUser!!)
            Napier.wtf("signInAnonymously:success")
            emit(DataState.Success(
                LoginRequestData(
                    uid = currentUser!!.uid,
                    email = currentUser!!.email,
                    isNewUser = isNewUser,
                    isCollision = false
                )
            ))
        } catch (exception: Exception) {
            Napier.wtf("signInAnonymously:failure")
            emit(
                DataState.Error(
                    exception = exception
                )
            )
        }
    }

    fun firebaseAuthWithGoogle(
        credential: AuthCredential,
        idToken: String
    ): Flow<DataState<LoginRequestData>> = flow {
        emit(DataState.Loading)
        val result: AuthResult
        try {
            // An existing anonymous session is upgraded by linking the credential, which keeps its
            // uid. With no user, or a non-anonymous one, a plain Google sign-in is made instead.
            result = if (firebaseAuth.currentUser != null && firebaseAuth.currentUser!!.isAnonymous) {
                // Link the anonymous user to Google credentials
                firebaseAuth.currentUser!!.linkWithCredential(credential)
            } else {
                // Sign in with Google credentials
                firebaseAuth.signInWithCredential(credential)
            }

            currentUser = result.user ?: throw Exception("User is null")
            val isNewUser = getIsNewUser(currentUser!!)
            emit(
                DataState.Success(
                    LoginRequestData(
                        uid = currentUser!!.uid,
                        email = currentUser!!.email,
                        isNewUser = isNewUser,
                        isCollision = false
                    )
                )
            )
        } catch (collisionException: FirebaseAuthUserCollisionException) {
            // Handle FirebaseAuthUserCollisionException
            try {
                // Linking fails with a collision when the Google account already belongs to
                // another Firebase user. The anonymous session is then dropped: Firebase and the
                // Google client are both signed out, and the existing account is signed in,
                // reported with isCollision set to true.
                firebaseAuth.signOut()
                GoogleSignInClient(idToken = idToken).signInClient.signOut()
                currentUser = null

                val signInResult = firebaseAuth.signInWithCredential(credential)
                currentUser = signInResult.user ?: throw Exception("Sign-in user is null")

                val isNewUser = getIsNewUser(currentUser!!)
                val loginRequestData = LoginRequestData(
                    uid = currentUser!!.uid,
                    email = currentUser!!.email,
                    isNewUser = isNewUser,
                    isCollision = true
                )
                // Removes every key from the default Settings store before success is emitted, so
                // values saved during the anonymous session do not carry over to the existing
                // account.
                Settings().clear()
                emit(DataState.Success(loginRequestData))
            } catch (ex: Exception) {
                // Handle sign-in failure
                Napier.wtf("Failed to sign in with the provided credentials.")
                emit(DataState.Error(ex))
            }
        } catch (exception: Exception) {
            // Any other failure, including a result without a user, ends the flow with Error and
            // no Success.
            emit(
                DataState.Error(
                    exception = exception
                )
            )
        }
    }

    /**
     * Uses the cached user first. An empty string means neither the cache nor Firebase has a
     * signed-in user.
     */
    fun getUid(): String {
        if (currentUser != null) {
            return currentUser!!.uid
        } else {
            return Firebase.auth.currentUser?.uid ?: ""
        }

    }

    /**
     * A user the backend already knows is not new; an unknown user is new.
     * Any failure of the lookup counts as not new.
     */
    private suspend fun getIsNewUser(
        firebaseUser: FirebaseUser
    ): Boolean {
        val checkUserExistsRequest = CheckUserExistsRequest(
            userId = firebaseUser.uid
        )
        val response = kotlin.runCatching {
            // The endpoint is read from remote config on every check, so a changed value takes
            // effect on the next sign-in.
            val authApiUrl = RemoteConfigRepoImpl.getInstance().getConfigString("auth_api_url")
            AuthService.getInstance(authApiUrl).checkUserExists(checkUserExistsRequest).getOrThrow().data
        }
        // Example: a response with data true means the user exists, giving false. Data false gives
        // true. Null data or any exception caught by runCatching gives false.
        return when (response.getOrNull()) {
            true -> false
            false -> true
            null -> false
        }
    }

    fun getCreationTime(): Double? {
        // Reads Firebase's current user directly rather than the cached currentUser.
        return firebaseAuth.currentUser!!.metaData?.creationTime
    }

    override fun isEmailVerified(): Boolean {
        if(firebaseAuth.currentUser !=null)
        {
            return firebaseAuth.currentUser!!.isAnonymous
        }
        return false
    }

    fun isSignedIn():Boolean{
        return firebaseAuth.currentUser!=null
    }

    fun hasValidUserId(): Boolean{
        return if(firebaseAuth.currentUser !=null){
            // A uid made only of spaces or control characters, with all code points at or below
            // space, counts as invalid.
            getUid().trim { it <= ' ' }.isNotEmpty()
        }else{
            false
        }
    }

    // The signed-in user's id, email and state under the other names the callers use.
    @get:JvmName("uid")
    val uid: String get() = getUid()
    /**
     * Giving each getter its own JVM name keeps it from clashing with getUid() and getUserId(),
     * which would otherwise compile to the same signatures.
     */
    @get:JvmName("userId")
    val userId: String get() = getUid()
    override fun getUserId(): String = getUid()
    override fun isLoggedIn(): Boolean = isSignedIn()
    override fun getUserEmail(): String? = getEmail()
    fun getDisplayName(): String? = currentUser?.displayName ?: firebaseAuth.currentUser?.displayName

    /**
     * The messaging token once Firebase has fetched it; null while the fetch is still running.
     */
    override fun getFcmToken(): String? {
        val task = com.google.firebase.messaging.FirebaseMessaging.getInstance().token
        // Only inspects the task and never waits for it, so the result is also null when the fetch
        // failed.
        return if (task.isComplete && task.isSuccessful) task.result else null
    }
    val currentUserId: String get() = getUid()
    fun getEmail(): String? = currentUser?.email ?: firebaseAuth.currentUser?.email
    fun isUserLoggedIn(): Boolean = isSignedIn()
    fun loginAnonymously(): Flow<DataState<LoginRequestData>> = anonymousLoginWithFirebase()
    fun signInWithCredential(credential: AuthCredential, idToken: String): Flow<DataState<LoginRequestData>> =
        firebaseAuthWithGoogle(credential, idToken)

    /**
     * Signs out of Firebase and the Google client and clears the cache. The auth-state collector
     * ignores the null that follows, so the cache stays empty until the next sign-in.
     */
    suspend fun logout(
        idToken: String
    ){
        firebaseAuth.signOut()
        GoogleSignInClient(idToken).signInClient.signOut()
        currentUser = null
    }
}
