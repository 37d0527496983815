/*
 * Wraps toResultEntity as an RxJava Function that turns a ResultEntity of checkup inspection data
 * into a ResultEntity of the domain entity, so it can be passed to map.
 */
package app.document.repository

import app.checkup.mapper.toResultEntity
import com.valdevio.dallalia.data.model.checkup.CheckupInspectionData
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.functions.Function

object ResultDataMapper : Function<ResultEntity<CheckupInspectionData.Response>, ResultEntity<CheckUpInspectionEntity.Response>> {
    override fun apply(p0: ResultEntity<CheckupInspectionData.Response>): ResultEntity<CheckUpInspectionEntity.Response> = toResultEntity(p0)
}
