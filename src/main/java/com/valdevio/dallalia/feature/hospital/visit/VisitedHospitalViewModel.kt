/*
 * Turns screen actions into a cold flow of VisitEvent values for a list of visited hospitals.
 * Navigation and dialog actions map straight to one effect, while refresh and retry fetch the
 * first page and the close-dialog action appends the next page. The only state kept here is the
 * paging cursor, which persists across process calls; the caller passes in the current
 * VisitedHospitalState and must apply the emitted events to it. Each fetch is bracketed by
 * refreshing true and false events, maps response items to VisitedHospital rows, and reports
 * whether the last page was reached. Errors are turned into snackbar messages.
 */
package com.valdevio.dallalia.feature.hospital.visit

import app.config.ErrorMessageProvider
import app.hospital.visited.VisitedHospital
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.domain.usecase.hospital.GetVisitedHospitalsUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.VisitedHospitalEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class VisitedHospitalViewModel(
    private val getVisitedHospitalsUseCase: GetVisitedHospitalsUseCase,
    private val networkErrorParser: ErrorMessageProvider,
) {
    /**
     * Null until the first successful fetch, then overwritten by every successful response; a null
     * response cursor makes the next page request the same as a first-page request.
     */
    private var cursor: Long? = null

    /**
     * Nothing runs until the returned flow is collected, and each collection runs the branch again
     * against the state snapshot given here.
     */
    fun process(state: VisitedHospitalState, action: VisitUiAction): Flow<VisitEvent> = flow {
        when (action) {
            VisitUiAction.ClickBack -> { emit(VisitEvent.UiEffect.NavigateBack) }

            is VisitUiAction.ClickHospitalItem -> {
                emit(
                    VisitEvent.UiEffect.NaviToHospitalDetail(
                        action.hospitalId,
                        action.hospitalTitle
                    )
                )
            }

            is VisitUiAction.ClickShowWaitingStatus -> {
                emit(VisitEvent.UiEffect.ShowWaitingStatusDialog(action.hospitalId))
            }

            VisitUiAction.ClickRefresh -> {
                // Passing null ignores the stored cursor, so the list restarts from the first page
                // and the emitted items replace the current list rather than extending it.
                getVisitedHospitalsUseCase(cursor = null)
                    .onStart {
                        // The refreshing flag, once applied to the state by the caller, is what
                        // makes the ClickCloseDialog guard skip page loads while this fetch runs.
                        emit(VisitEvent.FetchEvent.FetchRefreshingState(true))
                        emit(VisitEvent.UiEffect.NavigateToHome)
                    }
                    .onCompletion {
                        // onCompletion also runs when the upstream fails or is cancelled, so the
                        // refreshing flag is cleared in every outcome.
                        emit(VisitEvent.UiEffect.DismissWaitingStatusDialog)
                        emit(VisitEvent.FetchEvent.FetchRefreshingState(false))
                    }
                    .collect { state ->
                        when (state) {
                            is UiState.Loading, UiState.Empty -> Unit
                            is UiState.Success<VisitedHospitalEntity.Response> -> {
                                // Saved before the items are emitted, so a page load triggered by
                                // the new list already continues from this response.
                                cursor = state.data.cursor
                                // Every row but the last gets a divider: 3 items give true, true,
                                // false, and an empty page yields an empty list.
                                val hospitals = state.data.items.mapIndexed { idx, item ->
                                    VisitedHospital(
                                        id = item.id,
                                        title = item.title,
                                        openingTime = ScheduleHelper.describeSchedule(
                                            item.schedules,
                                            state.data.isHoliday
                                        ),
                                        isShowWaitingStatus = item.abnormals.isReceipt,
                                        useDdocdoc = item.abnormals.useDdocdoc,
                                        showDivider = idx != state.data.items.lastIndex
                                    )
                                }
                                emit(VisitEvent.FetchEvent.FetchItems(hospitals))
                                // With limit 20, a page of 7 items reports all loaded, but a page
                                // of exactly 20 does not, so one more request is needed to learn
                                // that the end was reached.
                                emit(
                                    VisitEvent.FetchEvent.FetchAllLoaded(
                                        state.data.items.size < state.data.limit
                                    )
                                )
                            }

                            is UiState.Error -> emitError(state.error)
                        }
                    }
            }

            VisitUiAction.ClickCloseDialog -> {
                // Loads the next page unless a load is running or everything is loaded
                if (!state.isRefreshing && !state.isAllLoaded) {
                    // Continues from the cursor of the last successful response, whichever branch
                    // stored it.
                    getVisitedHospitalsUseCase(cursor = cursor)
                        .onStart {
                            emit(VisitEvent.FetchEvent.FetchRefreshingState(true))
                            emit(VisitEvent.UiEffect.NavigateToHome)
                        }
                        .onCompletion {
                            emit(VisitEvent.UiEffect.DismissWaitingStatusDialog)
                            emit(VisitEvent.FetchEvent.FetchRefreshingState(false))
                        }
                        .collect { uiState ->
                            when (uiState) {
                                is UiState.Loading, UiState.Empty -> Unit
                                is UiState.Success<VisitedHospitalEntity.Response> -> {
                                    cursor = uiState.data.cursor
                                    // Dividers are left false here because they are worked out
                                    // again after merging with the existing rows.
                                    val newHospitals = uiState.data.items.map { item ->
                                        VisitedHospital(
                                            id = item.id,
                                            title = item.title,
                                            openingTime = ScheduleHelper.describeSchedule(
                                                item.schedules,
                                                uiState.data.isHoliday
                                            ),
                                            isShowWaitingStatus = item.abnormals.isReceipt,
                                            useDdocdoc = item.abnormals.useDdocdoc,
                                            showDivider = false
                                        )
                                    }

                                    // Uses the items from the state passed into process, so rows
                                    // added to the state after this action was dispatched are not
                                    // part of the merge.
                                    val mergedHospitals = state.items + newHospitals
                                    // Example: 20 existing rows plus 5 new rows make 25, and only
                                    // index 24 lacks a divider, so the former last row gains one.
                                    val updatedHospitals = mergedHospitals
                                        .mapIndexed { idx, item ->
                                            item.copy(showDivider = idx != mergedHospitals.lastIndex)
                                        }
                                    emit(VisitEvent.FetchEvent.FetchItems(updatedHospitals))
                                    emit(
                                        VisitEvent.FetchEvent.FetchAllLoaded(
                                            uiState.data.items.size < uiState.data.limit
                                        )
                                    )
                                }

                                is UiState.Error -> emitError(uiState.error)
                            }
                        }
                }
            }

            // Works like ClickRefresh, but it hides the snackbar instead of navigating and ends
            // with a RetryLoad effect.
            VisitUiAction.ClickRetry -> {
                getVisitedHospitalsUseCase(cursor = null)
                    .onStart {
                        emit(VisitEvent.FetchEvent.FetchRefreshingState(true))
                        emit(VisitEvent.UiEffect.HideSnackBar)
                    }
                    .catch {
                        emitError(it)
                    }
                    .onCompletion {
                        // Because catch sits upstream, this runs after a handled failure as well,
                        // so RetryLoad is emitted on both success and handled failure.
                        emit(VisitEvent.FetchEvent.FetchRefreshingState(false))
                        emit(VisitEvent.UiEffect.RetryLoad)
                    }
                    .collect { state ->
                        when (state) {
                            is UiState.Loading, UiState.Empty -> Unit
                            is UiState.Success<VisitedHospitalEntity.Response> -> {
                                cursor = state.data.cursor
                                val hospitals = state.data.items.mapIndexed { idx, item ->
                                    VisitedHospital(
                                        id = item.id,
                                        title = item.title,
                                        openingTime = ScheduleHelper.describeSchedule(
                                            item.schedules,
                                            state.data.isHoliday
                                        ),
                                        isShowWaitingStatus = item.abnormals.isReceipt,
                                        useDdocdoc = item.abnormals.useDdocdoc,
                                        showDivider = idx != state.data.items.lastIndex
                                    )
                                }
                                emit(VisitEvent.FetchEvent.FetchItems(hospitals))
                                emit(
                                    VisitEvent.FetchEvent.FetchAllLoaded(
                                        state.data.items.size < state.data.limit
                                    )
                                )
                            }

                            is UiState.Error -> emitError(state.error)
                        }
                    }
            }

            is VisitUiAction.ReturnFromTreatmentsWaitingStatusDialog -> {
                // Only emits the effect, without fetching.
                emit(VisitEvent.UiEffect.RetryLoad)
            }
        }
    }

    /**
     * Written as an extension on FlowCollector so it can emit into the same flow from the builder
     * and from operator lambdas such as catch and collect.
     */
    private suspend fun FlowCollector<VisitEvent>.emitError(e: Throwable) {
        // The snackbar text is whatever ErrorMessageProvider returns for this throwable.
        val msg = networkErrorParser.getMessageFor(e)
        emit(VisitEvent.UiEffect.ShowSnackBar(msg))
    }
}
