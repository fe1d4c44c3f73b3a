/*
 * Holds an active-course repository for course practice and declares no state or behaviour.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel

import com.sydalin.garrotec.domain.repository.ActiveCourseRepository

class CoursePracticeViewModel(
  private val activeCourseRepository: ActiveCourseRepository
) : ViewModel()
