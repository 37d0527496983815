/*
 * Sealed UI state with four cases: Loading, Success carrying data, Error carrying a throwable, and
 * Empty.
 */
package com.valdevio.dallalia.shared.model.base

sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val error: Throwable) : UiState<Nothing>()
    object Empty : UiState<Nothing>()
}
