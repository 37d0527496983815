package com.valdevio.dallalia.feature.map.find

import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds

/**
 * Sealed, so a `when` used as an expression over MapFindEffect must cover every subtype; adding a
 * new effect fails compilation until each such handler deals with it.
 */
sealed class MapFindEffect {
    /**
     * Kept apart from MapAction so handlers can match the start group as one branch, separately
     * from map and UI actions.
     */
    sealed class StartEffect : MapFindEffect() {
        /**
         * Carries the FindRoadPayload unchanged.
         */
        data class Init(val payload: FindRoadPayload) : StartEffect()
    }

    /**
     * Subtypes with fields are data classes, equal whenever all their fields match; the data
     * objects are singletons, so two emissions of the same one are always equal.
     */
    sealed class MapAction : MapFindEffect() {
        /**
         * 현재 위치 권한 요청
         * @param key - 해당 결정에 대한 id
         */
        data class RequestLocationPermission(val key: String) : MapAction()

        /**
         * 위치 설정 확인
         * @param key - 해당 결정에 대한 id
         */
        data class LocationSettingsCheck(val key: String) : MapAction()

        /**
         * 현재 위치를 나타내는 마커를 보여준다.
         */
        data object ShowCurrentLocationMarker : MapAction()

        /**
         * 특정 위도 경도로 marker update
         */
        data class UpdateMarker(
            val type: FindRoadType,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 특정 위도경도와 zoom level 로 지도 카메라 이동
         */
        data class MoveMapCamera(
            val naverLatLng: LatLng,
            val zoomLevel: Double
        ) : MapAction()

        /**
         * 주어진 bounds 에 맞게 지도 카메라 이동
         */
        data class MoveMapFitBounds(val latLngBounds: LatLngBounds) : MapAction()

        /**
         * 지도 선택 dialog 를 보여준다.
         */
        data object ShowSelectMapDialog : MapAction()

        /**
         * 네비게이션 선택 dialog 를 보여준다.
         */
        data object ShowSelectNavigationDialog : MapAction()

        /**
         * 네이버 네비게이션 연결
         */
        data class NaviToNaverNavigation(
            val title: String,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 네이버 지도 연결
         */
        data class NaviToNaverMap(
            val title: String,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 카카오 네비로 연결
         */
        data class NaviToKakaoNavigation(
            val title: String,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 카카오 지도로 연결
         */
        data class NaviToKakaoMap(
            val title: String,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 카카오 택시로 연결
         */
        data class NaviToKakaoTaxi(
            val title: String,
            val latitude: Double,
            val longitude: Double
        ) : MapAction()

        /**
         * 지도 로드 실패 alert
         */
        data object ShowLoadMapFailDialog : MapAction()

        /**
         * 화면을 종료한다.
         */
        data object Finish : MapAction()
    }
}
