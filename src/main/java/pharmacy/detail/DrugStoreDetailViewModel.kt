/*
 * Turns each event from the pharmacy detail screen into a cold Flow of PlaceDetailEvent values,
 * which are either Update events that change screen state or SideEffect events for one-off actions
 * such as navigation or snackbars. handleAction receives the current PharmacyDetailState snapshot
 * together with the event, and nothing runs until the caller collects the returned flow. The class
 * keeps no screen state of its own, only the lazily read pharmacy id, so results reach the screen
 * only through the emitted events. The detail load, bookmark and share actions wrap their use-case
 * flows in loading on/off events and turn failures into snackbar text through
 * ErrorMessageProvider. The selected tab follows scrolling by using section positions that the
 * screen reports back through other events.
 */
package pharmacy.detail

import androidx.lifecycle.SavedStateHandle
import app.config.ErrorMessageProvider
import app.config.UserSession
import app.core.EventHub
import app.map.share.MapShareRepository
import com.valdevio.dallalia.domain.usecase.drugstore.GetDetailDrugStoreUseCase
import com.valdevio.dallalia.domain.usecase.drugstore.UpdateDrugstoreBookmarkUseCase
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude
import com.valdevio.dallalia.shared.model.base.UiState
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import app.analytics.AnalyticsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Takes its collaborators through the constructor: stateHandler turns domain detail data into
 * display values, and userManagerInterceptor decides whether bookmarking is allowed.
 */
