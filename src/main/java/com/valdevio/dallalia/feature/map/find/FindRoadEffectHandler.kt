/*
 * Turns each screen event, together with the current destination state, into a cold flow of
 * effects for the view model to apply. Most events map to a single dialog, finish or external-app
 * hand-off effect that carries the destination title and coordinates; OnResume only records an
 * analytics event. Location handling runs as a chain: OnMapReady or the current-location button
 * emits a permission request or a settings check tagged with a key, and the later permission and
 * settings events carry that key back so the handler knows which flow to finish. After a location
 * fix, how the camera frames the view depends on the distance between the device and the
 * destination.
 */
package com.valdevio.dallalia.feature.map.find

import app.config.ErrorCallback
import app.config.LocationSource
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.valdevio.dallalia.shared.model.location.LocationEntity
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import analytics.AnalyticsManager
import com.google.maps.android.SphericalUtil as GeoMath
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no state of its own beyond the injected collaborators; each call to handle reads the state
 * it is given plus the latitude and longitude exposed by locationManager.
 */
class FindRoadEffectHandler(
    private val locationManager: LocationSource,
    private val exceptionRecorder: ErrorCallback,
    private val analyticsManager: AnalyticsManager
) {

    companion object {
        /**
         * Keys go out inside RequestLocationPermission or LocationSettingsCheck and come back in
         * the permission and settings result events; CURRENT_LOCATION marks the location button
         * path and MAP_READY marks the path started when the map loads.
         */
        private const val KEY_CURRENT_LOCATION = "KEY_CURRENT_LOCATION"
        private const val KEY_MAP_READY = "KEY_MAP_READY"
        /**
         * Zoom level used by every MoveMapCamera effect emitted here.
         */
        private const val DEFAULT_ZOOM_SIZE = 16.0
    }

    /**
     * The flow is cold, so nothing runs until the caller collects it, including the analytics call
     * and fetchLocation. Branches that emit several effects emit them in the order written.
     */
    fun handle(state: FindRoadState, action: FindRoadEvent): Flow<MapFindEffect> = flow {
        when (action) {
            is FindRoadEvent.EnteredScreen -> {
                // Init is the only StartEffect emitted here; the view model turns it into new
                // state rather than forwarding it as a UI action.
                emit(MapFindEffect.StartEffect.Init(action.payload))
            }

            FindRoadEvent.ClickNavigationButton -> {
                emit(MapFindEffect.MapAction.ShowSelectNavigationDialog)
            }

            FindRoadEvent.ClickFindRoadButton -> {
                emit(MapFindEffect.MapAction.ShowSelectMapDialog)
            }

            FindRoadEvent.ClickBackButton -> {
                emit(MapFindEffect.MapAction.Finish)
            }

            FindRoadEvent.OnResume -> {
                // This when is an expression with no else branch, so it must cover every
                // FindRoadType; adding a type will not compile until a name is given here.
                val eventName = when (state.type) {
                    FindRoadType.Hospital -> "\ubcd1\uc6d0\uc0c1\uc138>\uc9c0\ub3c4 \ubcf4\uae30"
                    FindRoadType.Pharmacy -> "\uc57d\uad6d\uc0c1\uc138>\uc9c0\ub3c4 \ubcf4\uae30"
                }
                // Emits no effect; resuming only records a tracking event.
                analyticsManager.track(AnalyticsManager.AnalyticsEvent.create(eventName))
            }

            // The five external-app hand-offs below all pass the same triple: the title and the
            // raw latitude and longitude taken from the state's wrappers via value.
            FindRoadEvent.SelectKakaoMap -> {
                emit(
                    MapFindEffect.MapAction.NaviToKakaoMap(
                        state.title,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
            }

            FindRoadEvent.SelectKakaoNavigation -> {
                emit(
                    MapFindEffect.MapAction.NaviToKakaoNavigation(
                        state.title,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
            }

            FindRoadEvent.SelectNaverMap -> {
                emit(
                    MapFindEffect.MapAction.NaviToNaverMap(
                        state.title,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
            }

            FindRoadEvent.SelectNaverNavigation -> {
                emit(
                    MapFindEffect.MapAction.NaviToNaverNavigation(
                        state.title,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
            }

            FindRoadEvent.ClickCallTaxiButton -> {
                emit(
                    MapFindEffect.MapAction.NaviToKakaoTaxi(
                        state.title,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
            }

            is FindRoadEvent.OnAuthFailedMap -> {
                // The error is reported before the dialog effect is emitted.
                exceptionRecorder.onError(action.exception)
                emit(MapFindEffect.MapAction.ShowLoadMapFailDialog)
            }

            FindRoadEvent.OnMapReady -> {
                // The marker and camera are placed on the destination first, so the map already
                // shows it whichever way the location chain that follows ends.
                emit(
                    MapFindEffect.MapAction.UpdateMarker(
                        state.type,
                        state.latitude.value,
                        state.longitude.value
                    )
                )
                emit(
                    MapFindEffect.MapAction.MoveMapCamera(
                        LatLng(state.latitude.value, state.longitude.value),
                        DEFAULT_ZOOM_SIZE
                    )
                )
                // When isEnabled() is true, permission is requested first, and a grant then leads
                // to the settings check; otherwise the handler goes straight to the settings
                // check. Both paths carry KEY_MAP_READY.
                if (locationManager.isEnabled()) {
                    emit(MapFindEffect.MapAction.RequestLocationPermission(KEY_MAP_READY))
                } else {
                    emit(MapFindEffect.MapAction.LocationSettingsCheck(KEY_MAP_READY))
                }
            }

            FindRoadEvent.ClickCurrentLocationButton -> {
                if (locationManager.isEnabled()) {
                    emit(MapFindEffect.MapAction.RequestLocationPermission(KEY_CURRENT_LOCATION))
                } else {
                    emit(MapFindEffect.MapAction.LocationSettingsCheck(KEY_CURRENT_LOCATION))
                }
            }

            is FindRoadEvent.AllowLocationPermission -> {
                // A granted permission always continues to the settings check with the same key,
                // so both entry paths end in a settings success or fail event.
                emit(MapFindEffect.MapAction.LocationSettingsCheck(action.key))
            }

            is FindRoadEvent.DenyLocationPermission -> {
                // A denial on the map-ready path re-centers on the destination; a denial from the
                // button leaves the camera where it is.
                if (action.key == KEY_MAP_READY) {
                    emit(
                        MapFindEffect.MapAction.MoveMapCamera(
                            LatLng(state.latitude.value, state.longitude.value),
                            DEFAULT_ZOOM_SIZE
                        )
                    )
                }
            }

            is FindRoadEvent.CheckLocationSettingsSuccess -> {
                if (action.key == KEY_CURRENT_LOCATION) {
                    // The camera moves to locationManager's latitude and longitude, read right
                    // after fetchLocation returns; the destination plays no part on this path.
                    locationManager.fetchLocation(LocationEntity.LocationType.CURRENT)
                    emit(
                        MapFindEffect.MapAction.MoveMapCamera(
                            LatLng(locationManager.latitude, locationManager.longitude),
                            DEFAULT_ZOOM_SIZE
                        )
                    )
                } else if (action.key == KEY_MAP_READY) {
                    locationManager.fetchLocation(LocationEntity.LocationType.CURRENT)
                    emit(MapFindEffect.MapAction.ShowCurrentLocationMarker)
                    // The bounds span the device position and the destination, so their center is
                    // the midpoint used when the two are close.
                    val latLngBounds = LatLngBounds.Builder()
                        .include(
                            LatLng(locationManager.latitude, locationManager.longitude),
                            LatLng(state.latitude.value, state.longitude.value)
                        ).build()

                    // Distance runs from locationManager's current coordinates to the destination,
                    // truncated to whole meters.
                    val distance = distanceMeters(state.latitude.value, state.longitude.value)

                    // Close together: center on the midpoint instead of fitting both points
                    if (distance in 0..150) {
                        // Example: 150.9 m truncates to 150, so the camera moves to the midpoint
                        // at zoom 16; 151.0 m becomes 151, so the bounds are fitted instead.
                        emit(
                            MapFindEffect.MapAction.MoveMapCamera(
                                latLngBounds.center,
                                DEFAULT_ZOOM_SIZE
                            )
                        )
                    } else {
                        emit(MapFindEffect.MapAction.MoveMapFitBounds(latLngBounds))
                    }
                }
            }

            is FindRoadEvent.CheckLocationSettingsFail -> {
                // A settings failure behaves like a permission denial: only the map-ready path
                // falls back to centering on the destination.
                if (action.key == KEY_MAP_READY) {
                    emit(
                        MapFindEffect.MapAction.MoveMapCamera(
                            LatLng(state.latitude.value, state.longitude.value),
                            DEFAULT_ZOOM_SIZE
                        )
                    )
                }
            }

            FindRoadEvent.AllowLocationSettings -> {
                // Unlike the settings-success branch, this one has no key check and always runs
                // the map-ready framing.
                locationManager.fetchLocation(LocationEntity.LocationType.CURRENT)
                emit(MapFindEffect.MapAction.ShowCurrentLocationMarker)
                val latLngBounds = LatLngBounds.Builder()
                    .include(
                        LatLng(locationManager.latitude, locationManager.longitude),
                        LatLng(state.latitude.value, state.longitude.value)
                    ).build()

                val distance = distanceMeters(state.latitude.value, state.longitude.value)

                // For Int, 0 until 151 covers the same values as 0..150 above, so both framing
                // paths switch at the same distance.
                if (distance in 0 until 151) {
                    emit(
                        MapFindEffect.MapAction.MoveMapCamera(
                            latLngBounds.center,
                            DEFAULT_ZOOM_SIZE
                        )
                    )
                } else {
                    emit(MapFindEffect.MapAction.MoveMapFitBounds(latLngBounds))
                }
            }
        }
    }

    /**
     * Uses the Google Maps utility's spherical distance in meters, so the coordinates are rebuilt
     * as Google LatLng objects rather than the Naver ones used elsewhere; toInt drops the
     * fractional part.
     */
    private fun distanceMeters(lat: Double, lng: Double) = GeoMath.computeDistanceBetween(
        com.google.android.gms.maps.model.LatLng(locationManager.latitude, locationManager.longitude),
        com.google.android.gms.maps.model.LatLng(lat, lng)
    ).toInt()
}
