/*
 * Wraps an ActiveCourseRepository in a ViewModel whose class declares no body.
 */
package com.sydalin.garrotec.ui.viewmodels.introslidervms

import androidx.lifecycle.ViewModel
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository

class JourneyPracticeViewModel(private val activeCourseRepository: ActiveCourseRepository) : ViewModel()
