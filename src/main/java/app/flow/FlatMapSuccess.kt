package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Each success is replaced by the results of [transform] on its value, in order and in the collector's own
 * coroutine; a failure is passed on as it is.
 */
fun <T, R> Flow<Result<T>>.flatMapSuccess(transform: suspend (T) -> Flow<Result<R>>): Flow<Result<R>> = flow {
    collect { result ->
        result.fold(
            onSuccess = { emitAll(transform(it)) },
            onFailure = { emit(Result.failure(it)) }
        )
    }
}
