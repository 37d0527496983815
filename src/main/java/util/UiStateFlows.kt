package util

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform

/**
 * Maps [UiState.Success] to the flow of [next], every other state to itself (Error) or Empty, as
 * [app.flow.mapSuccess] does, but collected in the caller's coroutine: the address chains emit to their
 * outer flow from onStart/catch/onEach upstream of it, which the shared flatMapLatest form runs in
 * another coroutine (the flow invariant forbids that emission).
 */
fun <T, R> Flow<UiState<T>>.mapSuccess(next: suspend (T) -> Flow<UiState<R>>): Flow<UiState<R>> =
    transform {
        when (it) {
            is UiState.Error -> emit(it)
            is UiState.Success -> emitAll(next(it.data))
            else -> emit(UiState.Empty)
        }
    }
