// Stand-in for GitLive's Firebase Kotlin SDK, auth module (dev.gitlive:firebase-auth; its Android
// artifact is not served): Kotlin wrappers over the Firebase Auth stand-in of this build
// (com.google.firebase.auth), which signs in local users only.
package dev.gitlive.firebase.auth

import dev.gitlive.firebase.Firebase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth(com.google.firebase.auth.FirebaseAuth.getInstance())

class FirebaseAuth(val android: com.google.firebase.auth.FirebaseAuth) {
    val currentUser: FirebaseUser?
        get() = android.currentUser?.let { FirebaseUser(it) }

    /** The signed-in user (null when signed out), now and after every change. */
    val authStateChanged: Flow<FirebaseUser?>
        get() = callbackFlow {
            val listener = com.google.firebase.auth.FirebaseAuth.AuthStateListener { auth ->
                trySend(auth.currentUser?.let { FirebaseUser(it) })
            }
            android.addAuthStateListener(listener)
            awaitClose { android.removeAuthStateListener(listener) }
        }

    suspend fun signInAnonymously(): AuthResult = AuthResult(android.signInAnonymously().await())

    suspend fun signInWithCredential(authCredential: AuthCredential): AuthResult =
        AuthResult(android.signInWithCredential(authCredential.android).await())

    suspend fun signOut() = android.signOut()
}

class FirebaseUser(val android: com.google.firebase.auth.FirebaseUser) {
    val uid: String
        get() = android.uid

    val email: String?
        get() = android.email

    val displayName: String?
        get() = android.displayName

    val isAnonymous: Boolean
        get() = android.isAnonymous

    val metaData: UserMetaData?
        get() = UserMetaData(android.metadata.creationTimestamp.toDouble())

    suspend fun linkWithCredential(credential: AuthCredential): AuthResult =
        AuthResult(android.linkWithCredential(credential.android).await())
}

/** creationTime: milliseconds since the epoch at which the user was made. */
class UserMetaData(val creationTime: Double?)

class AuthResult(val android: com.google.firebase.auth.AuthResult) {
    val user: FirebaseUser?
        get() = android.user?.let { FirebaseUser(it) }
}

open class AuthCredential(open val android: com.google.firebase.auth.AuthCredential)
