/*
 * Edits an existing community feed post as a cold Flow of Result values. The title and content are
 * first checked for restricted keywords, then every image is uploaded in parallel, and only when
 * all uploads succeed is the post updated with the resulting attachments. Each failure path emits
 * an exception that carries the images with whatever URLs were obtained. A caller can pass that
 * list back in, and images that already have a URL are not uploaded again.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import app.remote.ReviewApi
import fileinfo.FileInfoManager
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import com.valdevio.dallalia.domain.entity.community.mapToRequestAttachments
import com.valdevio.dallalia.domain.usecase.review.RestrictedKeywordsException
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import com.valdevio.dallalia.shared.model.review.ReviewValidationCheck
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PutCommunityFeedUseCase(
    private val communityRepository: CommunityRepository,
    private val receptionReviewRepository: ReviewApi,
    private val fileInfoManager: FileInfoManager,
) {
    /**
     * Nothing runs until the returned flow is collected. Each collection repeats the keyword
     * check, the uploads and the update.
     */
    operator fun invoke(
        feedId: String,
        categoryId: String,
        title: String,
        content: String,
        images: List<ImageForUpload>,
    ): Flow<Result<Unit>> = flow<Result<Unit>> {
        coroutineScope {
            // Title and content are joined with a newline and checked as one comment, so a keyword
            // in either field fails the whole edit.
            val validateResult = receptionReviewRepository.checkReviewEligibility(
                ReviewValidationCheck.Request(
                    comment = "$title\n$content",
                )
            ) as ReviewValidationCheck.Response
            if (!validateResult.isCorrect) {
                val keywordsException = RestrictedKeywordsException(validateResult.wrongKeywords)
                emit(Result.failure(keywordsException))
                // Ends the flow after the single keyword failure, so no image is uploaded and the
                // post is not changed.
                return@coroutineScope
            }

            // Both maps are keyed by the image's position in images. For any index, exactly one of
            // the two maps gets an entry.
            val uploadImageResults: MutableMap<Int, String> = mutableMapOf()
            val uploadImageErrors: MutableMap<Int, Throwable> = mutableMapOf()

            // 이미지 업로드, 상황별 새 이미지 uuid 등록
            images
                .mapIndexed { index, imageForUpload ->
                    async {
                        // Each image's outcome is caught separately, so one failed upload does not
                        // cancel the other async uploads.
                        runCatching {
                            // An image that already has a non-empty uploadedUrl is kept as is,
                            // with no network call.
                            if (imageForUpload.uploadedUrl.isNotEmpty()) {
                                imageForUpload.uploadedUrl
                            } else {
                                // The same display name is sent both when requesting the upload
                                // and when sending the file.
                                val filePath = fileInfoManager.getDisplayName(imageForUpload.originUrl)
                                val imageUUID = communityRepository.uploadImage(
                                    CommunityImageEntity.Request(filename = filePath)
                                )
                                // The response from the first request is passed along with the
                                // local uri. The value this returns is stored as the image's URL.
                                communityRepository.uploadCommunityImage(
                                    CommunityImageEntity.UploadRequest(
                                        result = imageUUID as CommunityImageEntity.Response,
                                        uri = imageForUpload.originUrl,
                                        filename = filePath,
                                    )
                                )
                            }
                        }.fold(
                            onSuccess = {
                                uploadImageResults[index] = it as String
                            },
                            onFailure = {
                                uploadImageErrors[index] = it
                            }
                        )
                    }
                }.awaitAll()

            // Failed images get an empty uploadedUrl. For three images where index 1 failed,
            // indices 0 and 2 keep their URLs and index 1 is empty, so a retry uploads only index
            // 1.
            val allFileInfoForUpload = images.mapIndexed { index, imageForUpload ->
                imageForUpload.copy(uploadedUrl = uploadImageResults[index].orEmpty())
            }

            // 하나라도 업로드에 실패하면 이 상태를 추적하고 실패처리
            if (uploadImageErrors.isNotEmpty()) {
                // Emitted only after every upload has finished, so the list reflects all
                // successes.
                emit(
                    Result.failure(
                        UploadImagesFailException(allFileInfoForUpload)
                    )
                )
                return@coroutineScope
            }

            // Feed 수정
            val result = communityRepository.updatePost(
                CommunityFeedEntity.PutRequest(
                    feedId = feedId,
                    CommunityFeedEntity.PostRequest(
                        categoryId = categoryId,
                        title = title,
                        content = content,
                        attachments = allFileInfoForUpload.mapToRequestAttachments(),
                    )
                )
            )

            val createFeedError = (result as Result<Unit>).exceptionOrNull()
            if (createFeedError == null) {
                emit(Result.success(Unit))
            } else {
                // Here all images are uploaded but the update failed. The exception keeps the URLs
                // so a retry can skip the uploads.
                val imagesCreateFailedException =
                    UploadImagesSuccessButCreateFailException(allFileInfoForUpload)
                emit(Result.failure(imagesCreateFailedException))
                // The collector receives two failures in order: first the one carrying the images,
                // then the repository's own error.
                emit(Result.failure(createFeedError as Throwable))
            }
        }
    }
}
