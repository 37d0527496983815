package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import document.mapper3.DocumentMappers
import io.reactivex.rxjava3.functions.Function

/**
 * The no-argument getPasswordList uses this on the unread-papers result.
 */
object ResultOptionMapper : Function<ResultEntity, ResultEntity> {
    override fun apply(result: ResultEntity) = DocumentMappers.toPaperUnreadResult(result)
}
