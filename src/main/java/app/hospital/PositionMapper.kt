/*
 * Converts a presentation Position into a PositionEntity request, copying lat and lng unchanged.
 */
package app.hospital

import com.valdevio.dallalia.presentation.model.Position
import com.valdevio.dallalia.shared.model.hospital.PositionEntity

fun Position.toRequest(): PositionEntity.Request {
    return PositionEntity.Request(
        lat = lat,
        lng = lng
    )
}
