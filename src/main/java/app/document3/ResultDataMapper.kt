package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import document.mapper3.DocumentMappers
import io.reactivex.rxjava3.functions.Function

/**
 * updatePassword uses this to turn its paper results into the checkup inspection result.
 */
object ResultDataMapper : Function<ResultEntity, ResultEntity> {
    override fun apply(result: ResultEntity) = DocumentMappers.toCheckupInspectionResult(result = result)
}
