/*
 * Six states a song upload passes through, from file choice to outcome.
 */
package com.sydalin.garrotec.ui.features.mylibrary

enum class UserUploadSongState {
    SelectFile,
    FileNotSelectable,
    ReadyToUpload,
    Uploading,
    UploadSuccessFul,
    UploadFail
}
