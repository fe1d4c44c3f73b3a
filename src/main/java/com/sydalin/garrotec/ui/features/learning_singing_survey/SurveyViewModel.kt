/*
 * Loads the survey's motive options into Compose state as soon as the view model is created, and
 * saves the motive the user picks. The fetch runs on the IO dispatcher and switches to Main for
 * every state write: first a loading state, then the fetched categories. On failure it reports the
 * error and resets to a default state. A saved motive goes to shared preferences and to the user
 * data repository.
 */
package com.sydalin.garrotec.ui.features.learning_singing_survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.domain.repository.RewardsRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.legacy.exceptions.UserDataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class SurveyViewModel(private val socialApisRepository: RewardsRepository) : ViewModel() {
    /**
     * Each step replaces the whole MotivesListState with a new object instead of changing fields
     * in place.
     */
    private val mutableMotivesList: MutableState<MotivesListState> = mutableStateOf(
        MotivesListState()
    )
    /**
     * Read-only view for the UI, so only this class can change the state.
     */
    val motivesList: State<MotivesListState>
        get() = mutableMotivesList

    /**
     * Handles any exception that escapes the try block, such as the rethrown cancellation, and
     * wraps its message for the crash reporter.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        GarrotecApplication.crashReporter.recordException(Exception("coursesBackground: ${exception.localizedMessage}"))
    }

    init {
        fetchUserMotivesOptions()
    }

    fun fetchUserMotivesOptions() {
        Timber.d("fetchUserMotivesOptions")
        // The IO dispatcher serves the repository call, while each state write moves to Main.
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            try {
                (withContext(Dispatchers.Main) {
                    // We are currently waiting for the data to be loaded.
                    mutableMotivesList.value = MotivesListState(_isLoading = true)
                })
                socialApisRepository.fetchSurveyOptions()?.let {
                    // We have found the data, push it into the result.
                    withContext(Dispatchers.Main) {
                        mutableMotivesList.value = MotivesListState(
                            motivesList = it.categories
                        )
                    }
                }

            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling the coroutine, for example when
                // viewModelScope is cleared, is not reported as a failure.
                if (e is CancellationException) throw e
                Timber.d("fetchUserMotivesOptions ${e?.message}")
                GarrotecApplication.crashReporter.recordException(e)
                withContext(Dispatchers.Main) {
                    // Falls back to a default state, which drops the loading flag set above.
                    mutableMotivesList.value = MotivesListState()
                }
            }
        }

    }

    fun saveUserMotive(motive: String){
        // Stored locally first; if sharedPrefs is null, the safe calls skip the write without
        // failing.
        GarrotecApplication.sharedPrefs?.edit()?.putString("key_user_motive", motive)?.apply()
        // The same motive is then sent to the user data repository, and its callback only logs the
        // result.
        AppDataRepositoryImpl
            .getInstance()
            .updateUserStringProperty("user_motive", motive,
                { isSuccessful: Boolean?, exception: UserDataException? ->
                    Timber.d("Updating user first name is: $isSuccessful")
                    Timber.d("Exception is: $exception")
                })
    }


}
