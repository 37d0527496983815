package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailEvent.StateUpdate.FetchFavorite
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 병원 상세 정보 내의 '병원 즐겨찾기(북마크)' 상태를 수집하는 컬렉터입니다.
 *
 * 이 클래스는 전달되는 [UiState]에 따라 다음과 같은 동작을 수행합니다:
 * 1. **성공 시 (Success)**: [BookmarkEntity.Response]의 `likedByMe`를 추출하여
 *    [FetchFavorite] 이벤트를 다운스트림에 발송합니다.
 * 2. **오류 시 (Error)**: [HospitalDetailActionProcessor]에 예외 처리를 위임합니다.
 *
 * @property downstream 이벤트를 받을 플로우 컬렉터입니다.
 * @property processor 오류 처리를 위임받는 액션 프로세서입니다.
 */
class BookmarkStateCollector(
    private val downstream: FlowCollector<HospitalDetailEvent>,
    private val processor: HospitalDetailActionProcessor
) : FlowCollector<UiState<*>> {

    /**
     * Same path as handleState, so the collector can be used directly in collect.
     */
    override suspend fun emit(value: UiState<*>) {
        handleState(value)
    }

    suspend fun handleState(state: UiState<*>) {
        when (state) {
            is UiState.Success<*> -> {
                // Unchecked cast: other success data throws ClassCastException and no favorite
                // event is sent.
                val data = state.data as BookmarkEntity.Response
                // Only likedByMe is forwarded; the rest of the response is dropped.
                downstream.emit(FetchFavorite(data.likedByMe))
            }

            is UiState.Error -> processor.handleError(downstream, state.error)
            else -> {}
        }
    }
}
