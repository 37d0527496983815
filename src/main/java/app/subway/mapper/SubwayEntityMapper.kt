package app.subway.mapper

import app.position.mapper.toEntity
import com.valdevio.dallalia.data.model.subway.SubwayData
import com.valdevio.dallalia.domain.entity.subway.LineEntity
import com.valdevio.dallalia.domain.entity.subway.SubwayEntity

/** The data layer's stations and their lines as domain entities, in the same order. */
fun List<SubwayData.Response>.toSubwayEntities(): List<SubwayEntity.Response> = map { subway ->
    SubwayEntity.Response(
        line = subway.line?.map { LineEntity.Response(it.title, it.code, it.location?.toEntity()) },
        title = subway.title,
    )
}
