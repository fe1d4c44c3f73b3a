/*
 * Turns practice-course data into LiveData states for a practice tab. loadPracticeCourses collects
 * the course repository's flow on the IO dispatcher, keeps the latest successful model in
 * _recommendedCourses and rebuilds the section list from it. loadPracticeUserCourses relays the
 * user's course-progress flow into its own LiveData. refreshSectionCourses rebuilds from the
 * stored model, so it needs one earlier Success from loadPracticeCourses. All updates use
 * postValue, so they can come from background threads.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydalin.garrotec.shared.course.PracticeCourseRepositoryImpl
import com.sydalin.garrotec.shared.course.data.PracticeCoursesDataModel
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userProgress.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.utils.DataState
import com.sydalin.garrotec.ui.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PracticeTabViewModel : ViewModel() {

    /**
     * Set only by loadBooleanState, from Utils.getPracticeTabState(); it is public and mutable, so
     * outside code can write it too.
     */
    val booleanState: MutableLiveData<Boolean> = MutableLiveData()

    private val sectionCoursesData = MutableLiveData<DataState<List<SectionCourses>>>()

    val sectionCoursesLiveData: LiveData<DataState<List<SectionCourses>>> = sectionCoursesData

    /**
     * Holds the model from the last Success in loadPracticeCourses; reading it before then throws,
     * and the catch in buildSectionCourses posts that as an Error state.
     */
    private lateinit var _recommendedCourses: PracticeCoursesDataModel

    private val userCoursesData = MutableLiveData<DataState<PracticeUserCourses>>()

    val userCoursesLiveData: LiveData<DataState<PracticeUserCourses>> = userCoursesData

    private fun buildSectionCourses() {
        sectionCoursesData.postValue(DataState.Loading)
        try {
            // Only the sections matching the user's category, each with the courses belonging to it
            val userCategory = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId
            // With sections of genreId 1 and 2 and a user category of 1, only the first section is
            // kept; a kept section with no course of matching sectionId still appears, with an
            // empty list.
            sectionCoursesData.postValue(
                DataState.Success(_recommendedCourses.sections.filter { section ->
                    section.genreId == userCategory
                }.map { section ->
                    SectionCourses(
                        section,
                        ArrayList(_recommendedCourses.practiceCourses.filter { course ->
                            course.sectionId == section.id
                        }))
                })
            )
        } catch (e: Exception) {
            sectionCoursesData.postValue(DataState.Error(e))
        }
    }

    fun refreshSectionCourses() {
        buildSectionCourses()
    }

    fun loadBooleanState() {
        booleanState.postValue(Utils.getPracticeTabState())
    }


    fun loadPracticeUserCourses() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each repository state is re-posted as the matching DataState kind; any other kind is
            // dropped.
            UserProgressRepositoryImpl.getInstance().getPracticeUserCourses().collect {
                if (it is DataState.Error) {
                    userCoursesData.postValue(DataState.Error(it.exception))
                } else if (it == DataState.Loading) {
                    userCoursesData.postValue(DataState.Loading)
                } else if (it is DataState.Success) {
                    userCoursesData.postValue(DataState.Success(it.data))
                }
            }
        }

    }

    fun loadPracticeCourses() {
        viewModelScope.launch(Dispatchers.IO) {
            PracticeCourseRepositoryImpl.getInstance().getPracticeCourses().collect {
                if (it is DataState.Error) {
                    sectionCoursesData.postValue(DataState.Error(it.exception))
                } else if (it == DataState.Loading) {
                    sectionCoursesData.postValue(DataState.Loading)
                } else if (it is DataState.Success) {
                    // The model has to be stored before buildSectionCourses runs, because that
                    // method reads it.
                    _recommendedCourses = it.data
                    buildSectionCourses()
                }
            }
        }
    }
}
