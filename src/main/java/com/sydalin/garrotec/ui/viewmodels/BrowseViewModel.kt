package com.sydalin.garrotec.ui.viewmodels

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import kotlinx.coroutines.flow.MutableSharedFlow

class BrowseViewModel(
    mAuthApi: FirebaseUserAuth
) : ViewModel() {

    // Shared flow and state
    val eventFlow = MutableSharedFlow<String>()
    private val _eventFlow = MutableSharedFlow<String>()
    val email = mutableStateOf("")
    val password = mutableStateOf("")
    val countryCode = mutableStateOf("+91")
    private val displayName = mutableStateOf("")
    private val verificationId = mutableStateOf("")

    /**
     * derivedStateOf runs its lambda only when read, so declaring phoneNumber later is fine; "+91"
     * plus "9876543210" gives "+919876543210".
     */
    val fullPhoneNumber by derivedStateOf { countryCode.value + phoneNumber.value }

    val phoneNumber = mutableStateOf("")

    val isFormValid by derivedStateOf {
        val emailPattern = Regex("""[a-zA-Z0-9+._%\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\-]+\.[a-zA-Z0-9][a-zA-Z0-9\-]+""")
        email.value.isNotEmpty() &&
                emailPattern.containsMatchIn(email.value) &&
                password.value.isNotEmpty()
    }
    val isLoginEnabled by derivedStateOf {
        // Needs exactly 10 characters, whatever the country code.
        phoneNumber.value.length == 10 && countryCode.value.isNotEmpty() && !isLoading
    }
    val isLoading by derivedStateOf { false }
    val isError by derivedStateOf { false }
}
