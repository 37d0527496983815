package subway

import com.valdevio.dallalia.data.model.subway.LineData
import com.valdevio.dallalia.data.model.subway.SubwayData
import com.valdevio.dallalia.remote.network.model.response.subway.SubwayResponse
import position.PositionMapper

/** The subway stations near a place (each with its lines) as the data layer's. */
object SubwayMapper {
    fun toSubwayDataList(values: List<SubwayResponse.Response>): List<SubwayData.Response> = values.map { subway ->
        SubwayData.Response(
            line = subway.line?.map { LineData.Response(it.title, it.code, it.location?.let(PositionMapper::toPositionData)) },
            title = subway.title,
        )
    }
}
