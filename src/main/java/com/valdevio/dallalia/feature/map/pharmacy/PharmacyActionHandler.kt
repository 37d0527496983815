/*
 * Turns pharmacy-map screen events into a cold flow of actions. FetchAction values update screen
 * state, and PharmacyMapEffect values ask the view to do something once, such as moving the camera
 * or adding markers. handleAction dispatches on each MapEvent using a state snapshot and calls the
 * location, drug store and region sources as needed. The private helpers build query maps, turn
 * drug store responses into Pharmacy models with map markers, and restyle markers on selection.
 * Selection is stored in each Marker's tag as a Boolean, which the helpers set and read back on
 * refetch so the selection survives a reload.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import android.graphics.PointF
import analytics.AnalyticsManager
import app.badge2.Badge
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.domain.usecase.drugstore.GetDrugStoreUseCase
import com.valdevio.dallalia.domain.usecase.location.GetRegionByLocationUseCase
import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapAction.FetchAction
import com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapAction.PharmacyMapEffect
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraPosition
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import app.config.ErrorCallback
import app.config.ErrorMessageProvider
import app.config.LocationSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import app.map2.MapMarkerHelper
import app.map.pharmacy.Pharmacy
import app.shared.datetime.ScheduleHelper
import java.util.Locale
import resource.R

/**
 * Holds no mutable state of its own: all it knows about the screen comes from the state argument
 * of each handleAction call, and all results leave through the returned flow.
 */
