package documentstore

import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import io.reactivex.Completable

/**
 * The document password (enrol, modify), as the document use cases call it.
 */
interface DocumentRepository {
    fun createPassword(params: DocumentPasswordEntity.Request.Create): Completable
    fun modifyPassword(params: DocumentPasswordEntity.Request.Modify): Completable
}