class DrugStoreDetailViewModel constructor(
    private val savedStateHandle: SavedStateHandle,
    private val stateHandler: PharmacyDetailMapper,
    private val getPharmacyDetailUseCase: GetDetailDrugStoreUseCase,
    private val updateBookmarkUseCase: UpdateDrugstoreBookmarkUseCase,
    private val sharePharmacyMapUseCase: MapShareRepository,
    private val networkErrorParser: ErrorMessageProvider,
    private val analyticsManager: AnalyticsManager,
    private val userManagerInterceptor: UserSession
) {
    /**
     * Reads the id from SavedStateHandle on first use rather than at construction, and every later
     * action reuses that same value.
     */
    private val pharmacyId: String by lazy { readPharmacyId() }

    private fun readPharmacyId(): String {
        // When nothing is stored under the key, an empty id is used instead of throwing.
        return savedStateHandle.get<String>("PHARMACY_ID") ?: ""
    }

    fun handleAction(
        state: PharmacyDetailState, action: ScreenEvent
    ): Flow<PlaceDetailEvent> = flow<PlaceDetailEvent> {
        when (action) {
            /* [Click Action] Back */
            ScreenEvent.ClickBackButton -> {
                emit(PlaceDetailEvent.SideEffect.Finish)
            }

            /* [Click Action] Call */
            ScreenEvent.ClickCallTaxiButton -> {
                // The taxi request carries only the coordinates, with no title or address.
                emit(
                    PlaceDetailEvent.SideEffect.NaviToKakaoTaxi(
                        latitude = state.latitude,
                        longitude = state.longitude
                    )
                )
            }

            ScreenEvent.ClickCallButton -> {
                emit(PlaceDetailEvent.SideEffect.NaviToCall(tel = state.tel))
            }

            /* [Click Action] Navigation */
            ScreenEvent.ClickNavigationButton -> {
                // This only opens the app chooser dialog; the user's choice arrives later as a
                // separate Kakao or Naver navigation action.
                emit(
                    PlaceDetailEvent.Update.FetchSelectNavigationDialogVisible(
                        visible = true
                    )
                )
            }

            ScreenEvent.ClickCancelSelectNavigationDialogButton -> {
                emit(
                    PlaceDetailEvent.Update.FetchSelectNavigationDialogVisible(
                        visible = false
                    )
                )
            }

            ScreenEvent.ClickKakaoNavigationDialogButton -> {
                emit(
                    PlaceDetailEvent.SideEffect.NaviToKakaoNavigation(
                        title = state.title,
                        latitude = state.latitude,
                        longitude = state.longitude
                    )
                )
            }

            ScreenEvent.ClickNaverNavigationDialogButton -> {
                emit(
                    PlaceDetailEvent.SideEffect.NaviToNaverNavigation(
                        title = state.title,
                        latitude = state.latitude,
                        longitude = state.longitude
                    )
                )
            }

            /* [Click Action] Map */
            ScreenEvent.ClickMapButton -> {
                // FindRoadPayload takes the raw values unwrapped from Latitude and Longitude,
                // while the other map side effects pass the wrapper types.
                emit(
                    PlaceDetailEvent.SideEffect.NaviToFindRoad(
                        payload = FindRoadPayload(
                            title = state.title,
                            lat = state.latitude.value,
                            lng = state.longitude.value,
                            type = FindRoadType.Pharmacy
                        )
                    )
                )
            }

            ScreenEvent.ClickFindRoadButton -> {
                emit(
                    PlaceDetailEvent.Update.FetchSelectMapDialogVisible(visible = true)
                )
            }

            ScreenEvent.ClickCancelSelectMapDialogButton -> {
                emit(
                    PlaceDetailEvent.Update.FetchSelectMapDialogVisible(visible = false)
                )
            }

            ScreenEvent.ClickKakaoMapDialogButton -> {
                emit(
                    PlaceDetailEvent.SideEffect.NaviToKakaoMap(
                        title = state.title,
                        latitude = state.latitude,
                        longitude = state.longitude
                    )
                )
            }

            ScreenEvent.ClickNaverMapDialogButton -> {
                emit(
                    PlaceDetailEvent.SideEffect.NaviToNaverMap(
                        title = state.title,
                        latitude = state.latitude,
                        longitude = state.longitude
                    )
                )
            }

            /* [Click Action] Bookmark */
            ScreenEvent.ClickFavoriteButton -> {
                // Bookmarking requires a linked session; otherwise the only event emitted is
                // RequestLogin and the use case is never called.
                if (userManagerInterceptor.isLinked()) {
                    // Passes the flag as currently shown, not a toggled one; the screen is then
                    // updated to whatever isFavorite comes back in the Success data. The loading
                    // indicator is turned on before the first value, and onCompletion turns it off
                    // again even when the upstream fails or is cancelled.
                    updateBookmarkUseCase.invoke(pharmacyId, state.isFavorite)
                        .onStart { emit(PlaceDetailEvent.Update.FetchLoading(visible = true)) }
                        .onCompletion { emit(PlaceDetailEvent.Update.FetchLoading(visible = false)) }
                        .collect {
                            // Any UiState other than Success or Error is ignored here.
                            if (it is UiState.Success) {
                                emit(PlaceDetailEvent.Update.FetchFavorite(isFavorite = it.data.isFavorite))
                                emit(PlaceDetailEvent.SideEffect.ShowSnackBar(it.data.message))
                                // Posted after the local update and with the returned flag, so
                                // that other listeners keyed by pharmacyId receive the same value
                                // this screen now shows.
                                EventHub.post(EventHub.Event.FavoritePharmacyRefresh(pharmacyId, it.data.isFavorite))
                            }
                            if (it is UiState.Error) {
                                val errorMessage = networkErrorParser.getMessageFor(it.error)
                                emit(PlaceDetailEvent.SideEffect.ShowSnackBar(message = errorMessage))
                            }
                        }
                } else {
                    emit(PlaceDetailEvent.SideEffect.RequestLogin)
                }
            }

            /* [Click Action] Share */
            ScreenEvent.ClickShareButton -> {
                // Each value is a Result; on success it carries the intent that the screen
                // launches.
                sharePharmacyMapUseCase.shareLocation(
                    id = pharmacyId,
                    title = state.title,
                    address = state.address,
                    latitude = state.latitude.value,
                    longitude = state.longitude.value
                )
                    .onStart { emit(PlaceDetailEvent.Update.FetchLoading(visible = true)) }
                    .onCompletion { emit(PlaceDetailEvent.Update.FetchLoading(visible = false)) }
                    .collect {
                        val e = it.exceptionOrNull()
                        // A null exception means success, so the getOrThrow below cannot throw.
                        if (e == null) {
                            emit(PlaceDetailEvent.SideEffect.NaviToKakaoTalk(intent = it.getOrThrow()))
                            return@collect
                        }

                        // A Kakao SDK ClientError with cause NotSupported shows the snackbar first
                        // and then sends the user to install the app; any other failure gets only
                        // the mapped error message.
                        if (e is ClientError && e.reason == ClientErrorCause.NotSupported) {
                            emit(PlaceDetailEvent.SideEffect.ShowSnackBar(message = "최신버전의 카카오톡이 필요합니다."))
                            emit(PlaceDetailEvent.SideEffect.NaviToInstallKakaoTalk)
                        } else emit(PlaceDetailEvent.SideEffect.ShowSnackBar(message = networkErrorParser.getMessageFor(e)))
                    }
            }

            /* [Click Action] Modify */
            ScreenEvent.ClickRequestModifyInfoButton -> {
                // The outcome of the modify screen comes back later as ReturnFromModifyInfo, and
                // its message is shown as a snackbar.
                emit(PlaceDetailEvent.SideEffect.NaviToModifyInfo(pharmacyId, state.title))
            }
            /* [Screen LifeCycle] OnResume */
            ScreenEvent.OnResume -> {
                // Logs the screen view on every resume, not just the first entry, and emits no
                // event.
                analyticsManager.log(analytics.AnalyticsManager.AnalyticsEvent.create("약국상세"))
            }

            /* [Screen LifeCycle] ReturnFromModify */
            is ScreenEvent.ReturnFromModifyInfo -> {
                emit(PlaceDetailEvent.SideEffect.ShowSnackBar(message = action.message))
            }

            /* [Click Action] Header Collapsed */
            is ScreenEvent.OnChangedHeaderCollapsed -> {
                // Forwards the collapsed flag unchanged.
                emit(PlaceDetailEvent.Update.FetchHeaderCollapsed(collapsed = action.isCollapsed))
            }

            /* [Click Action] Expand Location Info */
            ScreenEvent.ClickLocationInfoExpandable -> {
                // Toggles from the snapshot: if isLocationInfoExpanded is false, this emits
                // expanded = true.
                emit(
                    PlaceDetailEvent.Update.FetchLocationInfoExpanded(
                        expanded = !state.isLocationInfoExpanded
                    )
                )
            }

            /* [Click Action] Expand Opening Time */
            ScreenEvent.ClickOpeningTimeExpandable -> {
                emit(
                    PlaceDetailEvent.Update.FetchOpeningTimeExpanded(
                        expanded = !state.isOpeningTimeExpanded
                    )
                )
            }

            /* [Click Action] Move LocationInfo */
            ScreenEvent.ClickLocationInfoTab -> {
                // Selects the tab first and then requests the scroll; the scroll that follows
                // produces OnScrolled events, which check the tab again against the threshold.
                emit(PlaceDetailEvent.Update.FetchSelectedTab(selectedTab = SelectedTab.LocationInfo))
                emit(PlaceDetailEvent.SideEffect.ScrollToLocationInfo)
            }

            /* [Click Action] Move OpeningTime */
            ScreenEvent.ClickOpeningTimeTab -> {
                emit(PlaceDetailEvent.Update.FetchSelectedTab(selectedTab = SelectedTab.OpeningTime))
                emit(PlaceDetailEvent.SideEffect.ScrollToOpeningTime)
            }

            /* [Screen LifeCycle] EnteredScreen */
            ScreenEvent.EnteredScreen -> {
                // Loads the detail for the saved id; the same loading wrapping and
                // error-to-snackbar mapping as the bookmark action apply.
                getPharmacyDetailUseCase.invoke(pharmacyId)
                    .onStart { emit(PlaceDetailEvent.Update.FetchLoading(visible = true)) }
                    .onCompletion { emit(PlaceDetailEvent.Update.FetchLoading(visible = false)) }
                    .collect {
                        if (it is UiState.Success) {
                            val schedules = it.data.schedules
                            // Builds an 800x400 static map image URL at level 17, with the center
                            // given as longitude first and then latitude.
                            val staticMapUrl = "https://naveropenapi.apigw.ntruss.com/map-static/v2/raster?w=800&h=400&center=" +
                                "${it.data.position.lng},${it.data.position.lat}&level=17"
                            // Init sets the whole detail in one event; badges, today's schedule
                            // text, the schedule list and the subway entries all come from
                            // stateHandler.
                            emit(
                                PlaceDetailEvent.Update.Init(
                                    title = it.data.title,
                                    isFavorite = it.data.isFavorite,
                                    tel = it.data.tel,
                                    address = it.data.address,
                                    latitude = Latitude(it.data.position.lat),
                                    longitude = Longitude(it.data.position.lng),
                                    mapUrl = staticMapUrl,
                                    badges = stateHandler.toBadges(it.data),
                                    todaySchedule = stateHandler.toTodayScheduleText(schedules),
                                    schedules = stateHandler.toSchedules(schedules),
                                    subways = stateHandler.toSubways(it.data.subways)
                                )
                            )
                        }
                        if (it is UiState.Error) {
                            val errorMessage = networkErrorParser.getMessageFor(it.error)
                            emit(PlaceDetailEvent.SideEffect.ShowSnackBar(message = errorMessage))
                        }
                    }
            }

            /* [Aggregate Action] Scrolled List */
            is ScreenEvent.OnScrolled -> {
                // The range is inclusive at both ends. For example, with thresholdPosition 600,
                // scrollY 600 selects LocationInfo, 601 selects OpeningTime, and a negative
                // scrollY also falls into the else branch.
                if (action.scrollY in 0..state.thresholdPosition) {
                    // Returns early when the tab is already selected, so scrolling within one
                    // section emits nothing.
                    if (state.selectedTab == SelectedTab.LocationInfo) return@flow
                    emit(PlaceDetailEvent.Update.FetchSelectedTab(selectedTab = SelectedTab.LocationInfo))
                } else {
                    if (state.selectedTab == SelectedTab.OpeningTime) return@flow
                    emit(PlaceDetailEvent.Update.FetchSelectedTab(selectedTab = SelectedTab.OpeningTime))
                }
            }

            /* [Aggregate Action] Check LocationInfo TopY */
            is ScreenEvent.OnGloballyPositionedLocationInfo -> {
                // toInt turns the reported position into whole pixels; a fractional value such as
                // 312.9 becomes 312.
                emit(PlaceDetailEvent.Update.FetchLocationInfoScrollPosition(topY = action.topY.toInt()))
            }

            /* [Aggregate Action] Check OpeningTime TopY */
            is ScreenEvent.OnGloballyPositionedOpeningTime -> {
                // The threshold is reported together with the opening-time position; the scroll
                // check above compares scrollY against state.thresholdPosition.
                emit(
                    PlaceDetailEvent.Update.FetchOpeningTimeScrollPosition(
                        topY = action.topY.toInt(),
                        thresholdY = action.thresholdY.toInt()
                    )
                )
            }
        }
    }
}
