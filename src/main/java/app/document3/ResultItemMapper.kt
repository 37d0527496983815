package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import document.mapper3.DocumentMappers
import io.reactivex.rxjava3.functions.Function

/**
 * getPasswordList(params) uses this; it applies the same DocumentMappers conversion as
 * createDocumentPassword.
 */
object ResultItemMapper : Function<ResultEntity, ResultEntity> {
    override fun apply(result: ResultEntity) = DocumentMappers.toDocumentResult(result)
}
