/*
 * Converts drugstore network responses into data-layer models, field by field. mapResult and
 * mapResultEntity copy the paging fields and send their item lists through mapItems. mapItems
 * calls toDrugStoreData for each item, which passes position and subway conversion on to
 * PositionMapper and SubwayMapper.
 */
package app.drugstore.mapping

import com.valdevio.dallalia.data.model.drugstore.DrugStoreData
import com.valdevio.dallalia.remote.network.model.response.drugstore.DrugstoreResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.drugstore.DrugstoreResult
import position.PositionMapper
import subway.SubwayMapper

/**
 * 약국 API 응답 모델을 데이터 모델로 옮기는 매핑 함수 모음.
 */
object DrugstoreMapper {

    /**
     * Paging counts and holiday are copied unchanged; only the items are converted.
     */
    fun mapResult(result: DrugstoreResult<DrugstoreResponse.Response>): DrugstoreResult<DrugStoreData.Response> = DrugstoreResult(
        skip = result.skip,
        limit = result.limit,
        totalCount = result.totalCount,
        holiday = result.holiday,
        items = mapItems(result.items)
    )

    /**
     * Keeps the item order; an empty list maps to an empty list.
     */
    fun mapItems(items: List<DrugstoreResponse.Response>): List<DrugStoreData.Response> =
        items.map(::toDrugStoreData)

    fun toDrugStoreData(source: DrugstoreResponse.Response): DrugStoreData.Response {
        // position is always mapped, while subways and hospitalLocation stay null when the source
        // is null, without calling the mappers.
        return DrugStoreData.Response(
            id = source.id,
            address = source.address,
            title = source.title,
            tel = source.tel,
            schedule = source.schedule,
            allDay = source.allDay,
            position = PositionMapper.toPositionData(source.position),
            subways = source.subways?.let(SubwayMapper::toSubwayDataList),
            etc = source.etc,
            likedByMe = source.likedByMe,
            bCodeAddress = source.bCodeAddress,
            holiday = source.holiday,
            isUse2D = source.isUse2D,
            isUseAutoFac = source.isUseAutoFac,
            open = source.open,
            hospitalLocation = source.hospitalLocation?.let(PositionMapper::toPositionData)
        )
    }

    /**
     * Works the same as mapResult for the ResultEntity wrapper, but no holiday is set.
     */
    fun mapResultEntity(entity: ResultEntity<DrugstoreResponse.Response>): ResultEntity<DrugStoreData.Response> = ResultEntity(
        totalCount = entity.totalCount,
        skip = entity.skip,
        limit = entity.limit,
        items = mapItems(entity.items)
    )
}
