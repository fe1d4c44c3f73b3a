/*
 * Decides which onboarding screen comes next from the user data in UserDataRepositoryProvider and
 * publishes that choice on onboardingScreens. showNextOnboardingScreen picks the next screen from
 * firstName and musicGenreId. submitFullName splits the name and stores it in the shared user
 * data. It then saves the name and, once the save succeeds, moves the flow on to the music style
 * screen.
 */
package com.sydalin.garrotec.shared.onboarding.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class OnBoardingViewModel: ViewModel() {

    /**
     * The flow keeps no replay, so a screen emitted while nothing collects onboardingScreens is
     * dropped, and emit suspends until every active collector has taken it.
     */
    private val screenEvents = MutableSharedFlow<OnboardingScreens>()
    val onboardingScreens: SharedFlow<OnboardingScreens> = screenEvents.asSharedFlow()

    fun showNextOnboardingScreen(){
        viewModelScope.launch {
            // The name check comes first, so a missing name always leads to NAME even when a
            // music genre is set. HOME needs both fields.
            if(!UserDataRepositoryProvider.repository.userData.firstName.isNullOrEmpty()){
                if(!UserDataRepositoryProvider.repository.userData.musicGenreId.isNullOrEmpty()){
                    screenEvents.emit(OnboardingScreens.HOME)
                } else {
                    screenEvents.emit(OnboardingScreens.MUSIC_STYLE)
                }
            } else {
                // The name_asked analytics event is logged only on this branch, once for each time
                // the name screen is chosen.
                val bundle = CustomBundle()
                bundle.putString("login_method_used", "Anonymous")
                AnalyticsUtils.logEvent(bundle, "name_asked")
                screenEvents.emit(OnboardingScreens.NAME)
            }
        }
    }

    fun submitFullName(fullName: String){
        val bundle = CustomBundle().apply {
            putString("was_name_changed", "yes")
        }
        AnalyticsUtils.logEvent(bundle, "name_submitted")

        // Split the full name into first and last name
        val firstName = fullName.substringBefore(' ', fullName)
        // Only the first space splits the name: "Ana Maria Lopez" gives "Ana" and "Maria Lopez",
        // while "Ana" with no space gives first name "Ana" and an empty last name.
        val lastName = fullName.substringAfter(' ', "")

        // The shared user data changes at once, before and whatever the outcome of the save, so a
        // later showNextOnboardingScreen sees the new name even if saving fails.
        UserDataRepositoryProvider.repository.userData.firstName = firstName
        UserDataRepositoryProvider.repository.userData.lastName = lastName

        // Only the two name fields are set on the object passed to saveUserData.
        val tmpUserData = SaveUserData()
        val fname = UserDataRepositoryProvider.repository.userData.firstName
        tmpUserData.firstName = fname
        val lname = UserDataRepositoryProvider.repository.userData.lastName
        tmpUserData.lastName = lname

        viewModelScope.launch {
            val result = UserDataRepositoryProvider.repository.saveUserData(tmpUserData)
            // Only Success moves on to MUSIC_STYLE; Error and Loading emit nothing, so the current
            // screen stays in place.
            result.collect { state ->
                when (state) {
                    is DataState.Error -> {
                    }
                    is DataState.Loading -> {
                    }
                    is DataState.Success -> {
                        screenEvents.emit(OnboardingScreens.MUSIC_STYLE)
                    }
                }
            }
        }
    }
}
