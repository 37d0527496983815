/*
 * Exposes the detail and bookmark state for the drug store whose id comes from the "drugStoreId"
 * saved-state argument. loadDrugStoreInfo maps the detail use case's UiState stream through the
 * factory into a DrugStoreInfo StateFlow. requestBookMark collects the bookmark update stream into
 * bookMarkState, which the UI reads through bookMarkStateFlow. send relays one-off user actions to
 * the UI over a SharedFlow.
 */
package com.valdevio.dallalia.presentation.drugstore

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.drugstore.GetDetailDrugStoreUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.UpdateDrugstoreBookmarkUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.factory.DrugStoreInfo
import com.valdevio.dallalia.domain.usecase.drugstore.factory.GetDrugStoreInfoUiStateFactoryImpl
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.BookMark
import com.google.android.gms.maps.model.LatLng
import errors.ErrorHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DrugStoreViewModel(
    savedStateHandle: SavedStateHandle,
    private val drugStoreUseCase: GetDetailDrugStoreUseCase,
    private val drugStoreInfoUiState: GetDrugStoreInfoUiStateFactoryImpl,
    private val updateBookmarkUseCase: UpdateDrugstoreBookmarkUseCase
) : BaseViewModel() {
    /**
     * A missing argument gives an empty id, which is still passed to both use cases.
     */
    private val drugStoreId: String = savedStateHandle["drugStoreId"] ?: ""

    private val bookMarkState = MutableStateFlow(
        BookMark()
    )

    /**
     * With no replay, an action emitted while nothing collects actions is dropped rather than
     * queued.
     */
    private val actionFlow: MutableSharedFlow<DrugStoreAction> = MutableSharedFlow()
    val actions: SharedFlow<DrugStoreAction> get() = actionFlow
    val bookMarkStateFlow: StateFlow<BookMark> get() = bookMarkState

    /**
     * Each call builds a fresh upstream and StateFlow, so callers should hold on to the result
     * instead of calling again. WhileSubscribed() stops the upstream as soon as the last
     * subscriber leaves.
     */
    fun loadDrugStoreInfo(): StateFlow<DrugStoreInfo> =
        drugStoreUseCase(drugStoreId)
            .filter { uiState -> uiState != UiState.Loading }
            .map { uiState ->
                when (uiState) {
                    // Loading is filtered out above, so in practice only Empty reaches this branch
                    // and shows the loading state.
                    UiState.Empty, UiState.Loading -> drugStoreInfoUiState.createLoadingState()
                    is UiState.Error -> drugStoreInfoUiState.createErrorState(uiState.error)
                    is UiState.Success -> drugStoreInfoUiState.createResultState(uiState.data)
                }
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                drugStoreInfoUiState.createLoadingState()
            )

    /**
     * Every call starts its own collection, so overlapping requests all write to bookMarkState and
     * the latest emission wins.
     */
    fun requestBookMark(bookMarked: Boolean) {
        viewModelScope.launch {
            updateBookmarkUseCase(drugStoreId, bookMarked)
                .filter { it != UiState.Loading }
                .map { state ->
                    when (state) {
                        // Empty means the store is treated as not bookmarked, with an empty
                        // message.
                        UiState.Empty, UiState.Loading -> BookMark(false, String.getEmptyMessage())
                        is UiState.Error -> BookMark(false, ErrorHandler.handle(state.error, this@DrugStoreViewModel.javaClass.name))
                        is UiState.Success -> BookMark(state.data.isFavorite, state.data.message)
                    }
                }
                .collect { bookmark ->
                    bookMarkState.value = bookmark
                }
        }
    }

    fun send(action: DrugStoreAction) {
        viewModelScope.launch {
            actionFlow.emit(action)
        }
    }

    private fun String.Companion.getEmptyMessage(): String = ""

    sealed class DrugStoreAction {
        data class Call(val tel: String) : DrugStoreAction()

        data class Share(
            val latLng: LatLng,
            val path: String,
            val id: String,
            val title: String,
            val address: String
        ) : DrugStoreAction()

        /**
         * Inside the view model the bare name BookMark refers to the imported shared model, so
         * this action is written DrugStoreAction.BookMark.
         */
        data class BookMark(val isFavorite: Boolean) : DrugStoreAction()
    }
}
