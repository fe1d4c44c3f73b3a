/*
 * Turns a Google sign-in result Intent into a Firebase sign-in and reports its progress as a Flow
 * of DataState values. The returned flow emits Loading, reads the Google account from the intent,
 * and builds a Firebase credential from that account's ID token. It then passes that credential
 * and the constructor's idToken to FirebaseUserAuth and forwards its Error, Loading and Success
 * states. Any exception is reported as Error.
 */
package com.sydalin.garrotec.shared.utils

import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.firebase.auth.data.LoginRequestData

import dev.gitlive.firebase.auth.GoogleAuthProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AndroidFirebaseGoogleAuthHandler(
    private val signInIntent: Intent?,
    private val idToken: String
) {
    suspend fun startFirebaseAuthWithGoogle(): Flow<DataState<LoginRequestData>> {
        // The flow is cold, so nothing below runs until it is collected, and each collection
        // repeats the whole sign-in.
        return flow {
            emit(DataState.Loading)
            try {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(signInIntent)
                // Throws ApiException when the Google sign-in failed, which the catch below turns
                // into an Error state.
                val account = task.getResult(ApiException::class.java)
                // The null second argument means only the ID token, and no access token, backs the
                // credential.
                val credential = GoogleAuthProvider.credential(account.idToken, null)
                // Forward the sign-in states to this flow's collector
                FirebaseUserAuth.getInstance().signInWithCredential(credential, idToken).collect { state ->
                    when (state) {
                        is DataState.Error -> emit(DataState.Error(state.exception))
                        // Loading is matched by equality rather than "is", so it is a single
                        // object.
                        DataState.Loading -> emit(DataState.Loading)
                        is DataState.Success -> emit(DataState.Success(state.data))
                        else -> Unit
                    }
                }
            } catch (e: Exception) {
                // Failures are printed and reported to the collector as an Error state.
                e.printStackTrace()
                emit(DataState.Error(e))
            }
        }
    }

}
