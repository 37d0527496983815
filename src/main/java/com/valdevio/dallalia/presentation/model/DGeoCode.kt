package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.model.geocoding.Area

/**
 * GeoCode 결과 모델 (area1: 시도, area2: 시군구, area3: 동면)
 */
data class DGeoCode(val area1: Area?, val area2: Area?, val area3: Area?, val area4: Area?) {

    /**
     * Each getter gives null when its area is absent; area4 has none.
     */
    fun getSido() = area1?.name

    fun getSigugun() = area2?.name

    fun getDongmyun() = area3?.name
}
