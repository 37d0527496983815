/*
 * Emits exactly one state: UiState.Success(Unit) on success, or otherwise UiState.Error carrying
 * the failure's throwable.
 */
package app.util

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Result를 UiState 플로우로 변환해 emit하는 공통 헬퍼.
 */
internal suspend fun FlowCollector<UiState<Unit>>.emitResult(result: Result<Unit>) {
    result.onSuccess { emit(UiState.Success(Unit)) }
    result.exceptionOrNull()?.let { throwable ->
        emit(UiState.Error(throwable))
    }
}
