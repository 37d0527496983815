/*
 * Models a drug store record for the domain layer inside a sealed class whose only shown variant
 * is Response. Members marked override fulfil the Medical contract, so stores can be handled
 * alongside other Medical items.
 */
package com.valdevio.dallalia.domain.entity.drugstore

import com.valdevio.dallalia.domain.entity.hospital.PositionEntity
import com.valdevio.dallalia.domain.entity.subway.SubwayEntity
import com.valdevio.dallalia.shared.model.base.Medical
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

sealed class DrugStoreEntity {
    /**
     * allDay and likedByMe are var, so callers can change them after creation. currentLocation
     * uses the shared-model PositionEntity, unlike position and hospitalLocation, and falls back
     * to a fixed coordinate pair when omitted.
     */
    data class Response(
        override val id: String,
        override val address: String,
        override val title: String,
        override val tel: String,
        val schedule: List<DayOfWeekEntity.Response>?,
        var allDay: Boolean = false,
        val position: PositionEntity.Response,
        val subways: List<SubwayEntity.Response>?,
        val etc: String? = null,
        var likedByMe: Boolean = false,
        override val bCodeAddress: String?,
        override val holiday: Boolean = false,
        val isUse2D: Boolean = false,
        val isUseAutoFac: Boolean = false,
        val open: Boolean = false,
        val hospitalLocation: PositionEntity.Response?,
        val currentLocation: com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response =
            com.valdevio.dallalia.shared.model.hospital.PositionEntity.Response(
                127.02763,
                37.497999
            ),
        override val isLastItem: Boolean
    ) : Medical
}
