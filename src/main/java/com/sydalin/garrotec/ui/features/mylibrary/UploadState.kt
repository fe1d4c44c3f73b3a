package com.sydalin.garrotec.ui.features.mylibrary

/**
 * Where the upload view model's upload stands; it starts at Initial, before any file is sent.
 */
sealed class UploadState {
    object Initial : UploadState()
}
