/*
 * Turns one penalty history request into two UI states: the penalty summary info and the list of
 * penalty items. loadPenaltyHistory starts a coroutine that runs the use case with the hospital
 * medical type's enum name. Each response sets both flows to Success. A failure reports the error
 * through showError and then sets both flows to Error. Both states start as Loading, and no shown
 * code sets them back to Loading when the load is called again.
 */
package com.valdevio.dallalia.presentation.viewmodel.penalty

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.base.flow.FlowUseCase
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class PenaltyListViewModel(
    private val penaltyHistoryUseCase: FlowUseCase<PenaltyHistoryEntity.Request, PenaltyHistoryEntity.Response>,
) : BaseViewModel() {

    // State for penalty info
    private val _penaltyInfoState =
        MutableStateFlow<UiState<PenaltyStateEntity.Response>>(UiState.Loading)
    /**
     * A read-only view of the mutable flow, so only this ViewModel can write to it.
     */
    val penaltyInfoState: StateFlow<UiState<PenaltyStateEntity.Response>> =
        _penaltyInfoState

    // State for penalty list
    private val _penaltyListState =
        MutableStateFlow<UiState<List<PenaltyHistoryEntity.Response.PenaltyItem>>>(UiState.Loading)
    val penaltyListState: StateFlow<UiState<List<PenaltyHistoryEntity.Response.PenaltyItem>>> =
        _penaltyListState

    // Fetch penalty history based on hospital medical type
    fun loadPenaltyHistory(hospitalMedicalType: HospitalMedicalType) {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Every call starts another independent collection, and each one writes to the same
            // two flows, so the last emission from any of them wins.
            penaltyHistoryUseCase
                .execute(
                    PenaltyHistoryEntity.Request(
                        hospitalMedicalType.name,
                    ),
                )
                .catch { e ->
                    showError(e)
                    // Set error state for both flows
                    _penaltyInfoState.value = UiState.Error(e)
                    // catch only handles exceptions from upstream of it, meaning execute and its
                    // flow; an exception thrown inside collect is not caught here.
                    _penaltyListState.value = UiState.Error(e)
                }
                .collect { response ->
                    // Update state flows with success data
                    _penaltyInfoState.value =
                        UiState.Success(response.penaltyInfo)
                    // The info state is written first and the list state second, so a collector
                    // can briefly see new info paired with the old list.
                    _penaltyListState.value =
                        UiState.Success(response.penaltyList)
                }
        }
    }
}
