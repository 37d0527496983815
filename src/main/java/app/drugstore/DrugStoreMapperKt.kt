/*
 * Maps drugstore data-layer records into domain entities field by field, handing the position,
 * subway and hospital-location fields to their own mappers. The paged wrappers, DrugstoreResult
 * and ResultEntity, copy their paging fields unchanged. They send their item lists through
 * toEntities, which calls the single-item toEntity on each element in order.
 */
package app.drugstore

import app.position.mapper.toEntity
import app.subway.mapper.toSubwayEntities
import com.valdevio.dallalia.data.model.drugstore.DrugStoreData
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.drugstore.DrugstoreResult

/**
 * Every mapped entity starts with isLastItem false, whatever the source data.
 */
fun DrugStoreData.Response.toEntity(): DrugStoreEntity.Response = DrugStoreEntity.Response(
    id = this.id,
    address = this.address,
    title = this.title,
    tel = this.tel,
    schedule = this.schedule,
    allDay = this.allDay,
    position = this.position.toEntity(),
    subways = this.subways?.toSubwayEntities(),
    etc = this.etc,
    likedByMe = this.likedByMe,
    bCodeAddress = this.bCodeAddress,
    holiday = this.holiday,
    isUse2D = this.isUse2D,
    isUseAutoFac = this.isUseAutoFac,
    open = this.open,
    hospitalLocation = this.hospitalLocation?.toEntity(),
    isLastItem = false
)

/**
 * Paging values and the holiday flag pass through as-is, so only the items change type.
 */
fun DrugstoreResult<DrugStoreData.Response>.toResult(): DrugstoreResult<DrugStoreEntity.Response> =
    DrugstoreResult(
        skip = this.skip,
        limit = this.limit,
        totalCount = this.totalCount,
        holiday = this.holiday,
        items = this.items.toEntities()

    )

/**
 * Builds a new list in the source order; an empty input gives an empty list.
 */
fun List<DrugStoreData.Response>.toEntities(): List<DrugStoreEntity.Response> {
    val list = mutableListOf<DrugStoreEntity.Response>()
    this.forEach {
        list.add(it.toEntity())
    }
    return list
}

/**
 * totalCount, skip and limit are passed by position, so their order must keep matching the
 * ResultEntity constructor's parameter order.
 */
fun ResultEntity<DrugStoreData.Response>.toResultEntity(): ResultEntity<DrugStoreEntity.Response> {
    return ResultEntity(
        this.totalCount,
        this.skip,
        this.limit,
        items = this.items.toEntities()
    )
}
