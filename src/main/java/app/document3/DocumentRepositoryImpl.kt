/*
 * Implements DocumentPasswordRepository by forwarding each call to DocumentApi, mixing RxJava
 * streams with suspend functions. Rx results are converted through the stateless Function objects
 * in this package, while several suspend calls run inside runCatchingSuspend instead. The class
 * holds nothing but the injected service, so its calls need no particular order.
 */
package app.document3

import app.coroutine.runCatchingSuspend
import app.document4.DocumentPasswordRepository
import app.remote.api.DocumentApi
import com.valdevio.dallalia.remote.network.model.request.document.DocumentPaperRequest
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity.Request.Create
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity.Request.Modify
import document.mapper3.toDocumentResult
import io.reactivex.rxjava3.core.Completable

class DocumentRepositoryImpl(
    private val documentService: DocumentApi
) : DocumentPasswordRepository {

    /**
     * Reads unread papers and maps them with ResultOptionMapper.
     */
    override fun getPasswordList() = documentService.getUnreadPapers()
        .map(ResultOptionMapper)

    /**
     * Returns the service's inspection stream unchanged, with no mapping step.
     */
    override fun getPasswordStatus(inspectionId: String) = documentService.fetchInspection(inspectionId)

    override suspend fun createDocumentPassword(params: Map<String, String>) = documentService.getPapers(params).toDocumentResult()

    /**
     * The request's subtype picks the endpoint: Create goes to the create call and Modify to the
     * modify call, both inside runCatchingSuspend.
     */
    override suspend fun submitPasswordRequest(request: DocumentPasswordEntity.Request) = runCatchingSuspend {
        when(request) {
            is Create -> documentService.createPaperPassword(request)
            is Modify -> documentService.modifyPaperPassword(request)
        }
    }

    /**
     * Sends a delete request for the paper, with only userDi set in the request body.
     */
    override suspend fun checkPasswordSuspend(paperId: String, userDi: String) = runCatchingSuspend {
        documentService.deletePaper(paperId, DocumentPaperRequest(userDi = userDi))
    }

    /**
     * Sends the Create request to the password-verification endpoint, not to the create endpoint
     * that submitPasswordRequest uses.
     */
    override suspend fun createPasswordEntry(create: Create) = runCatchingSuspend {
        documentService.verifyPaperPassword(create)
    }

    /**
     * Fetches the paper itself, passing userDi as a plain argument rather than in a request body.
     */
    override fun verifyPassword(paperId: String, userDi: String)
            = documentService.getPaper(paperId, userDi)

    /**
     * Only asks the service whether the paper can be deleted, then maps the answer with
     * DeleteEnabledMapFunction; nothing is deleted here.
     */
    override fun deletePassword(paperId: String)
            = documentService.checkDeletionAvailability(paperId).map(DeleteEnabledMapFunction)

    /**
     * This is not wrapped in runCatchingSuspend, unlike its neighbours. A null paperPassword is
     * passed through in the body.
     */
    override suspend fun changePassword(
        paperId: String,
        userDi: String,
        paperPassword: String?,
        isAgree: Boolean
    ) = documentService.downloadPaper(
        paperId = paperId,
        documentPaperRequest = DocumentPaperRequest(
            userDi = userDi,
            paperPassword = paperPassword,
            isAgree = isAgree
        )
    )

    /**
     * Same request as saveSettings, but the result goes through ResultItemMapper instead of
     * ResultDataMapper.
     */
    override fun updatePassword(params: Map<String, String>)
            = documentService
        .getPapersSingle(params)
        .map(ResultItemMapper)

    /**
     * Marks the inspection complete through the service, which yields a Completable carrying no
     * value.
     */
    override fun removePassword(inspectionId: String): Completable = documentService.completeInspection(inspectionId)

    override fun saveSettings(params: Map<String, String>)
            = documentService
        .getPapersSingle(params)
        .map(ResultDataMapper)
}
