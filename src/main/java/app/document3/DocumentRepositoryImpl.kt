package app.document3

import app.coroutine.runCatchingSuspend
import app.document4.DocumentPasswordRepository
import app.remote.api.DocumentApi
import com.valdevio.dallalia.remote.network.model.request.document.DocumentPaperRequest
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity.Request.Create
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity.Request.Modify
import document.mapper3.DocumentMappers
import io.reactivex.rxjava3.core.Completable

/**
 * Each override forwards to a single documentService call. The DocumentApi call it makes, not the
 * override name, decides the request sent.
 */
class DocumentRepositoryImpl(
    private val documentService: DocumentApi
) : DocumentPasswordRepository {

    /**
     * The no-argument overload reads unread papers and maps them with ResultOptionMapper.
     */
    override fun getPasswordList() = documentService.getUnreadPapers()
        .map(ResultOptionMapper)

    override fun getPasswordStatus(inspectionId: String) = documentService.fetchInspection(inspectionId)

    /**
     * This is not wrapped in runCatchingSuspend, so a failure in getPapers or the mapper
     * propagates to the caller.
     */
    override suspend fun createDocumentPassword(params: Map<String, Any>) = DocumentMappers.toDocumentResult(documentService.getPapers(params))

    /**
     * This when is the lambda's result, so it must be exhaustive. A new Request subtype needs its
     * own branch here.
     */
    override suspend fun submitPasswordRequest(request: DocumentPasswordEntity.Request) = runCatchingSuspend {
        when(request) {
            is Create -> documentService.createPaperPassword(request)
            is Modify -> documentService.modifyPaperPassword(request)
        }
    }

    override suspend fun checkPasswordSuspend(paperId: String, password: String) = runCatchingSuspend {
        documentService.deletePaper(paperId, DocumentPaperRequest(password = password))
    }

    override suspend fun createPasswordEntry(create: Create) = runCatchingSuspend {
        documentService.verifyPaperPassword(create)
    }

    override fun verifyPassword(paperId: String, userDi: String)
            = documentService.getPaper(paperId, userDi)

    override fun deletePassword(paperId: String)
            = documentService.checkDeletionAvailability(paperId).map(DeleteEnabledMapFunction)

    /**
     * This is not wrapped in runCatchingSuspend, unlike its neighbours. A null modifyPassword is
     * passed through in the body.
     */
    override suspend fun changePassword(
        paperId: String,
        password: String,
        modifyPassword: String?,
        couldPrint: Boolean
    ) = documentService.downloadPaper(
        paperId = paperId,
        body = DocumentPaperRequest(
            password = password,
            modifyPassword = modifyPassword,
            couldPrint = couldPrint
        )
    )

    /**
     * Same request as updatePassword, but the result goes through ResultItemMapper instead of
     * ResultDataMapper.
     */
    override fun getPasswordList(params: Map<String, Any>)
            = documentService
        .getPapersSingle(params)
        .map(ResultItemMapper)

    override fun removePassword(inspectionId: String): Completable = documentService.completeInspection(inspectionId)

    override fun updatePassword(params: Map<String, Any>)
            = documentService
        .getPapersSingle(params)
        .map(ResultDataMapper)
}
