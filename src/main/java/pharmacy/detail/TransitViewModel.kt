/*
 * Relays screen actions to a separate handler and applies the events it sends back. Each public
 * call becomes a ScreenEvent that dispatch passes, with the current state snapshot, to
 * DrugStoreDetailViewModel.handleAction. The returned flow is collected in viewModelScope. Update
 * events are folded into the single PharmacyDetailState flow by reduce, and SideEffect events are
 * re-emitted on a shared flow. Callers observe state and effects. All state changes go through
 * reduce.
 */
package pharmacy.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TransitViewModel(
    private val mutationHandler: DrugStoreDetailViewModel,
) : ViewModel() {

    /**
     * Starts from a default PharmacyDetailState until an Init update arrives, and only reduce
     * writes to it.
     */
    private val mutableState = MutableStateFlow(PharmacyDetailState())
    val state = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the effect,
     * and an effect emitted while nothing collects is lost.
     */
    private val effectChannel = MutableSharedFlow<PlaceDetailEvent.SideEffect>()
    val effects = effectChannel.asSharedFlow()

    /**
     * Each branch copies the current state and changes only that event's fields. Because update
     * retries atomically, concurrent reductions from overlapping dispatches do not lose each
     * other's writes.
     */
    private fun reduce(event: PlaceDetailEvent.Update) {
        when (event) {
            is PlaceDetailEvent.Update.Init -> mutableState.update {
                // Init replaces the place content but keeps UI flags such as isHeaderCollapsed,
                // selectedTab, the expanded flags and the scroll positions from the current state.
                it.copy(
                    title = event.title,
                    isFavorite = event.isFavorite,
                    tel = event.tel,
                    address = event.address,
                    latitude = event.latitude,
                    longitude = event.longitude,
                    mapUrl = event.mapUrl,
                    badges = event.badges,
                    todaySchedule = event.todaySchedule,
                    schedules = event.schedules,
                    subways = event.subways
                )
            }

            is PlaceDetailEvent.Update.FetchHeaderCollapsed ->
                mutableState.update { it.copy(isHeaderCollapsed = event.collapsed) }

            is PlaceDetailEvent.Update.FetchFavorite ->
                mutableState.update { it.copy(isFavorite = event.isFavorite) }

            is PlaceDetailEvent.Update.FetchSelectedTab ->
                mutableState.update { it.copy(selectedTab = event.selectedTab) }

            is PlaceDetailEvent.Update.FetchLocationInfoExpanded ->
                mutableState.update { it.copy(isLocationInfoExpanded = event.expanded) }

            is PlaceDetailEvent.Update.FetchOpeningTimeExpanded ->
                mutableState.update { it.copy(isOpeningTimeExpanded = event.expanded) }

            is PlaceDetailEvent.Update.FetchLocationInfoScrollPosition ->
                mutableState.update { it.copy(locationInfoScrollPosition = event.topY) }

            is PlaceDetailEvent.Update.FetchOpeningTimeScrollPosition ->
                mutableState.update {
                    // Both positions are written in one copy, so collectors never see one of them
                    // updated without the other.
                    it.copy(
                        openingTimeScrollPosition = event.topY,
                        thresholdPosition = event.thresholdY
                    )
                }

            is PlaceDetailEvent.Update.FetchSelectMapDialogVisible ->
                mutableState.update { it.copy(isShowSelectMapDialog = event.visible) }

            is PlaceDetailEvent.Update.FetchSelectNavigationDialogVisible ->
                mutableState.update { it.copy(isShowSelectNavigationDialog = event.visible) }

            is PlaceDetailEvent.Update.FetchLoading ->
                mutableState.update { it.copy(isLoading = event.visible) }
        }
    }

    /**
     * Every call launches its own collection, so flows from earlier calls may still be running and
     * interleave with this one. The handler sees state as it was at this call, not any later
     * reductions.
     */
    fun dispatch(action: ScreenEvent) {
        mutationHandler.handleAction(state = state.value, action = action)
            .onEach { event ->
                when (event) {
                    is PlaceDetailEvent.Update -> reduce(event)
                    is PlaceDetailEvent.SideEffect -> effectChannel.emit(event)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * These wrappers only forward a fixed ScreenEvent, and any state change depends solely on the
     * events the handler returns.
     */
    fun onStart() = dispatch(ScreenEvent.ClickOpeningTimeExpandable)
    fun onStop() = dispatch(ScreenEvent.ClickOpeningTimeTab)
    fun onResume() = dispatch(ScreenEvent.ClickRequestModifyInfoButton)
    fun onPause() = dispatch(ScreenEvent.ClickShareButton)

    fun setEnabled(isCollapsed: Boolean) = dispatch(ScreenEvent.OnChangedHeaderCollapsed(isCollapsed))
    fun onReset() = dispatch(ScreenEvent.ClickBackButton)
    fun onRefresh() = dispatch(ScreenEvent.ClickCallButton)
    fun onSelectAll() = dispatch(ScreenEvent.ClickCallTaxiButton)
    fun onClear() = dispatch(ScreenEvent.ClickCancelSelectMapDialogButton)
    fun onDismiss() = dispatch(ScreenEvent.ClickCancelSelectNavigationDialogButton)
    fun onConfirm() = dispatch(ScreenEvent.ClickFavoriteButton)
    fun onCancel() = dispatch(ScreenEvent.ClickFindRoadButton)
    fun onOpen() = dispatch(ScreenEvent.ClickLocationInfoExpandable)
    fun onClose() = dispatch(ScreenEvent.ClickLocationInfoTab)
    fun onSwipe() = dispatch(ScreenEvent.ClickMapButton)
    fun setZoom(topY: Float) = dispatch(ScreenEvent.OnGloballyPositionedLocationInfo(topY))
    /**
     * Both coordinates pass through unchanged. If the handler answers with
     * FetchOpeningTimeScrollPosition, reduce stores them.
     */
    fun setOffset(topY: Float, thresholdY: Float) = dispatch(ScreenEvent.OnGloballyPositionedOpeningTime(topY, thresholdY))

    /**
     * Index 0 and 1 select the two map-dialog events. Any other index, e.g. 2 or -1, dispatches
     * nothing and yields Unit.
     */
    fun onTabSelected(index: Int) = when (index) {
        0 -> dispatch(ScreenEvent.ClickKakaoMapDialogButton)
        1 -> dispatch(ScreenEvent.ClickNaverMapDialogButton)
        else -> Unit
    }

    fun onExpand() = dispatch(ScreenEvent.ClickNavigationButton)

    /**
     * This uses the same index mapping for the navigation dialog. Out-of-range indexes are
     * ignored.
     */
    fun onSheetChanged(index: Int) = when (index) {
        0 -> dispatch(ScreenEvent.ClickKakaoNavigationDialogButton)
        1 -> dispatch(ScreenEvent.ClickNaverNavigationDialogButton)
        else -> Unit
    }

}
