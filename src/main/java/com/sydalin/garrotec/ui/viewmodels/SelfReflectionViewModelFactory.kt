/*
 * Lets ViewModelProvider build SelfReflectionViewModel with the context and course repository
 * given to this factory.
 */
package com.sydalin.garrotec.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.domain.repository.ActiveCourseRepository

class SelfReflectionViewModelFactory(val context: Context,val activeCourseRepository: ActiveCourseRepository): ViewModelProvider.Factory {
    override fun <T:ViewModel> create(modelClass: Class<T>): T{
        // True when modelClass is SelfReflectionViewModel or one of its supertypes; any other
        // class falls through to the throw.
        if(modelClass.isAssignableFrom(SelfReflectionViewModel::class.java)){
            @Suppress("UNCHECKED_CAST")
            return SelfReflectionViewModel(context,activeCourseRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
