/*
 * Holds the onboarding language list as observable state, restores the selection from stored user
 * data, and saves the chosen language. The screen calls setLanguage when a row is tapped and
 * saveAppLanguage when the choice is confirmed. Saving passes through saveLanguage, which writes
 * remotely only when a user is signed in. persistLanguage then updates the cached user data, the
 * local settings and analytics. Progress and results reach the screen as DataState values sent
 * through a channel and read via stateEvents.
 */
package com.sydalin.garrotec.shared.onboarding.applanguage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.firebase.analytics.AnalyticsUtils
import com.sydalin.garrotec.shared.firebase.analytics.UserAnalytics
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth
import com.sydalin.garrotec.shared.userData.data.SaveUserData
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.CustomBundle
import com.sydalin.garrotec.shared.utils.DataState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AppLanguageSelectionViewModel : ViewModel() {

    /**
     * Every update replaces the whole list with copied items, so collectors of languages always
     * receive a new list value.
     */
    val languageState: MutableStateFlow<List<AppLanguageDataModel>> =
        MutableStateFlow(AppLanguageConstants.languages.toList())

    val languages: StateFlow<List<AppLanguageDataModel>> = languageState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until stateEvents is being collected.
     * Because it is exposed with receiveAsFlow, each event goes to only one collector.
     */
    private val stateChannel = Channel<DataState<String>>()
    val stateEvents: Flow<DataState<String>> = stateChannel.receiveAsFlow()

    init {
        val repo = UserDataRepositoryProvider.getRepository()

        // When no language is stored, English is chosen. A stored name that matches no entry
        // leaves every item unselected, and getCurrentLanguageIndex then returns -1.
        val savedLanguage = repo.getUserData().language ?: "English"
        languageState.value = languageState.value.map {
            it.copy(isSelected = it.languageName == savedLanguage)
        }
    }

    /** Marks the language at index as the only selected one. */
    fun setLanguage(index: Int) {
        languageState.value = languageState.value.mapIndexed { i, item -> item.copy(isSelected = i == index) }
    }

    /** The index of the selected language, or -1 when none is selected. */
    fun getCurrentLanguageIndex(): Int = languageState.value.indexOfFirst { it.isSelected }

    fun saveAppLanguage() {
        // Loading is always sent first. If nothing is selected, no further event follows. Any
        // exception thrown by saveLanguage, including an out-of-range index, is reported as Error.
        viewModelScope.launch {
            // Set loading state
            stateChannel.send(DataState.Loading)
            try {
                // Find the selected language before saving
                val selectedLanguage = languageState.value.find { it.isSelected }
                if (selectedLanguage != null) {
                    // Entries differ by code, so equality-based indexOf finds the same item that
                    // find returned.
                    val clickedIndex = languageState.value.indexOf(selectedLanguage)
                    saveLanguage(clickedIndex)
                }
            } catch (e: Exception) {
                // Report the error to the collectors
                stateChannel.send(DataState.Error(e))
            }
        }
    }

    /**
     * Success is sent only after the cached user data, the local "languages" setting and both
     * analytics calls are done, so the screen moves on only once all of them have run.
     */
    private suspend fun persistLanguage(language: String) {
        val repo = UserDataRepositoryProvider.getRepository()
        repo.getUserData().language = language

        // Persist locally
        repo.settings.putString("languages", language)

        // Log analytics for selected language
        UserAnalytics.setUserProperty("app_language", language)
        val params = CustomBundle().apply { putString("language_selected", language) }
        AnalyticsUtils.logEvent(params, "app_language_selected")

        stateChannel.send(DataState.Success(language))
    }

    suspend fun saveLanguage(clickedLanguage: Int) {
        // The language is stored by its English name, for example "Spanish", not by its code "es".
        val language = languageState.value[clickedLanguage].languageName
        if (!FirebaseUserAuth.getInstance().isSignedIn()) {
            // Not signed in yet. Store locally only and proceed.
            persistLanguage(language)
            return
        }
        // A new SaveUserData is sent to the repository, and the only field assigned to it here is
        // language.
        val userData = SaveUserData()
        userData.language = language
        val repo = UserDataRepositoryProvider.getRepository()
        // collect suspends until the repository flow completes. Every Success triggers
        // persistLanguage, and with it another Success event. An Error is forwarded without
        // touching local storage.
        repo.saveUserData(
            userData
        ).collect { state ->
            when (state) {
                is DataState.Error -> {
                    stateChannel.send(DataState.Error(state.exception))
                }

                DataState.Loading -> {
                    stateChannel.send(DataState.Loading)
                }

                is DataState.Success -> {
                    persistLanguage(language)
                }
            }
        }
    }
}
