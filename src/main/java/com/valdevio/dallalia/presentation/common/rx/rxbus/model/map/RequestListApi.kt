/*
 * Holds a latitude, a longitude and an optional bounds string that may be null.
 */
package com.valdevio.dallalia.presentation.common.rx.rxbus.model.map

data class RequestListApi(val lat: Double, val lng: Double, val bounds: String?)
