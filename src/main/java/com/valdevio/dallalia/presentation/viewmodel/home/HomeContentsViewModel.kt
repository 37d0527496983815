/*
 * Loads home screen content from GetHomeContentsUseCase and spreads it over separate read-only
 * StateFlows, one per kind of section, so each part of the screen can collect its own piece.
 * getContents collects the use case's flow and sorts each successful list by type. It passes
 * errors to showError and clears the loading flag once the flow ends. Alongside this, a Location
 * state changes only through reduceState, and an event stream is fed by setEventBus.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.home.GetHomeContentsUseCase
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.HomeContent
import app.event.EventFlow
import app.event.MutableEventFlow
import app.event.asEventFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeContentsViewModel(
    private val getHomeContentsUseCase: GetHomeContentsUseCase
) : BaseViewModel() {
    /**
     * Wraps a Boolean in a value class whose companion keeps one shared instance per value.
     * Callers here only read .value, so getFalse().value is simply false.
     */
    @JvmInline
    value class BooleanConstants(val value: Boolean) {
        companion object BooleanConstantsDelegate {
            private val trueValue = BooleanConstants(true)
            private val falseValue = BooleanConstants(false)

            fun getFalse(): BooleanConstants {
                return falseValue
            }

            fun getTrue(): BooleanConstants {
                return trueValue
            }
        }
    }

    /**
     * A coordinate pair. origin, at 0.0 and 0.0, is the starting value of uiState.
     */
    data class Location(val latitude: Double, val longitude: Double) {
        companion object {
            val origin = Location(0.0, 0.0)
        }
    }

    //region 표현할 데이터 상태 값 1.ViewModelStateFlow
    private val contentLoading = MutableStateFlow(false)
    /**
     * Holds a Location, not a UiState. It starts at Location.origin and changes only through
     * reduceState.
     */
    private val uiState = MutableStateFlow(Location.origin)
    private val textHighlighting =
        MutableStateFlow<HomeContent.TextHighlightType?>(null)
    private val textDoubleList = MutableStateFlow<HomeContent.TextDoubleListType?>(null)
    private val textSwipe = MutableStateFlow<HomeContent.TextSwipeType?>(null)
    private val image1 = MutableStateFlow<HomeContent.ImageType?>(null)
    private val image2 = MutableStateFlow<HomeContent.ImageType?>(null)
    private val icon = MutableStateFlow<HomeContent.IconType?>(null)
    private val eventBus = MutableEventFlow<FetchAddress>()

    //2.ViewModel밖에서 사용할 AsyncFlow
    val loadingFlow: StateFlow<Boolean>
        get() = contentLoading.asStateFlow()
    /**
     * loadingFlow and uiStateFlow build a new read-only wrapper on each access, while the flows
     * below are made once. Collectors see the same backing state either way.
     */
    val uiStateFlow: StateFlow<Location>
        get() = uiState.asStateFlow()
    val textHighlightingFlow: StateFlow<HomeContent.TextHighlightType?> = textHighlighting.asStateFlow()
    val textDoubleListFlow: StateFlow<HomeContent.TextDoubleListType?> = textDoubleList.asStateFlow()
    val textSwipeFlow: StateFlow<HomeContent.TextSwipeType?> = textSwipe.asStateFlow()
    val image1Flow: StateFlow<HomeContent.ImageType?> = image1.asStateFlow()
    val image2Flow: StateFlow<HomeContent.ImageType?> = image2.asStateFlow()
    val iconFlow: StateFlow<HomeContent.IconType?> = icon.asStateFlow()
    val eventBusFlow: EventFlow<FetchAddress> = eventBus.asEventFlow()
    //endregion 표현할 상태값 1.ViewModelStateFlow

    //region uiState들에 대한 이벤트, 액션 처리 2.이벤트
    fun setEventBus(eventBus: FetchAddress) {
        // The emit runs in a coroutine in viewModelScope, so the caller returns at once, and a
        // pending emission is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            this@HomeContentsViewModel.eventBus.emit(eventBus)
        }
    }

    /**
     * Passes the current location to reduce and stores whatever it returns. Example: reduceState {
     * it.copy(latitude = 37.5) } starting from origin gives Location(37.5, 0.0).
     */
    fun reduceState(reduce: (previous: Location) -> Location) {
        val newState = reduce(uiState.value)
        uiState.value = newState
    }

    //endregion uiState들에 대한 이벤트, 액션 처리 2.이벤트

    fun getContents() {
        viewModelScope.launch {
            getHomeContentsUseCase().collect { uiState ->
                when (uiState) {
                    is UiState.Success -> {
                        // Fields are set one at a time, so collectors may briefly see new and old
                        // content together. A section missing from the list clears what was shown before.
                        textHighlighting.update { uiState.data.filterIsInstance<HomeContent.TextHighlightType>().firstOrNull() }
                        textDoubleList.update { uiState.data.filterIsInstance<HomeContent.TextDoubleListType>().firstOrNull() }
                        // Only the first match of each type is kept. For a list of swipe A, swipe
                        // B and TypeTwo X, textSwipe becomes A, image2 becomes X and the other
                        // four become null.
                        textSwipe.update { uiState.data.filterIsInstance<HomeContent.TextSwipeType>().firstOrNull() }
                        // image1 and image2 split ImageType by subtype, TypeOne and TypeTwo, so an
                        // ImageType of any other subtype reaches neither.
                        image1.update { uiState.data.filterIsInstance<HomeContent.ImageType.TypeOne>().firstOrNull() }
                        image2.update { uiState.data.filterIsInstance<HomeContent.ImageType.TypeTwo>().firstOrNull() }
                        icon.update { uiState.data.filterIsInstance<HomeContent.IconType>().firstOrNull() }
                    }
                    is UiState.Error -> showError(uiState.error)
                    else -> {}
                }
            }

            // Runs only after the use case's flow completes, because collect suspends until then.
            // If that flow never ends, loading keeps its current value.
            contentLoading.update {
                BooleanConstants.getFalse().value
            }
        }
    }

    /**
     * Sets contentLoading to true. getContents is the only place that sets it back to false.
     */
    fun finishLoading() {
        contentLoading.update {
            BooleanConstants.getTrue().value
        }
    }
}
