/*
 * Combinators for UiState values: uiStateZip merges two to four states into one, flatMap chains a
 * suspend step after a success, and onFailure and onSuccess run side effects and return the same
 * state so calls can be chained. No zip has a branch for Loading, so an input that is still
 * loading, with no error among the inputs, yields Empty rather than Loading.
 */
package com.valdevio.dallalia.shared.model.base

// Combines the states: all successes are transformed, otherwise the first error wins, else Empty.
inline fun <T1 : Any, T2 : Any, R : Any> uiStateZip(
    source1: UiState<T1>,
    source2: UiState<T2>,
    transform: (T1, T2) -> R
): UiState<R> {
    return if (source1 is UiState.Success && source2 is UiState.Success) {
        UiState.Success(transform(source1.data, source2.data))
    } else if (source1 is UiState.Error) {
        UiState.Error(source1.error)
    } else if (source2 is UiState.Error) {
        UiState.Error(source2.error)
    } else {
        UiState.Empty
    }
}

/**
 * Unlike the two-source form, transform returns a UiState itself, so it can still yield Error or
 * Empty when all three inputs succeeded. Errors are checked in source order, so (Error(a),
 * Error(b), Success) gives Error(a).
 */
inline fun <T1 : Any, T2 : Any, T3 : Any, R : Any> uiStateZip(
    source1: UiState<T1>,
    source2: UiState<T2>,
    source3: UiState<T3>,
    transform: (T1, T2, T3) -> UiState<R>
): UiState<R> {
    // For example, (Loading, Success, Success) matches no error branch and falls through to Empty.
    return if (source1 is UiState.Success && source2 is UiState.Success && source3 is UiState.Success) {
        transform(source1.data, source2.data, source3.data)
    } else if (source1 is UiState.Error) {
        UiState.Error(source1.error)
    } else if (source2 is UiState.Error) {
        UiState.Error(source2.error)
    } else if (source3 is UiState.Error) {
        UiState.Error(source3.error)
    } else {
        UiState.Empty
    }
}

inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> uiStateZip(
    source1: UiState<T1>,
    source2: UiState<T2>,
    source3: UiState<T3>,
    source4: UiState<T4>,
    transform: (T1, T2, T3, T4) -> UiState<R>
): UiState<R> {
    return if (source1 is UiState.Success
        && source2 is UiState.Success
        && source3 is UiState.Success
        && source4 is UiState.Success
    ) {
        transform(source1.data, source2.data, source3.data, source4.data)
    } else if (source1 is UiState.Error) {
        UiState.Error(source1.error)
    } else if (source2 is UiState.Error) {
        UiState.Error(source2.error)
    } else if (source3 is UiState.Error) {
        UiState.Error(source3.error)
    } else if (source4 is UiState.Error) {
        UiState.Error(source4.error)
    } else {
        UiState.Empty
    }
}

/**
 * Only a Success reaches transform. Loading and Empty are returned as the same objects, and an
 * Error is rewrapped with its original throwable.
 */
suspend inline fun <T : Any?, R : Any> UiState<T>.flatMap(
    transform: suspend (T) -> UiState<R>
): UiState<R> {
    return if (this is UiState.Success)
        transform(data)
    else when (this) {
        is UiState.Error -> UiState.Error(error)
        UiState.Loading -> UiState.Loading
        UiState.Empty -> UiState.Empty
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * The block receives the whole state, not the throwable.
 */
inline fun <T> UiState<T>.onFailure(block: (UiState<T>) -> Unit): UiState<T> {
    if (this is UiState.Error) {
        block(this)
    }

    return this
}

inline fun <T> UiState<T>.onSuccess(block: (UiState<T>) -> Unit): UiState<T> {
    if (this is UiState.Success) {
        block(this)
    }

    return this
}
