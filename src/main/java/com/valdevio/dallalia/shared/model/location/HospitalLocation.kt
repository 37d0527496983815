/*
 * Carries one hospital location entry with addresses, coordinates, nearby subways, display titles
 * and an isExpanded flag.
 */
package com.valdevio.dallalia.shared.model.location

import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.subway.SubWayEntity

sealed class HospitalLocation {
    data class Response(
        val address: String?,
        val roadAddress: String?,
        val position: PositionEntity.Response?,
        val subways: List<SubWayEntity.Response>?,
        val isHospital: Boolean,
        val groupType: String,
        val title: String?,
        val subTitle: String?,
        val littleTitle: String,
        val isExpanded: Boolean
    ) : HospitalLocation() {
        companion object {
            /**
             * Default value: nullable fields are null, subways is an empty list, non-null strings
             * are empty and both flags are false.
             */
            val EMPTY = Response(null, null, null, emptyList(), false, "", null, "", "", false)
        }
    }
}
