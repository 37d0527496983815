/*
 * Uploads a batch of feed images concurrently and reports each image's outcome in one flow
 * emission. Each image either reuses its existing uploaded URL or goes through two repository
 * calls: a request built from the file's display name, then a second call that takes the first
 * response, the original URI and that name. Results are keyed by the image's position in the input
 * list, so a caller can match outcomes back to its images.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.config.ErrorCallback
import app.community4.CommunityRepository
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import com.valdevio.dallalia.shared.exception.WrongUriException
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import com.valdevio.dallalia.shared.model.community.UploadApiResult
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import fileinfo.FileInfoManager

class UploadFeedImageUseCase(
    private val communityRepository: CommunityRepository,
    private val exceptionRecorder: ErrorCallback,
    private val fileInfoManager: FileInfoManager
) {
    operator fun invoke(images: List<ImageForUpload>) = flow<UiState<UploadApiResult.Response>> {
        coroutineScope {
            // Both maps are keyed by input index, and each index lands in exactly one of them.
            val successList = mutableMapOf<Int, String>()
            val failList = mutableMapOf<Int, Throwable>()

            images.mapIndexed { index, image ->
                async {
                    runCatching {
                        // Images that already have an uploaded URL are not uploaded again
                        if (image.uploadedUrl.isNotEmpty()) return@runCatching image.uploadedUrl

                        // The display name is used both to build the first request and as the
                        // filename for the second call.
                        val postResult = fileInfoManager.getDisplayName(image.originUrl).let { uploadPath ->
                            communityRepository.uploadImage(
                                CommunityImageEntity.Request(uploadPath)
                            ).let {
                                communityRepository.uploadCommunityImage(
                                    CommunityImageEntity.UploadRequest(
                                        result = it as CommunityImageEntity.Response,
                                        uri = image.originUrl,
                                        filename = uploadPath
                                    )
                                )
                            }
                        }
                        // The second call's result becomes the image's URL; a non-String result
                        // throws here and is recorded as a failure.
                        postResult as String
                    }.onSuccess {
                        successList[index] = it
                        return@async
                    }.onFailure {
                        // Only WrongUriException is reported to the recorder, but every failure
                        // still goes into failList.
                        if (it is WrongUriException) exceptionRecorder.onError(it)
                        failList[index] = it
                        return@async
                    }
                }
            }.awaitAll()

            // Emitted only after all tasks finish, so each call yields one Success; an empty input
            // list gives two empty maps.
            emit(
                UiState.Success(
                    UploadApiResult.Response(
                        successList = successList,
                        failList = failList,
                    )
                )
            )
        }
    }.catch {
        // Exceptions raised upstream and not handled per image become a single Error state.
        emit(
            UiState.Error(it)
        )
    }
}
