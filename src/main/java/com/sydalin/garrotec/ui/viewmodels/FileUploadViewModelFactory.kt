/*
 * Lets a ViewModelProvider build FileUploadViewModel with its two repositories. Any class that
 * FileUploadViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.sydalin.garrotec.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sydalin.garrotec.domain.repository.AudioFileUploadRepository
import com.sydalin.garrotec.domain.repository.CourseDetailsRepository

class FileUploadViewModelFactory(
    private val courseDetailsRepository: CourseDetailsRepository,
    private val fileUploadRepository: AudioFileUploadRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FileUploadViewModel::class.java)) {
            // The cast is unchecked because T is erased at runtime. The isAssignableFrom test
            // above ensures the object fits modelClass, which may also be ViewModel itself.
            @Suppress("UNCHECKED_CAST")
            return FileUploadViewModel(
                courseDetailsRepository,
                fileUploadRepository
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
