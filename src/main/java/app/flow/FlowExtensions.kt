package app.flow

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Collect flow and emit chunk of max [size] items */
fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> = flow {
    val chunk = mutableListOf<T>()
    collect {
        chunk += it
        if (chunk.size == size) {
            // Copy, because chunk is reused and cleared after each emission.
            emit(chunk.toList()) // copy
            chunk.clear()
        }
    }

    // Emits the trailing partial chunk, and nothing for an empty upstream. A non-positive size
    // never matches, so every item arrives here as one list.
    if (chunk.isNotEmpty()) {
        emit(chunk.toList())
    }
}

/**
 * Maps a successful [Result] value to another [Flow] using [transform], flattening the resulting flow into a single stream.
 * If the [Result] is a failure, emits a flow containing the [Result.failure].
 *
 * @param transform Maps the success value to a [Flow] of new [Result]s.
 */
fun <T, R> Flow<Result<T>>.mapResult(transform: suspend (T) -> Flow<Result<R>>): Flow<Result<R>> =
    flatMapLatest { result ->
        result.fold(
            onSuccess = { transform(it) },
            onFailure = { flowOf(Result.failure(it)) }
        )
    }

/**
 * map [UiState.Success] to success with data of [transform]
 */
fun <T, R> Flow<UiState<T>>.mapSuccess(transform: suspend (T) -> Flow<UiState<R>>): Flow<UiState<R>> =
    flatMapLatest {
        // Every other state becomes Empty.
        when (it) {
            is UiState.Error -> flowOf(it)
            is UiState.Success -> transform(it.data)
            else -> flowOf(UiState.Empty)
        }
    }

fun <T> Flow<T>.debounce(timeMillis: Long): Flow<T> = flow {
    val values = this@debounce
    coroutineScope {
        val context = coroutineContext
        var debounceJob: Job? = null
        var timestamp = 0L
        val mutex = Mutex()
        values.collect {
            mutex.withLock {
                val now = System.currentTimeMillis()
                // Captured before a later item can move timestamp. The delayed job emits only if the
                // value is still unchanged.
                val lastTimestamp = timestamp
                if (timestamp < now) {
                    // item occur after debounce ready
                    timestamp = now + timeMillis
                    emit(it)
                    debounceJob?.cancel()
                } else {
                    debounceJob?.cancel()
                    // Only one pending job exists. With timeMillis 300, an item at 1000 emits and sets
                    // 1300; an item at 1100 waits 200 ms.
                    val wait = timestamp - now
                    debounceJob = launch(Dispatchers.Default) {
                        delay(wait)
                        mutex.withLock {
                            if (lastTimestamp == timestamp) {
                                // still latest one, produce item and update timestamp for next item
                                timestamp = System.currentTimeMillis() + timeMillis
                                // The job runs on Dispatchers.Default, but emit must run in the
                                // collector's context.
                                withContext(context) {
                                    emit(it) // ensure emit occurs in right context
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

fun <T> Flow<T>.throttle(windowMillis: Long): Flow<T> = flow {
    var timeStamp = 0L
    collect {
        val now = System.currentTimeMillis()
        // The zero start stamp lets the first item pass.
        if (now - timeStamp >= windowMillis) {
            emit(it)
            timeStamp = now
        }
    }
}
