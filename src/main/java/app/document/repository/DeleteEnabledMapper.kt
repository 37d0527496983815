/*
 * Adapts the data-layer DeleteEnabledData response to the domain entity as an RxJava Function, so
 * it can be passed straight to map on a stream.
 */
package app.document.repository

import com.valdevio.dallalia.data.model.document.DeleteEnabledData
import com.valdevio.dallalia.domain.entity.document.DeleteEnabledEntity
import document.mapper2.toDeleteEnabledEntity
import io.reactivex.rxjava3.functions.Function

object DeleteEnabledMapper : Function<DeleteEnabledData.Response, DeleteEnabledEntity.Response> {
    override fun apply(it: DeleteEnabledData.Response): DeleteEnabledEntity.Response =
        it.toDeleteEnabledEntity()
}
