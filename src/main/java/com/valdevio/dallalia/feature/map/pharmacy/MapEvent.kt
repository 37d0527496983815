/*
 * Defines the closed set of events the pharmacy map screen can raise, from lifecycle,
 * location-settings and permission results to camera, marker, list and panel interactions. Events
 * tied to the map view carry a snapshot of it: the visible bounds, camera target and zoom, or the
 * clicked marker with the map's projection. Because MapEvent is sealed, a when expression over it
 * must cover every case or add an else branch.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.NaverMapSdk
import com.naver.maps.map.Projection
import com.naver.maps.map.overlay.Marker
import app.badge2.Labeled

sealed class MapEvent {
    data object OnResume : MapEvent()

    data object OnMapReady : MapEvent()

    data object CheckLocationSettingsSuccess : MapEvent()

    data object AllowLocationSettings : MapEvent()

    data object AllowLocationPermission : MapEvent()

    data object DenyLocationPermission : MapEvent()

    /**
     * Carries the same bounds, camera target and zoom fields as OnCameraIdle.
     */
    data class ClickAllDayFilterButton(
        val latLngBounds: LatLngBounds,
        val cameraPosition: LatLng,
        val zoom: Double,
    ) : MapEvent()

    data object ClickCurrentLocationButton : MapEvent()

    data class OnCameraIdle(
        val latLngBounds: LatLngBounds,
        val cameraPosition: LatLng,
        val zoom: Double,
    ) : MapEvent()

    data class OnAuthFailedMap(
        val exception: NaverMapSdk.AuthFailedException,
    ) : MapEvent()

    data object StartAnimation : MapEvent()

    /**
     * Names the PanelState tied to the animation that ended.
     */
    data class EndAnimation(
        val type: PanelState,
    ) : MapEvent()

    data class ClickMarker(
        val marker: Marker,
        val projection: Projection,
    ) : MapEvent()

    data class ClickMedicalItem(
        val item: Labeled,
    ) : MapEvent()

    data object ClickPharmacyDetailInfo : MapEvent()

    data object ClickMap : MapEvent()

    data object ClickCloseButton : MapEvent()
}
