package app.document.repository

import app.checkup.mapper.CheckUpMapper
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Uses CheckUpMapper rather than DocumentMapper. The type stays ResultEntity.
 */
object ResultDataMapper : Function<ResultEntity, ResultEntity> {
    override fun apply(p0: ResultEntity): ResultEntity = CheckUpMapper.toResultEntity(p0)
}
