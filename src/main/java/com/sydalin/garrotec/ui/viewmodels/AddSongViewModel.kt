/*
 * Runs the add-song screen: it checks a URL, sends it through the courses repository, and reports
 * loading, error and result through LiveData. addByocSongFromUrl sets loading on the main thread,
 * then collects the repository flow in an IO coroutine. For each emission it switches to Main to
 * update state and log analytics. A shared-preferences flag records whether the YouTube dialog has
 * been shown.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydalin.garrotec.data.network.courses.add_song.AddByocSongFromUrlResponse
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.common.utils.DataState
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddSongViewModel (
  val suggestedCoursesRepository: CoursesRepository,
  private val sharePrefHelper: SharedPreferenceHelper,
  savedStateHandle: SavedStateHandle,
): ViewModel() {
  private val _isLoading = MutableLiveData<Boolean>()
  private val _isUrlValid = MutableLiveData<Boolean>()
  private val _errorMessage = MutableLiveData<String?>()
  private val _songResponse = MutableLiveData<AddByocSongFromUrlResponse>()

  val isLoading: LiveData<Boolean> get() = _isLoading
  val isUrlValid: LiveData<Boolean> get() = _isUrlValid
  val errorMessage: LiveData<String?> get() = _errorMessage
  val songResponse: LiveData<AddByocSongFromUrlResponse> get() = _songResponse

  fun addByocSongFromUrl(youtubeUrl: String) {
    _isLoading.value = true
    // The coroutine is a child of viewModelScope, and launchIn(this) collects inside it, so
    // collection is cancelled when the ViewModel is cleared.
    viewModelScope.launch(Dispatchers.IO) {
      suggestedCoursesRepository.addByocSongFromUrl(
        youtubeUrl,
      ).onEach { flowResult ->
        withContext(Dispatchers.Main) {
          // This runs on every emission, including DataState.Loading, so loading turns false at
          // the first value the flow sends.
          _isLoading.value = false
          if (flowResult == DataState.Loading) {
            // do nothing here
          } else if (flowResult is DataState.Error) {
            AnalyticsUtils.logAddSongFailed(course = null, errorMessage = flowResult.exception.message)
            // postValue is used even though this runs on Main, so observers get the value on a
            // later main-loop pass.
            _errorMessage.postValue(flowResult.exception.message)
          } else if (flowResult is DataState.Success) {
            AnalyticsUtils.logAddSongSuccess()
            _songResponse.postValue(flowResult.data)
          }
        }
      }.launchIn(this)
    }
  }

  /**
   * Reads false when the key has never been written.
   */
  val isYoutubeDialogShown: Boolean get() = sharePrefHelper.get(youtubeDialogShownKey, false)

  fun markYoutubeDialogShown() {
    sharePrefHelper.put(youtubeDialogShownKey, true, true)
  }

  fun validateUrl(url: String) {
    // Only an empty string fails: " " passes as valid, and so does any non-URL text.
    if (url.isEmpty()) _isUrlValid.value = false
    else _isUrlValid.value = true
  }

  companion object {
    val youtubeDialogShownKey = "youtube_dialog_shown_once"
  }
}
