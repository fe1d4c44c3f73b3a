/*
 * Records the user's gender choice in three places: the repository's cached user data, an
 * analytics event, and a save request whose outcome is published as true or false on saveResult.
 * An age category can be kept alongside it, but only in this ViewModel's LiveData, because the
 * save request carries the gender alone.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.launch

class SelectGenderViewModel : ViewModel() {
    val genderSelected = MutableLiveData<Boolean>()
    val genderResId = MutableLiveData<Int>()
    val saveResult: MutableLiveData<Boolean> = MutableLiveData()

    fun saveGender(gender: String){
        // Changes the cached user data at once, so readers see the new gender even if the save
        // below fails.
        UserDataRepositoryProvider.repository.getUserData().gender = gender
        UserAnalytics.logEvent("gender", gender)
        val userData = SaveUserData()
        userData.gender = gender
        viewModelScope.launch {
            // Loading emissions are ignored. Error posts false and Success posts true, and
            // postValue lets these updates come from any thread.
            UserDataRepositoryProvider.repository.saveUserData(userData).collect{
                when (it) {
                    is DataState.Error -> {
                        saveResult.postValue(false)
                    }
                    is DataState.Loading -> {

                    }
                    is DataState.Success -> {
                        saveResult.postValue(true)
                    }
                }
            }
        }

    }

    /** The age group the user picked in settings or onboarding. */
    val ageCategory = MutableLiveData<String>()

    fun updateGender(gender: String) = saveGender(gender)

    fun updateAgeCategory(newAgeCategory: String) {
        // Assigning value directly needs the main thread, unlike the postValue calls in
        // saveGender.
        ageCategory.value = newAgeCategory
    }

    fun saveSelection(gender: String, ageCategory: String) {
        updateAgeCategory(ageCategory)
        saveGender(gender)
    }
}
