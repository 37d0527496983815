/*
 * Sends four fields of PostPaperDownloadParams to changePassword on DocumentPasswordService and
 * casts the return to an image response. execute wraps the call in an RxJava Single, and invoke
 * emits one kotlin Result from a cold flow.
 */
package com.valdevio.dallalia.domain.usecase.document

import com.valdevio.dallalia.domain.usecase.document.params.PostPaperDownloadParams
import com.valdevio.dallalia.shared.model.image.ImageEntity
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.rxSingle
import app.document5.DocumentPasswordService

class PostPaperDownloadUseCase(
    private val documentRepository: DocumentPasswordService
) {
    /**
     * An exception from changePassword, or a return that is not an ImageEntity.Response, becomes
     * the Single's error.
     */
    fun execute(params: PostPaperDownloadParams): Single<ImageEntity.Response> = rxSingle {
        (documentRepository.changePassword(
            params.paperId, params.userDi, params.paperPassword, params.isAgree
        )) as ImageEntity.Response
    }

    suspend operator fun invoke(params: PostPaperDownloadParams): Flow<kotlin.Result<ImageEntity.Response>> =
        flow {
            // runCatching turns any exception from changePassword into a failed Result, so
            // collectors get the failure as a value rather than a flow error.
            emit((runCatching {
                documentRepository.changePassword(
                    params.paperId, params.userDi, params.paperPassword, params.isAgree
                )
            }) as Result<ImageEntity.Response>)
        }
}
