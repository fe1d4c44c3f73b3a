// Stand-in for GitLive's Firebase Kotlin SDK, messaging module (dev.gitlive:firebase-messaging; its
// Android artifact is not served): the entry point to the served Firebase Messaging.
package dev.gitlive.firebase.messaging

import dev.gitlive.firebase.Firebase

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging(com.google.firebase.messaging.FirebaseMessaging.getInstance())
