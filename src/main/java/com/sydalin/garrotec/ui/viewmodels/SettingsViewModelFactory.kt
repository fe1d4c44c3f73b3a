/*
 * Lets ViewModelProvider build SettingsViewModel with repositories, two databases and two
 * preference helpers. All of them are handed to this factory and passed through unchanged. A
 * request for any class that SettingsViewModel cannot be assigned to throws
 * IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.data.database.course.CourseDatabase
import com.sydalin.garrotec.data.database.practice.PracticeDatabase
import com.sydalin.garrotec.data.sharedpreferences.SharedPreferenceHelper
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.domain.repository.ProfileRepository

class SettingsViewModelFactory(
    val activeCourseRepository: ActiveCourseRepository,
    val mProfileRepository: ProfileRepository,
    val mCourseRepository: CoursesRepository,
    val mCourseDatabase: CourseDatabase,
    val mPracticeDatabase: PracticeDatabase,
    val sharePrefHelper: SharedPreferenceHelper,
    val sharePrefHelper3: SharedPreferenceHelper
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SettingsViewModel itself or any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SettingsViewModel(activeCourseRepository,mProfileRepository,mCourseRepository,mCourseDatabase,mPracticeDatabase,sharePrefHelper,sharePrefHelper3) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