class PharmacyActionHandler(
    private val locationManager: LocationSource,
    private val exceptionRecorder: ErrorCallback,
    private val analyticsManager: AnalyticsManager,
    private val getDrugStoreUseCase: GetDrugStoreUseCase,
    private val getRegionByLocationUseCase: GetRegionByLocationUseCase,
    private val networkErrorParser: ErrorMessageProvider,
    private val mapStateHandler: MapMarkerHelper,
) {

    /**
     * Returns a cold flow, so no location call, network request or analytics log happens until the
     * caller collects it. The state passed in is not refreshed while the flow runs, so the
     * camera-idle and filter handlers keep reading the pharmacy list as it was when the event
     * arrived.
     */
    fun handleAction(
        state: PharmacyMapState,
        action: MapEvent
    ): Flow<PharmacyMapAction> = flow {
        when (action) {
            is MapEvent.OnMapReady -> {
                // Asks for the last known location before the title and camera read the address,
                // latitude and longitude from the location source.
                locationManager.fetchLocation(LocationEntity.LocationType.LAST)
                // The title is the source's address with a fixed suffix; it is replaced by the
                // region-based title once a camera-idle region lookup succeeds.
                emit(FetchAction.FetchTitle("${locationManager.getAddress()} 약국"))
                emit(PharmacyMapEffect.SetCameraIdleListener)
                // Zoom 16.0 centres on the stored coordinates; the same camera position is used
                // when permission is denied and after location settings succeed.
                emit(
                    PharmacyMapEffect.MoveMapCamera(
                        CameraUpdate.toCameraPosition(
                            CameraPosition(
                                LatLng(
                                    locationManager.latitude,
                                    locationManager.longitude
                                ), 16.0
                            ),
                        )
                    )
                )
                // The current-location marker is requested here only when isEnabled returns false;
                // the button handler below uses the same call to choose between a permission
                // request and a settings check.
                if (!locationManager.isEnabled()) {
                    emit(PharmacyMapEffect.ShowCurrentLocationMarker)
                }
                // Starts the Timer panel animation, whose end marks the all-day filter panel
                // collapsed (see EndAnimation).
                emit(PharmacyMapEffect.StartAnimation(PanelState.Timer))
            }

            is MapEvent.OnCameraIdle -> {
                // Skips empty bounds and bounds equal to the last stored ones, so a camera that
                // settles on the same view does not refetch; otherwise the new bounds are stored
                // first so the next idle event compares against them.
                if (action.latLngBounds.isEmpty() || action.latLngBounds == state.selectedBounds) return@flow
                emit(FetchAction.FetchSelectedBounds(action.latLngBounds))

                // combine emits only after both the drug store and region flows have produced a
                // value, then again with the latest pair whenever either emits, so one side's
                // result can be handled more than once.
                combine(
                    getDrugStoreUseCase.invokeFlow(
                        queryMap = buildQueryParams(
                            allDayFilterSelected = state.isAllDayFilterSelected,
                            latLngBounds = action.latLngBounds,
                            cameraPosition = action.cameraPosition,
                        )
                    ),
                    getRegionByLocationUseCase.invokeFlow(
                        lat = action.cameraPosition.latitude,
                        lng = action.cameraPosition.longitude
                    )
                ) { drugstore, region -> drugstore to region }.collect { combinedResults ->
                    val drugstoreResult = combinedResults.first
                    val regionResult = combinedResults.second

                    drugstoreResult.onSuccess { drugStoreResponses ->
                        val selectedEntityId =
                            state.currentPharmacies.find { it.marker.tag as Boolean }?.id
                        // Old markers must leave the map before the new ones are shown, since the
                        // new list holds different Marker objects.
                        emit(PharmacyMapEffect.RemoveMarkers(state.currentPharmacies.map { it.marker }))

                        val drugStoreModels = toMarkerModels(
                            drugStoreResponses = drugStoreResponses.items,
                            selectedEntityId = selectedEntityId,
                        )
                        emit(PharmacyMapEffect.ShowMarkers(drugStoreModels.map { it.marker }))
                        emit(FetchAction.FetchCurrentPharmacies(drugStoreModels))
                    }.onFailure { throwable ->
                        emit(PharmacyMapEffect.ShowSnackBar(networkErrorParser.getMessageFor(throwable)))
                    }

                    // Region and drug store results are handled independently, so a failed region
                    // lookup still leaves freshly drawn markers and vice versa, each failure
                    // giving its own snackbar.
                    regionResult.onSuccess { region ->
                        val formatted = mapStateHandler.formatRegion(action.zoom, region)
                        // The title comes from formatRegion, given the zoom and the region, plus
                        // the same suffix used on map ready.
                        emit(FetchAction.FetchTitle("$formatted 약국"))
                    }.onFailure { throwable ->
                        emit(PharmacyMapEffect.ShowSnackBar(networkErrorParser.getMessageFor(throwable)))
                    }
                }
            }

            is MapEvent.ClickCurrentLocationButton -> {
                // A true result requests permission; false goes straight to a settings check. A
                // granted permission arrives as AllowLocationPermission, which also leads to
                // CheckLocationSettings, and only a successful settings check fetches the current
                // location.
                if (locationManager.isEnabled()) {
                    emit(PharmacyMapEffect.RequestLocationPermission)
                } else {
                    emit(PharmacyMapEffect.CheckLocationSettings)
                }
            }

            is MapEvent.ClickMap -> {
                // Clicking the map clears any selection: every marker gets the normal icon and a
                // false tag in place, so the copies hold the same Marker objects as before.
                val selectedMarkers =
                    state.currentPharmacies.map { pharmacy ->
                        pharmacy.marker.setIcon(OverlayImage.fromResource(R.drawable.ic_pharmacy_marker))
                        pharmacy.marker.tag = false
                        pharmacy.copy(marker = pharmacy.marker)
                    }

                // Removes and re-adds the same markers so the map shows their new icons, then
                // stores the list and clears and hides the detail panel.
                emit(PharmacyMapEffect.RemoveMarkers(state.currentPharmacies.map { it.marker }))
                emit(PharmacyMapEffect.ShowMarkers(selectedMarkers.map { it.marker }))
                emit(FetchAction.FetchCurrentPharmacies(selectedMarkers))
                emit(FetchAction.FetchPharmacyDetailInfo(PharmacyDetailInfo.EMPTY))
                emit(FetchAction.FetchPharmacyDetailInfoVisible(false))
            }

            is MapEvent.ClickMarker -> {
                // A marker that is not in the current list ends the flow with no output.
                val selectedPharmacy = state.currentPharmacies.find { it.marker == action.marker }
                    ?: return@flow
                val isSelected = selectedPharmacy.marker.tag as Boolean

                // Passes the click's projection along with all current markers; exactly one result
                // is treated as no overlap, so the result is expected to include the clicked
                // marker itself.
                val overlappingMarkers = mapStateHandler.findOverlapping(
                    currentMarkers = state.currentPharmacies.map { it.marker },
                    targetMarker = selectedPharmacy.marker,
                    projection = action.projection
                )

                // several markers overlap: show them as a list instead of selecting one
                if (overlappingMarkers.size != 1) {
                    // Any other count, including zero, opens the list dialog with the pharmacies
                    // whose markers are in the result, kept in current-list order.
                    val overlappingPharmacies =
                        state.currentPharmacies.filter { it.marker in overlappingMarkers }
                    emit(PharmacyMapEffect.ShowOverlapListDialog(overlappingPharmacies))
                    return@flow
                }

                // Clicking the already selected marker toggles it off: a null id matches no
                // pharmacy with a non-null id, so updateMarkers resets every icon, and the detail
                // panel is cleared and hidden.
                if (isSelected) { // if marker is selected
                    updateMarkers(state.currentPharmacies, null)
                    emit(FetchAction.FetchPharmacyDetailInfo(PharmacyDetailInfo.EMPTY))
                    emit(FetchAction.FetchPharmacyDetailInfoVisible(false))
                    return@flow
                }

                // Only this id is marked, so any previously selected marker is reset in the same
                // pass.
                updateMarkers(state.currentPharmacies, selectedPharmacy.id)
                // The distance is formatted by the helper from the pharmacy's stored coordinates;
                // the other fields are copied from the model.
                val detailInfo = PharmacyDetailInfo(
                    id = selectedPharmacy.id,
                    badges = selectedPharmacy.badges,
                    title = selectedPharmacy.title,
                    schedule = selectedPharmacy.schedule,
                    distance = mapStateHandler.formatDistance(
                        selectedPharmacy.latitude,
                        selectedPharmacy.longitude
                    ),
                    address = selectedPharmacy.address
                )
                emit(FetchAction.FetchPharmacyDetailInfo(detailInfo))
                emit(FetchAction.FetchPharmacyDetailInfoVisible(true))
                // Scrolls the camera to the pharmacy with a 300 ms linear animation.
                emit(
                    PharmacyMapEffect.MoveMapCamera(
                        CameraUpdate.scrollTo(
                            LatLng(
                                selectedPharmacy.latitude,
                                selectedPharmacy.longitude
                            )
                        ).animate(CameraAnimation.Linear, 300),
                    )
                )
            }

            is MapEvent.OnResume -> {
                // Logs a screen event on every resume; nothing is emitted, so the flow completes
                // empty.
                analyticsManager.logEvent(AnalyticsManager.AnalyticsEvent("약국지도"))
            }

            is MapEvent.OnAuthFailedMap -> {
                // The exception is recorded before the failure dialog is requested.
                exceptionRecorder.onError(action.exception)
                emit(PharmacyMapEffect.ShowLoadMapFailDialog)
            }

            is MapEvent.ClickCloseButton -> {
                emit(PharmacyMapEffect.Finish)
            }

            is MapEvent.DenyLocationPermission -> {
                // Without permission the camera still centres on the stored coordinates at zoom
                // 16.
                emit(
                    PharmacyMapEffect.MoveMapCamera(
                        CameraUpdate.toCameraPosition(
                            CameraPosition(
                                LatLng(
                                    locationManager.latitude,
                                    locationManager.longitude
                                ), 16.0
                            )
                        ),
                    )
                )
            }

            is MapEvent.ClickMedicalItem -> {
                // An item from the overlap list is selected by id like a single marker click, but
                // with no toggle-off check, so picking the already selected pharmacy keeps it
                // selected; an id missing from the current list ends the flow.
                val selectedPharmacy =
                    state.currentPharmacies.find { it.id == action.item.id } ?: return@flow
                updateMarkers(state.currentPharmacies, action.item.id)
                val detailInfo = PharmacyDetailInfo(
                    id = selectedPharmacy.id,
                    badges = selectedPharmacy.badges,
                    title = selectedPharmacy.title,
                    schedule = selectedPharmacy.schedule,
                    distance = mapStateHandler.formatDistance(selectedPharmacy.latitude, selectedPharmacy.longitude),
                    address = selectedPharmacy.address,
                )
                emit(FetchAction.FetchPharmacyDetailInfo(detailInfo))
                emit(FetchAction.FetchPharmacyDetailInfoVisible(true))
                emit(
                    PharmacyMapEffect.MoveMapCamera(
                        CameraUpdate.scrollTo(LatLng(selectedPharmacy.latitude, selectedPharmacy.longitude))
                            .animate(CameraAnimation.Linear, 300),
                    )
                )
            }

            is MapEvent.ClickPharmacyDetailInfo -> {
                // Navigates with the id held in state, which is whatever detail info a marker or
                // list selection last stored.
                emit(PharmacyMapEffect.NaviToPharmacyDetail(state.pharmacyDetailInfo.id))
            }

            is MapEvent.AllowLocationSettings,
            is MapEvent.CheckLocationSettingsSuccess -> {
                // Fetches the current location instead of the last known one, then reads latitude
                // and longitude right after the call to place the camera.
                locationManager.fetchLocation(LocationEntity.LocationType.CURRENT)
                emit(PharmacyMapEffect.ShowCurrentLocationMarker)
                emit(
                    PharmacyMapEffect.MoveMapCamera(
                        CameraUpdate.toCameraPosition(
                            CameraPosition(
                                LatLng(
                                    locationManager.latitude,
                                    locationManager.longitude
                                ), 16.0
                            )
                        ),
                    )
                )
            }

            is MapEvent.AllowLocationPermission -> {
                // A settings check follows the granted permission; the location itself is fetched
                // only when that check reports success.
                emit(PharmacyMapEffect.CheckLocationSettings)
            }

            is MapEvent.ClickAllDayFilterButton -> {
                // The new value is computed locally and passed to the query because state still
                // holds the old one for the rest of this flow.
                val newAllDay = !state.isAllDayFilterSelected
                emit(FetchAction.FetchAllDayFilterSelected(newAllDay))

                // expand the all-day filter panel when it is collapsed
                if (state.isAllDayFilterCollapsed) {
                    // Only a collapsed panel is expanded; the end of that animation starts the
                    // Timer animation, which collapses it again.
                    emit(PharmacyMapEffect.StartAnimation(PanelState.Expand))
                }

                // Unlike the camera-idle path, no region lookup is made here, so the title stays
                // unchanged.
                getDrugStoreUseCase.invokeFlow(
                    queryMap = buildQueryParams(
                        allDayFilterSelected = newAllDay,
                        latLngBounds = action.latLngBounds,
                        cameraPosition = action.cameraPosition,
                    )
                ).collect { result ->
                    result.onSuccess { drugStoreResponse ->
                        val selectedEntityId =
                            state.currentPharmacies.find { it.marker.tag as Boolean }?.id
                        emit(PharmacyMapEffect.RemoveMarkers(state.currentPharmacies.map { it.marker }))

                        val drugStoreModels = toMarkerModels(
                            drugStoreResponses = drugStoreResponse.items,
                            selectedEntityId = selectedEntityId,
                        )

                        emit(PharmacyMapEffect.ShowMarkers(drugStoreModels.map { it.marker }))
                        emit(FetchAction.FetchCurrentPharmacies(drugStoreModels))
                    }
                    // exceptionOrNull is non-null exactly when the result is a failure, so this
                    // branch does what onFailure does on the camera-idle path.
                    result.exceptionOrNull()
                        ?.let { throwable ->
                            emit(PharmacyMapEffect.ShowSnackBar(networkErrorParser.getMessageFor(throwable)))
                        }
                }
            }

            is MapEvent.StartAnimation -> {
                // The during-animation flag is set at every start and cleared at every end,
                // whatever the panel type.
                emit(FetchAction.FetchDuringAnimation(true))
            }

            is MapEvent.EndAnimation -> {
                emit(FetchAction.FetchDuringAnimation(false))
                // End of Expand marks the panel open and starts Timer; end of Timer marks it
                // collapsed, so an expansion always falls back to collapsed after the timer run.
                when (action.type) {
                    PanelState.Expand -> {
                        emit(FetchAction.FetchAllDayFilterCollapsed(false))
                        emit(PharmacyMapEffect.StartAnimation(PanelState.Timer))
                    }

                    PanelState.Timer -> {
                        emit(FetchAction.FetchAllDayFilterCollapsed(true))
                    }
                }
            }
        }
    }

    /**
     * An extension on FlowCollector so it can emit from inside handleAction's flow builder.
     * setIcon and tag change the existing Marker objects, and the copies only wrap them, so state
     * and map share these objects. Removing and re-adding them makes the map show the new icons
     * before the updated list is stored.
     */
    private suspend fun FlowCollector<PharmacyMapAction>.updateMarkers(
        pharmacies: List<Pharmacy>,
        selectedId: String?
    ) {
        val updated = pharmacies.map { pharmacy ->
            val marker = pharmacy.marker
            if (pharmacy.id == selectedId) {
                marker.setIcon(OverlayImage.fromResource(R.drawable.ic_pharmacy_marker_selected))
                marker.tag = true
            } else {
                marker.setIcon(OverlayImage.fromResource(R.drawable.ic_pharmacy_marker))
                marker.tag = false
            }
            pharmacy.copy(marker = marker)
        }

        emit(PharmacyMapEffect.RemoveMarkers(pharmacies.map { it.marker }))
        emit(PharmacyMapEffect.ShowMarkers(updated.map { it.marker }))
        emit(FetchAction.FetchCurrentPharmacies(updated))
    }

    /**
     * Example: a camera at 37.5, 127.0 gives lat "37.5" and lng "127.0" from Double.toString, plus
     * bounds from formatBounds. allDay "true" is added only when the filter is on; otherwise the
     * key is left out rather than sent as false.
     */
    private fun buildQueryParams(
        allDayFilterSelected: Boolean,
        latLngBounds: LatLngBounds,
        cameraPosition: LatLng,
    ): Map<String, String> {
        return if (allDayFilterSelected) {
            mapOf(
                "lat" to cameraPosition.latitude.toString(),
                "lng" to cameraPosition.longitude.toString(),
                "bounds" to formatBounds(latLngBounds),
                "allDay" to true.toString(),
            )
        } else {
            mapOf(
                "lat" to cameraPosition.latitude.toString(),
                "lng" to cameraPosition.longitude.toString(),
                "bounds" to formatBounds(latLngBounds),
            )
        }
    }

    /**
     * Builds one Pharmacy per response, in response order, each with a new Marker. All-day plus
     * auto-fac gives both badges in that order, one flag gives its single badge, and neither gives
     * an empty list.
     */
    private fun toMarkerModels(
        drugStoreResponses: List<DrugStoreEntity.Response>,
        selectedEntityId: String?
    ): List<Pharmacy> {
        return drugStoreResponses.map { drugStoreResponse ->
            val badges = if (drugStoreResponse.allDay && drugStoreResponse.isUseAutoFac) listOf(
                Badge(R.drawable.ic_badge_all_day),
                Badge(R.drawable.ic_badge_auto_fac)
            ) else if (drugStoreResponse.allDay) {
                listOf(Badge(R.drawable.ic_badge_all_day))
            } else if (drugStoreResponse.isUseAutoFac) listOf(Badge(R.drawable.ic_badge_auto_fac)) else listOf()

            // Only the response whose id equals selectedEntityId gets the selected icon and a true
            // tag; with a null id none is selected.
            val selected = drugStoreResponse.id == selectedEntityId
            val marker = Marker().apply {
                position = LatLng(drugStoreResponse.position.lat, drugStoreResponse.position.lng)
                // Anchor 0.5, 0.5 puts the icon's centre on the pharmacy's position.
                anchor = PointF(0.5f, 0.5f)
                if (selected) {
                    icon = OverlayImage.fromResource(R.drawable.ic_pharmacy_marker_selected)
                    tag = true
                } else {
                    icon = OverlayImage.fromResource(R.drawable.ic_pharmacy_marker)
                    tag = false
                }
            }

            // ScheduleHelper builds the schedule text from the response's schedule and holiday.
            // Latitude and longitude are kept beside the marker for distance text and camera
            // moves.
            Pharmacy(
                id = drugStoreResponse.id,
                title = drugStoreResponse.title,
                address = drugStoreResponse.address,
                latitude = drugStoreResponse.position.lat,
                longitude = drugStoreResponse.position.lng,
                badges = badges,
                schedule = ScheduleHelper.describeSchedule(
                    drugStoreResponse.schedule,
                    drugStoreResponse.holiday
                ),
                marker = marker,
            )
        }
    }

    /**
     * Writes south-west latitude and longitude, then north-east latitude and longitude, each to
     * four decimals. Locale.US keeps a dot as the decimal separator on devices whose locale uses a
     * comma, which would clash with the commas between values. Example: south-west 37.12346,
     * 126.98764 and north-east 37.2, 127.05 give "37.1235,126.9876,37.2000,127.0500".
     */
    private fun formatBounds(latLngBounds: LatLngBounds): String {
        val southWest = latLngBounds.southWest
        val northEast = latLngBounds.northEast
        return String.format(
            Locale.US,
            "%.4f,%.4f,%.4f,%.4f",
            southWest.latitude,
            southWest.longitude,
            northEast.latitude,
            northEast.longitude
        )
    }

    companion object
}
