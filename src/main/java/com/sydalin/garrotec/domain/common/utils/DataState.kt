/*
 * Result wrapper: Success holds data and Error an exception. Loading and Error, typed as Nothing,
 * fit any DataState.
 */
package com.sydalin.garrotec.domain.common.utils

sealed class DataState<out R> {
    data class Success<R>(val data: R) : DataState<R>()
    data class Error(val exception: Exception) : DataState<Nothing>()
    object Loading : DataState<Nothing>()
}
