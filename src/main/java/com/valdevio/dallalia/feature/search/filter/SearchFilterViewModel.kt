/*
 * Holds the filter screen's state and turns user actions into FilterEvent values that
 * SearchFilterActionProcessor handles. Each public handler wraps its input in an event and passes
 * it to dispatchAction. dispatchAction gives the processor the current state and routes each
 * result: a FilterState replaces stateFlow's value, and a FilterEffect is emitted on eventFlow.
 */
package com.valdevio.dallalia.feature.search.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search.filter.SearchFilterSelectionItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class SearchFilterViewModel(
    private val mutationHandler: SearchFilterActionProcessor,
): ViewModel() {
    /**  상태 관리 */
    private val mutationContractFilterState = MutableStateFlow(FilterContract.FilterState.EMPTY)
    /**
     * Created with no replay and no extra buffer, so an effect emitted while nothing collects
     * eventFlow is dropped. While collectors exist, emit suspends until every collector has
     * received the effect.
     */
    private val mutationContractFilterEvent = MutableSharedFlow<FilterContract>()

    /**  상태 변화 관찰을 위한 관찰 가능한 플로우 */
    val eventFlow = mutationContractFilterEvent.asSharedFlow()
    val stateFlow = mutationContractFilterState.asStateFlow()

    /**  액션 처리를 위한 함수 */
    fun dispatchAction(action: FilterEvent) {
        // Each call starts its own collection in viewModelScope, using the state as it was at
        // dispatch time, so two actions dispatched in quick succession both start from the same
        // snapshot. These collections are cancelled when the view model is cleared.
        mutationHandler.handleAction(action, mutationContractFilterState.value)
            .onEach { mutation ->
                when (mutation) {
                    is FilterContract.FilterState -> mutationContractFilterState.update { mutation }
                    is FilterContract.FilterEffect -> mutationContractFilterEvent.emit(mutation)
                }
            }.launchIn(viewModelScope)
    }
    /**  유저 이벤트 요청 함수 */
    fun setOptionOne(isChecked: Boolean) {
        dispatchAction(FilterEvent.OnCheckedChangeDocument(isChecked))
    }

    fun setOptionTwo(isChecked: Boolean) {
        dispatchAction(FilterEvent.OnCheckedChangeParking(isChecked))
    }

    fun setOptionThree(isChecked: Boolean) {
        dispatchAction(FilterEvent.OnCheckedChangePayment(isChecked))
    }

    fun setOptionFour(isChecked: Boolean) {
        dispatchAction(FilterEvent.OnCheckedChangeSpecialist(isChecked))
    }

    fun onClickApply() {
        dispatchAction(FilterEvent.OnClickApply)
    }

    fun onClickClear() {
        dispatchAction(FilterEvent.OnClickClear)
    }

    fun onClickBack() {
        dispatchAction(FilterEvent.OnClickBack)
    }

    fun onClickEquipment(it: SearchFilterSelectionItem) {
        dispatchAction(FilterEvent.OnClickEquipment(it))
    }

    fun onClickFacility(it: SearchFilterSelectionItem) {
        dispatchAction(FilterEvent.OnClickFacility(it))
    }

    fun onClickMore(isExpanded: Boolean) {
        dispatchAction(FilterEvent.OnClickMore)
    }

    fun onClickTheme(it: SearchFilterSelectionItem) {
        dispatchAction(FilterEvent.OnClickTheme(it))
    }

    fun applyFilters(selectedQueryMap: Map<String, String>?) {
        // The map is copied into a new HashMap before dispatch, so later changes to the caller's
        // map do not reach the event; a null map is passed on as null.
        dispatchAction(FilterEvent.OnViewCreated(selectedQueryMap?.let { HashMap(it) }))
    }
}
