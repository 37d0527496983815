/*
 * Pairs a readiness flag with a map coordinate; equality compares both fields.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

import com.naver.maps.geometry.LatLng

data class NaverMapReady(val isReady: Boolean, val latLng: LatLng)
