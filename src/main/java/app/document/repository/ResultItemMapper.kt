package app.document.repository

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.data.model.document.PaperUnreadData
import com.valdevio.dallalia.domain.entity.document.PaperUnreadEntity
import document.mapper2.toPaperUnreadResultEntity
import io.reactivex.rxjava3.functions.Function

/**
 * Converts a ResultEntity of PaperUnread data into its domain form through
 * toPaperUnreadResultEntity. Being a stateless object, one instance serves every stream.
 */
object ResultItemMapper : Function<ResultEntity<PaperUnreadData.Response>, ResultEntity<PaperUnreadEntity.Response>> {
    override fun apply(it: ResultEntity<PaperUnreadData.Response>): ResultEntity<PaperUnreadEntity.Response> = it.toPaperUnreadResultEntity()
}
