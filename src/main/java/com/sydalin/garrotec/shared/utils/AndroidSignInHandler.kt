/*
 * Bundles an activity-result launcher for Intents with an ID token string, passed as one value.
 */
package com.sydalin.garrotec.shared.utils

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

class AndroidSignInHandler(
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val idToken: String
)
