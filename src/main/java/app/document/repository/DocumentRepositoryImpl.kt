/*
 * Implements DocumentPasswordService by delegating each call to DocumentPasswordRepository and
 * converting some results to domain types with mapper objects or extension functions. Two calls,
 * updateDocument and searchDocuments, also rewrite isDecrypted on every non-FEE paper. A paper
 * keeps isDecrypted only when the remote value is exactly true and the stored preference string
 * PREF_DOCUMENT_PASSWORD_V2 is not empty. Observable-style calls return mapped streams, and
 * suspend calls return the delegate's result as it stands.
 */
package app.document.repository

import app.document4.DocumentPasswordRepository
import app.document5.DocumentPasswordService
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.data.model.document.DocumentData
import com.valdevio.dallalia.domain.entity.document.DocumentEntity
import document.mapper2.toDocumentResultEntity
import preference.PreferenceStore

/**
 * The preference store is read only while isDecrypted is being recomputed, so those results depend
 * on its current value at the moment each paper is mapped.
 */
class DocumentRepositoryImpl(
    private val documentRemoteDataSource: DocumentPasswordRepository,
    private val sharedPreference: PreferenceStore
) : DocumentPasswordService {

    override fun fetchDocument(inspectionId: String) =
        documentRemoteDataSource.getPasswordStatus(inspectionId)

    @Suppress("UNCHECKED_CAST")
    override suspend fun updateDocument(query: Map<*, *>): ResultEntity<DocumentEntity> {
        // Both casts are unchecked, so keys and values are not checked as Strings here. If the
        // delegate returns something that is not a ResultEntity, the outer cast throws
        // ClassCastException.
        return (documentRemoteDataSource.createDocumentPassword(query as Map<String, String>) as ResultEntity<DocumentData>).toDocumentResultEntity()
            .let {
                // Rebuilds the converted result with a copy at each level (items, then papers),
                // leaving all other fields as they were. Example: a non-FEE paper with isDecrypted
                // true and an empty preference comes out false, and one with isDecrypted null
                // comes out false whatever the preference holds.
                it.copy(
                    items = it.items
                        .map { item ->
                            item.copy(
                                papers = item.papers
                                    // 수납안내문은 패스워드 미적용 처리
                                    .map { paper ->
                                        if(paper.type == "FEE"){
                                            // FEE papers are returned untouched, so their
                                            // isDecrypted stays exactly as the server sent it,
                                            // even null.
                                            paper
                                        }else{
                                            paper.copy(
                                                isDecrypted = paper.isDecrypted == true && sharedPreference.getString("PREF_DOCUMENT_PASSWORD_V2").isNotEmpty()
                                            )
                                        }
                                    }
                            )
                        }
                )
            }
    }

    override fun fetchDocumentByKey(paperId: String, userDi: String) =
        documentRemoteDataSource.verifyPassword(paperId, userDi)

    /**
     * DeleteEnabledMapper converts each emitted DeleteEnabledData.Response into
     * DeleteEnabledEntity.Response.
     */
    override fun fetchPasswordHint(paperId: String) =
        documentRemoteDataSource.deletePassword(paperId).map(DeleteEnabledMapper)

    /**
     * ResultItemMapper converts the PaperUnread result wrapper to its domain form while keeping
     * the ResultEntity envelope.
     */
    override fun fetchAllDocuments() =
        documentRemoteDataSource.getPasswordList().map(ResultItemMapper)

    override fun deleteDocument(inspectionId: String) =
        documentRemoteDataSource.removePassword(inspectionId)

    @Suppress("UNCHECKED_CAST")
    override fun searchDocuments(param: Map<*, *>) =
        documentRemoteDataSource.updatePassword(param as Map<String, String>).map {
            // 수납안내문은 패스워드 미적용 처리
            it.copy(
                items = it.items
                    .map { item ->
                        item.copy(
                            papers = item.papers
                                .map { paper ->
                                    if(paper.type == "FEE"){
                                        paper
                                    }else{
                                        paper.copy(
                                            isDecrypted = paper.isDecrypted == true && sharedPreference.getString("PREF_DOCUMENT_PASSWORD_V2").isNotEmpty()
                                        )
                                    }
                                }
                        )
                    }
            )
        }.map { it.toDocumentResultEntity() }

    override suspend fun submitPasswordRequest(params: DocumentPasswordEntity.Request) =
        documentRemoteDataSource.submitPasswordRequest(params)

    override suspend fun verifyPassword(filter: String, pwd: String) =
        documentRemoteDataSource.checkPasswordSuspend(filter, pwd)

    override suspend fun createPassword(params: DocumentPasswordEntity.Request.Create) =
        documentRemoteDataSource.createPasswordEntry(params)

    override suspend fun changePassword(
        no: String, curPwd: String, pwd: String, enable: Boolean
    ) = documentRemoteDataSource.changePassword(no, curPwd, pwd, enable)

    /**
     * ResultDataMapper turns the CheckupInspectionData result into a CheckUpInspectionEntity
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun listDocumentsByFilter(param: Map<*, *>) =
        documentRemoteDataSource.saveSettings(param as Map<String, String>).map(ResultDataMapper)

}
