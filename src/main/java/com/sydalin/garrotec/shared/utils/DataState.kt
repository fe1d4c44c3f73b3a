/*
 * A load's state: still loading, succeeded with its data, or failed with an exception.
 */
package com.sydalin.garrotec.shared.utils

sealed class DataState<out T> {
    data object Loading : DataState<Nothing>()
    data class Success<out T>(val data: T) : DataState<T>()
    data class Error(val exception: Exception) : DataState<Nothing>()
}
