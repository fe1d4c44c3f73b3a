/*
 * Estimates a spoken pitch in hertz from a recording, maps it to the nearest Shruti and publishes
 * the result. saveShruti does all its work on a background coroutine: it stores the label,
 * classifies the voice, logs an analytics event, then posts to the LiveData fields that observers
 * watch.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvotor.audioiolib.dsp.EvaluationEngine
import com.sydalin.garrotec.GarrotecApplication
import com.sydalin.garrotec.legacy.internal.Shruti
import com.sydalin.garrotec.legacy.utils.AnalyticsUtils
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.utils.Utils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HelloGarrotecViewModel: ViewModel() {

    /**
     * Any uncaught failure inside saveShruti, such as an unreadable file or a null application
     * singleton hit by a non-null assertion, is recorded as a non-fatal exception instead of
     * crashing the app.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            GarrotecApplication.crashlytics!!.recordException(
                Exception("OnBoardingViewModel : ${exception.localizedMessage}")
            )
        }
    var shrutiName:String = ""
    var shrutiLabel:String = ""
    val shrutiPair = MutableLiveData<Pair<String,String>>()
    val genderLiveData = MutableLiveData<String>()
    var gender:String = ""

    fun saveShruti(filePath: String){
        // The Default dispatcher keeps the pitch analysis off the main thread, which is why every
        // LiveData update below uses postValue rather than setValue.
        viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            val flags = EvaluationEngine.NO_FLAGS
            // filePath is passed without an extension, so .m4a is appended here.
            val shrutiHz = EvaluationEngine.computeSpokenShrutiHertz("$filePath.m4a")
            // A non-positive result means no pitch was found; for example, 180.0 Hz passes and is
            // also classed as female below, while 0.0 takes the else branch.
            if (shrutiHz > 0) {
                val shruti = Shruti.findNearest(shrutiHz)
                GarrotecApplication.sharedPreferences!!
                    .edit()
                    .putString("user_selected_shruti_for_smart_nornelin", shruti.label)
                    .apply()
                shrutiLabel = shruti.label
                shrutiName = shruti.id

                shrutiPair.postValue(Pair(shruti.id,shrutiLabel))

                // A spoken shruti at or above F3 (174.61 Hz) is taken as a female voice.
                gender = if (shrutiHz >= 174.61) {
                    "female"
                } else {
                    "male"
                }
                val title: String = Utils.getUserFullName()
                val id = UserDataRepositoryProvider.getRepository().getUserData().email
                val bundle = Bundle()
                bundle.putString("name", title)
                bundle.putString("email", id)
                bundle.putString("shruti", shrutiLabel)
                bundle.putString("gender", gender)
                AnalyticsUtils.sendAnalytics(bundle,"gender_detected")
                genderLiveData.postValue(gender)
            } else {
                // Posting an empty pair lets observers tell a failed detection from an earlier
                // result, though gender and genderLiveData keep their previous values.
                shrutiLabel = ""
                shrutiName = ""
                shrutiPair.postValue(Pair("",""))
            }
        }
    }

}
