/*
 * Sealed type whose single Response case describes one drug store: address, tel, an optional
 * weekly schedule, a map position and nearby subways. allDay and likedByMe are var, so they can be
 * changed after construction.
 */
package com.valdevio.dallalia.data.model.drugstore

import com.valdevio.dallalia.data.model.hospital.PositionData
import com.valdevio.dallalia.data.model.subway.SubwayData
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

sealed class DrugStoreData {
    /**
     * The nullable schedule, subways, bCodeAddress and hospitalLocation have no default, so every
     * caller must pass them.
     */
    data class Response(
        val id: String,
        val address: String,
        val title: String,
        val tel: String,
        val schedule: List<DayOfWeekEntity.Response>?,
        var allDay: Boolean = false,
        val position: PositionData.Response,
        val subways: List<SubwayData.Response>?,
        val etc: String? = null,
        var likedByMe: Boolean = false,
        val bCodeAddress: String?,
        val holiday: Boolean = false,
        val isUse2D: Boolean = false,
        val isUseAutoFac: Boolean = false,
        val open: Boolean = false,
        val hospitalLocation: PositionData.Response?
    ) : DrugStoreData()
}
