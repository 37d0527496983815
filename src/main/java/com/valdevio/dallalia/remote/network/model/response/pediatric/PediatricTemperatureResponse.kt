/*
 * Pairs optional body temperature and fever reducer data with a required child; the history-header
 * flag defaults to false.
 */
package com.valdevio.dallalia.remote.network.model.response.pediatric

data class PediatricTemperatureResponse(
    val bodyTemperature: BodyTemperature? = null,
    val feverReducer: PediatricFeverReducerResponse? = null,
    var child: PediatricChildResponse,
    var isVisibilityHistoryHeader: Boolean = false
)
