// Stand-in for GitLive's Firebase Kotlin SDK, remote config module (dev.gitlive:firebase-config;
// its Android artifact is not served): the entry point to this build's Remote Config stand-in.
package dev.gitlive.firebase.remoteconfig

import dev.gitlive.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig(com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance())
