/*
 * Wraps the Android messaging client and exposes its registration token through a suspending call.
 */
package dev.gitlive.firebase.messaging

import kotlinx.coroutines.tasks.await

class FirebaseMessaging(val android: com.google.firebase.messaging.FirebaseMessaging) {
    suspend fun getToken(): String = android.token.await()
}
