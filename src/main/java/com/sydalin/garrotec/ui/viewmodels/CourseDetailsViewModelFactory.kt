/*
 * Lets a ViewModelProvider build CourseDetailsViewModel, passing the context, both repositories
 * and a nullable SavedStateHandle in that order. The handle is fixed when the factory is built
 * rather than created per ViewModel, so every instance this factory makes shares it. The Context
 * is held for the factory's whole lifetime.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository

class CourseDetailsViewModelFactory(
    private val context: Context,
    private val courseRepository: CourseDetailsRepository,
    private val activeCourseRepository: ActiveCourseRepository,
    private val savedStateHandle: SavedStateHandle?
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for CourseDetailsViewModel and its supertypes, ViewModel included. Any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(CourseDetailsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CourseDetailsViewModel(
                context,
                courseRepository,
                activeCourseRepository,
                savedStateHandle
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
