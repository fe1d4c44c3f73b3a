/*
 * Lets a ViewModelProvider build BrowseViewModel through its primary constructor, passing in the
 * auth object and the courses repository.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.domain.repository.CoursesRepository
import com.sydalin.garrotec.shared.firebase.auth.FirebaseUserAuth

class BrowseViewModelFactory(private val mAuthApi: FirebaseUserAuth, private val coursesRepository: CoursesRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Holds for BrowseViewModel and for any of its supertypes, so a request for ViewModel
        // itself also returns a BrowseViewModel. Any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(BrowseViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BrowseViewModel(
                mAuthApi,
                coursesRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
