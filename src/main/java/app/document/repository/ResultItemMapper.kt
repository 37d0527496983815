package app.document.repository

import com.valdevio.dallalia.shared.model.base.ResultEntity
import document.mapper2.DocumentMapper
import io.reactivex.rxjava3.functions.Function

/**
 * Passes each ResultEntity through toPaperUnreadResultEntity, for use in an RxJava map().
 */
object ResultItemMapper : Function<ResultEntity, ResultEntity> {
    override fun apply(it: ResultEntity): ResultEntity = DocumentMapper.toPaperUnreadResultEntity(it)
}
