/*
 * Loads two separate streams for the practice tab and exposes them as read-only StateFlows. One is
 * the user's practice courses, the other is course sections matching the user's music genre. Each
 * load method launches a coroutine in viewModelScope, collects a repository flow and rebuilds each
 * DataState into its own MutableStateFlow. Both flows stay Loading until their load method is
 * called. The section path stores the raw model in _recommendedCourses before grouping, so
 * grouping may run only after that assignment.
 */
package com.sydalin.garrotec.shared.home.practiceTab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sydalin.garrotec.shared.course.data.PracticeCoursesDataModel
import com.sydalin.garrotec.shared.course.data.SectionCourses
import com.sydalin.garrotec.shared.course.repo.PracticeCourseRepositoryImpl
import com.sydalin.garrotec.shared.userData.repo.UserDataRepositoryProvider
import com.sydalin.garrotec.shared.userProgress.domain.PracticeUserCourses
import com.sydalin.garrotec.shared.userProgress.repo.UserProgressRepositoryImpl
import com.sydalin.garrotec.shared.utils.DataState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PracticeTabViewModel : ViewModel() {

    //region Section Course
    //private variable to hold list of section and course for the sections from recommended course data model
    private lateinit var _recommendedCourses: PracticeCoursesDataModel

    // _sectionCourse mutable state flow to hold the data
    private val _sectionCourses = MutableStateFlow<DataState<List<SectionCourses>>>(DataState.Loading)

    //This is a read-only state flow to expose data to the UI
    val sectionCourses: StateFlow<DataState<List<SectionCourses>>> = _sectionCourses.asStateFlow()
    //endregion

    //region User Courses
    private val _userCourses = MutableStateFlow<DataState<PracticeUserCourses>>(DataState.Loading)
    val userCourses: StateFlow<DataState<PracticeUserCourses>> = _userCourses.asStateFlow()
    //endregion

    fun getPracticeUserCourses() {
        // Each call launches another collector, and every active collector emits into
        // _userCourses.
        viewModelScope.launch {
            val repository = UserProgressRepositoryImpl
            repository.getPracticeUserCourses().collect { state ->
                when (state) {
                    is DataState.Error -> {
                        _userCourses.emit(DataState.Error(state.exception))
                    }
                    DataState.Loading -> {
                        _userCourses.emit(DataState.Loading)
                    }
                    is DataState.Success -> {
                        _userCourses.emit(DataState.Success(state.data))
                    }
                }
            }
        }
    }

    fun loadPracticeCourses() {
        viewModelScope.launch {
            val repository = PracticeCourseRepositoryImpl.getInstance()
            repository.getPracticeCourses().collect { state ->
                when (state) {
                    is DataState.Error -> {
                        _sectionCourses.emit(DataState.Error(state.exception))
                    }
                    DataState.Loading -> {
                        _sectionCourses.emit(DataState.Loading)
                    }
                    is DataState.Success -> {
                        // A Success here is not forwarded as is. It becomes the grouped sections,
                        // or Error if grouping throws.
                        _recommendedCourses = state.data
                        groupCoursesBySection()
                    }
                }
            }
        }
    }

    private fun groupCoursesBySection() {
        // StateFlow keeps only the latest value, and the result is set right after with no
        // suspension. Collectors may therefore never see this Loading.
        _sectionCourses.value = DataState.Loading
        try {
            // If reading user data or grouping throws, the catch publishes DataState.Error and the
            // collecting coroutine keeps running.
            val userGenreId = UserDataRepositoryProvider.getRepository().getUserData().musicGenreId

            // Filter sections by user's genre
            val filteredSections = _recommendedCourses.sections.filter { it.genreId == userGenreId }

            // Example: the user's genre is 3, sections A and B have genre 3 and section C has
            // genre 5. Courses with sectionId A, A and C then give [A with two courses, B with an
            // empty list]. The C course is dropped.
            val sectionCourses = filteredSections.map { section ->
                val courses = _recommendedCourses.practiceCourses.filter { course -> course.sectionId == section.id }
                SectionCourses(section, ArrayList(courses))
            }
            _sectionCourses.value = DataState.Success(sectionCourses)
        }catch (exception: Exception){
            _sectionCourses.value = DataState.Error(exception)
        }
    }
}
