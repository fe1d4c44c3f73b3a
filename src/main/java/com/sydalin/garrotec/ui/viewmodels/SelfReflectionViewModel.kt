/*
 * Holds the quiz position of a self-reflection screen and starts loading a lesson's questions.
 * Loading runs through the shared app data repository. The result goes to a LessonLoadCallback
 * built with this view model and the value 1.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.quiz.callbacks.LessonLoadCallback
import com.sydalin.garrotec.data.AppDataRepository
import com.sydalin.garrotec.legacy.data.AppDataRepositoryImpl
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SelfReflectionViewModel(context: Context, val activeCourseRepository: ActiveCourseRepository) : ViewModel() {



    /**
     * SavePsdSessionCallback also reads this field to save sessions locally.
     */
    val appDataRepository: AppDataRepository = AppDataRepositoryImpl.getInstance()

    var quizIds: Array<String>? = null
    /**
     * Starts at -1, which is outside any valid index.
     */
    var selectedIndex = -1
    var quizIndex = 0
    var quizCount = 0

    /**
     * Loads the self-reflection questions of the given lesson.
     */
    fun loadSelfReflectionQuestions(mLessonId: String) {
        Timber.d("SELF_REFLECTION_QUIZ_IDS :=> reached: $mLessonId")
        // Runs on Dispatchers.Default inside viewModelScope, so clearing the view model cancels a
        // launch that has not yet run.
        viewModelScope.launch (Dispatchers.Default) {
            appDataRepository.loadLesson(mLessonId, LessonLoadCallback(this@SelfReflectionViewModel, 1))
        }
    }


}
