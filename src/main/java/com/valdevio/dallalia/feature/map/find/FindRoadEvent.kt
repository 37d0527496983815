/*
 * Models a road-finding map screen's inputs as a closed event set, so a when over FindRoadEvent
 * can be exhaustive. Each case is either a stateless data object or a data class with one value: a
 * payload, a string key, or a map authentication failure.
 */
package com.valdevio.dallalia.feature.map.find

import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.naver.maps.map.NaverMapSdk

sealed class FindRoadEvent {

    data class EnteredScreen(val payload: FindRoadPayload) : FindRoadEvent()

    data object OnResume : FindRoadEvent()

    data object OnMapReady : FindRoadEvent()

    /**
     * The location permission and settings outcomes carry a key string, while
     * AllowLocationSettings carries none.
     */
    data class AllowLocationPermission(val key: String) : FindRoadEvent()

    data class CheckLocationSettingsSuccess(val key: String) : FindRoadEvent()

    data object AllowLocationSettings : FindRoadEvent()

    data class CheckLocationSettingsFail(val key: String) : FindRoadEvent()

    data class DenyLocationPermission(val key: String) : FindRoadEvent()

    /**
     * Wraps the exception raised when map SDK authentication fails.
     */
    data class OnAuthFailedMap(val exception: NaverMapSdk.AuthFailedException) : FindRoadEvent()

    data object ClickFindRoadButton : FindRoadEvent()

    data object ClickNavigationButton : FindRoadEvent()

    data object ClickCurrentLocationButton : FindRoadEvent()

    data object ClickCallTaxiButton : FindRoadEvent()

    data object ClickBackButton : FindRoadEvent()

    data object SelectKakaoMap : FindRoadEvent()

    data object SelectNaverMap : FindRoadEvent()

    data object SelectKakaoNavigation : FindRoadEvent()

    data object SelectNaverNavigation : FindRoadEvent()
}
