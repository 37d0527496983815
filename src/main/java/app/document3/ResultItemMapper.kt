package app.document3

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.data.model.document.DocumentData
import com.valdevio.dallalia.remote.network.model.response.document.DocumentResponse
import document.mapper3.toDocumentResult
import io.reactivex.rxjava3.functions.Function

/**
 * getPasswordList(params) uses this; it applies the same DocumentMappers conversion as
 * createDocumentPassword.
 */
object ResultItemMapper : Function<ResultEntity<DocumentResponse>, ResultEntity<DocumentData>> {
    override fun apply(result: ResultEntity<DocumentResponse>) = result.toDocumentResult()
}
