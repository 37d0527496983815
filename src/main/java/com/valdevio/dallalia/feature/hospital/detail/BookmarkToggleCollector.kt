/*
 * Handles the result of a bookmark toggle, where wasFavorite is the state before the toggle, so
 * the new state is always its negation. On success it sends the new favorite flag, a snackbar and
 * the activity result to the collector, then logs an analytics event. On error it passes the error
 * to the processor's error handling.
 */
package com.valdevio.dallalia.feature.hospital.detail

import analytics.AnalyticsEvent
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

class BookmarkToggleCollector(
    // 즐겨찾기 해제/등록 상태
    private val wasFavorite: Boolean,
    private val collector: FlowCollector<HospitalDetailEvent>,
    private val detailState: HospitalDetailState,
    private val processor: HospitalDetailActionProcessor
) : FlowCollector<UiState<*>> {
    override suspend fun emit(value: UiState<*>) = onState(value)

    private suspend fun onState(state: UiState<*>) {
        // Only Success and Error produce events. Loading or any other state is ignored.
        when (state) {
            is UiState.Success<*> -> {
                // The message is chosen by the new state. For example, wasFavorite false means the
                // hospital was just registered as a favorite.
                val message =
                    if (!wasFavorite) "찜한 병원으로 등록되었습니다." else "찜한 병원이 해제되었습니다."
                // The event name follows the same rule: wasFavorite true means the bookmark was
                // removed, which gives the bookmark_off name.
                val eventName = if (wasFavorite) "hospital_detail_bookmark_off"
                else "hospital_detail_bookmark_on"

                collector.emit(HospitalDetailEvent.StateUpdate.FetchFavorite(!wasFavorite))
                collector.emit(HospitalDetailEvent.SideEffect.ShowSnackBar(message))
                // The activity result carries detailState.payloadName as the hospital id, together
                // with the new favorite value.
                collector.emit(
                    HospitalDetailEvent.SideEffect.SetActivityResult(
                        hospitalId = detailState.payloadName, isFavorite = wasFavorite.not()
                    )
                )

                // 마지막에는 이벤트 전송
                processor.firebaseAnalyticsManager.logEvent(
                    eventName,
                    AnalyticsEvent(
                        AnalyticsEvent.AnalyticsParamKey.HOSPITAL_CATEGORY_NAME to detailState.departmentName
                    )
                )
            }

            is UiState.Error -> processor.handleError(collector, state.error)
            else -> Unit
        }
    }

}
