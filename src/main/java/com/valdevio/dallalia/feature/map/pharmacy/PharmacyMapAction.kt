/*
 * Defines every message for the pharmacy map screen, in two branches. PharmacyMapEffect values are
 * one-off commands for the map view: asking for location permission, moving the camera, adding or
 * removing markers, opening dialogs, navigating or finishing. Each FetchAction value carries one
 * new value for a matching field of PharmacyMapState. Every variant overrides toString with the
 * same Name(field=value) form that a data class or data object would produce.
 */
package com.valdevio.dallalia.feature.map.pharmacy

import app.map.pharmacy.Pharmacy
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.overlay.Marker

/**
 * Because the root and both branches are sealed, a when over PharmacyMapAction can be exhaustive
 * without an else branch, so adding a variant makes every such when fail to compile until it
 * handles the new case.
 */
sealed class PharmacyMapAction {

    /**
     * Effects carry map-library objects such as CameraUpdate and Marker, or plain ids and texts,
     * and none of them maps to a state field, so each describes something to do once rather than
     * something to keep.
     */
    sealed class PharmacyMapEffect : PharmacyMapAction() {
        data object RequestLocationPermission : PharmacyMapEffect() {
            override fun toString(): String = "RequestLocationPermission"
        }

        data object CheckLocationSettings : PharmacyMapEffect() {
            override fun toString(): String = "CheckLocationSettings"
        }

        data object SetCameraIdleListener : PharmacyMapEffect() {
            override fun toString(): String = "SetCameraIdleListener"
        }

        data class MoveMapCamera(val cameraUpdate: CameraUpdate) : PharmacyMapEffect() {
            override fun toString(): String = "MoveMapCamera(cameraUpdate=$cameraUpdate)"
        }

        data class ShowMarkers(val markers: List<Marker>) : PharmacyMapEffect() {
            override fun toString(): String = "ShowMarkers(markers=$markers)"
        }

        data class RemoveMarkers(val markers: List<Marker>) : PharmacyMapEffect() {
            override fun toString(): String = "RemoveMarkers(markers=$markers)"
        }

        data object ShowCurrentLocationMarker : PharmacyMapEffect() {
            override fun toString(): String = "ShowCurrentLocationMarker"
        }

        /**
         * Takes a whole list of pharmacies, unlike NaviToPharmacyDetail, which takes only an id
         * string.
         */
        data class ShowOverlapListDialog(val pharmacies: List<Pharmacy>) :
            PharmacyMapEffect() {
            override fun toString(): String = "ShowOverlapListDialog(pharmacies=$pharmacies)"
        }

        data class StartAnimation(val type: PanelState) : PharmacyMapEffect() {
            override fun toString(): String = "StartAnimation(type=$type)"
        }

        data object ShowLoadMapFailDialog : PharmacyMapEffect() {
            override fun toString(): String = "ShowLoadMapFailDialog"
        }

        data class NaviToPharmacyDetail(val id: String) : PharmacyMapEffect() {
            override fun toString(): String = "NaviToPharmacyDetail(id=$id)"
        }

        data class ShowSnackBar(val message: String) : PharmacyMapEffect() {
            override fun toString(): String = "ShowSnackBar(message=$message)"
        }

        data object Finish : PharmacyMapEffect() {
            override fun toString(): String = "Finish"
        }
    }

    /**
     * Each variant maps one-to-one onto a PharmacyMapState field; for example, FetchTitle carries
     * title and FetchPharmacyDetailInfoVisible carries isDetailInfoVisible. FetchSelectedBounds
     * takes a non-null LatLngBounds even though the state field is nullable.
     */
    sealed class FetchAction : PharmacyMapAction() {
        data class FetchAllDayFilterSelected(val isSelected: Boolean) : FetchAction() {
            override fun toString(): String = "FetchAllDayFilterSelected(isSelected=$isSelected)"
        }

        data class FetchAllDayFilterCollapsed(val isCollapsed: Boolean) : FetchAction() {
            override fun toString(): String = "FetchAllDayFilterCollapsed(isCollapsed=$isCollapsed)"
        }

        data class FetchCurrentPharmacies(val pharmacies: List<Pharmacy>) : FetchAction() {
            override fun toString(): String = "FetchCurrentPharmacies(pharmacies=$pharmacies)"
        }

        data class FetchTitle(val title: String) : FetchAction() {
            override fun toString(): String = "FetchTitle(title=$title)"
        }

        data class FetchSelectedBounds(val latLngBounds: LatLngBounds) : FetchAction() {
            override fun toString(): String = "FetchSelectedBounds(latLngBounds=$latLngBounds)"
        }

        data class FetchDuringAnimation(val isDuringAnimation: Boolean) : FetchAction() {
            override fun toString(): String = "FetchDuringAnimation(isDuringAnimation=$isDuringAnimation)"
        }

        data class FetchPharmacyDetailInfo(val pharmacyDetailInfo: PharmacyDetailInfo) : FetchAction() {
            override fun toString(): String = "FetchPharmacyDetailInfo(pharmacyDetailInfo=$pharmacyDetailInfo)"
        }

        data class FetchPharmacyDetailInfoVisible(val visible: Boolean) : FetchAction() {
            override fun toString(): String = "FetchPharmacyDetailInfoVisible(visible=$visible)"
        }
    }
}
