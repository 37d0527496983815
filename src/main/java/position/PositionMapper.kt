package position

import com.valdevio.dallalia.data.model.hospital.PositionData
import com.valdevio.dallalia.remote.network.model.response.hospital.PositionRemote

/** A position of the API (latitude, longitude) as the data layer's. */
object PositionMapper {
    fun toPositionData(value: PositionRemote.Response): PositionData.Response =
        PositionData.Response(lat = value.lat, lng = value.lng)
}
