package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

import com.google.android.gms.maps.model.LatLng

/**
 * @count 구글맵 이벤트 버스
 */
data class RequestReverseGeoCode(
        val latLng : LatLng,
        val currentMapZoomLevel : Float
)
