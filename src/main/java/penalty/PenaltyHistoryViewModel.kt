/*
 * Loads a penalty history for a type string and exposes it as two UI states, the penalty info and
 * the item list. Both states start as Loading. loadPenaltyHistory collects the use case flow and
 * writes Success to both on each emission, or Error to both if the flow throws. A new call cancels
 * the old job, but it does not reset the states to Loading, so the previous values stay visible
 * until new data arrives.
 */
package penalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.base.flow.FlowUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class PenaltyHistoryViewModel(
    private val getPenaltyHistoryUseCase: FlowUseCase<PenaltyHistoryEntity.Request, PenaltyHistoryEntity.Response>
) : ViewModel() {
    private val penaltyInfoState: MutableStateFlow<UiState<PenaltyStateEntity.Response>> =
        MutableStateFlow(UiState.Loading)
    /**
     * A read-only view, so callers cannot write the state.
     */
    val getPenaltyInfoState: StateFlow<UiState<PenaltyStateEntity.Response>> get() = penaltyInfoState
    private val penaltyListState: MutableStateFlow<UiState<ImmutableList<PenaltyHistoryEntity.Response.PenaltyItem>>> =
        MutableStateFlow(UiState.Loading)
    val getPenaltyListState: StateFlow<UiState<ImmutableList<PenaltyHistoryEntity.Response.PenaltyItem>>> get() = penaltyListState
    /**
     * Kept so the next load can cancel this one.
     */
    private var penaltyHistoryJob: Job? = null
    fun loadPenaltyHistory(type: String) {
        penaltyHistoryJob?.cancel()
        penaltyHistoryJob = viewModelScope.launch {
            // Each call cancels the earlier collection, so only the latest request
            // writes these states.
            getPenaltyHistoryUseCase.execute(PenaltyHistoryEntity.Request(type))
                .catch { throwable ->
                    penaltyInfoState.value = UiState.Error(throwable)
                    // After catch the flow ends. Both states stay Error until loadPenaltyHistory
                    // is called again.
                    penaltyListState.value = UiState.Error(throwable)
                }
                .collectLatest { response ->
                    penaltyInfoState.value = UiState.Success(response.penaltyInfo)
                    // The list is copied into an ImmutableList, so the UI gets a stable
                    // collection.
                    penaltyListState.value = UiState.Success(response.penaltyList.toImmutableList())
                }
        }
    }
}
