/*
 * Copies lat and lng from a PositionData response into a new PositionEntity response unchanged.
 */
package app.position.mapper

import com.valdevio.dallalia.data.model.hospital.PositionData
import com.valdevio.dallalia.domain.entity.hospital.PositionEntity

fun PositionData.Response.toEntity(): PositionEntity.Response {
    return PositionEntity.Response(
        lat = lat,
        lng = lng
    )
}
