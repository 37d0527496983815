/*
 * Supplies a list of recommended hospitals, each stamped with the coordinates of a resolved
 * address, to observers through a state flow, and sends click logs for recommendations.
 * loadRecommendations combines the recommendation flow with the address flow for a location type,
 * drops empty and loading recommendation states, and publishes the mapped list. A pending-refresh
 * flag set by markPendingRefresh is consumed by flushPendingRefresh, which emits one Unit event
 * per mark.
 */
package banner2

import androidx.lifecycle.viewModelScope
import app.global.MessageViewModel
import com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase
import com.valdevio.dallalia.domain.usecase.log.PostRecommendClickLogUseCase
import com.valdevio.dallalia.domain.usecase.recommend.GetRecommendHospitalUseCase
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.RecommendClickType
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.location.LocationEntity.LocationType
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity
import app.event.MutableEventFlow
import app.event.asEventFlow
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class RecommendHospitalViewModel(
    private val getRecommendHospitalUseCase: GetRecommendHospitalUseCase,
    private val logUseCase: PostRecommendClickLogUseCase,
    private val getAddressUseCase: GetAddressUseCase
) : MessageViewModel() {
    private val uiStateFlow: MutableStateFlow<List<RecommendHospitalEntity.Response>> =
        MutableStateFlow(emptyList())
    val uiState get() = uiStateFlow.asStateFlow()

    private val eventChannel = MutableEventFlow<Unit>()
    val eventFlow = eventChannel.asEventFlow()
    /**
     * Starts false, so a flush with no mark before it emits nothing.
     */
    private var pendingRefresh = false

    fun loadRecommendations(type: LocationType = LocationType.LAST) {
        // Without saved user info the list is cleared and neither flow is collected.
        if (!UserManager.isUserInfoSaved()) {
            uiStateFlow.update { emptyList() }
            return
        }
        viewModelScope.launch {
            // combine emits only after both sources have emitted once, then again whenever either
            // one emits; each call starts its own collection in viewModelScope.
            getRecommendHospitalUseCase()
                .combine(getAddressUseCase(type)) { recommendState, addressState ->
                    Pair(recommendState, addressState)
                }
                .filter { (recommendState, _) ->
                    recommendState != UiState.Empty && recommendState != UiState.Loading
                }
                .collect { (recommendState, locationState) ->
                    if (recommendState is UiState.Success && locationState is UiState.Success) {
                        // attach the resolved address position to every recommended hospital
                        val result = recommendState.data.items.map {
                            it.copy(
                                currentPosition = PositionEntity.Response(
                                    lat = locationState.data.lat,
                                    lng = locationState.data.lng
                                )
                            )
                        }
                        // A pair where only one side is Success leaves the published list as it
                        // was.
                        uiStateFlow.update { result }
                    } else if (recommendState is UiState.Error && locationState is UiState.Error) {
                        // Only the recommendation error is shown, and only when the address lookup
                        // has also failed.
                        showError(recommendState.error)
                    }
                }
        }
    }

    fun logRecommendClick(
        type: String,
        clickType: RecommendClickType,
        placeId: String?,
        parentSurveyTag: String?
    ) {
        // The log is sent on the IO scheduler, and onErrorComplete turns a failure into
        // completion, so the caller never sees an error; the subscription is added to the
        // inherited disposables.
        logUseCase(
            RecommendClickEntity.Body(
                type,
                clickType,
                placeId,
                parentSurveyTag
            )
        )
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)
    }

    fun flushPendingRefresh() {
        if (pendingRefresh) {
            // Cleared before the emit is launched, so a second flush right after this one does not
            // emit again.
            pendingRefresh = false
            viewModelScope.launch {
                eventChannel.emit(Unit)
            }
        }
    }

    fun markPendingRefresh() {
        pendingRefresh = true
    }
}
