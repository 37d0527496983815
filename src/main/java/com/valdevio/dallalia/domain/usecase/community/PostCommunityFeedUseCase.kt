/*
 * Posts a community feed entry in three ordered stages: it checks the title and content for
 * restricted keywords, uploads the images concurrently, then creates the post with the resulting
 * attachments. Each stage only runs if the previous one succeeded, and a stage that fails emits a
 * failure result and ends the flow. The concurrent uploads share two index-keyed maps, which are
 * read only after every upload has finished.
 */
package com.valdevio.dallalia.domain.usecase.community

import app.community4.CommunityRepository
import fileinfo.FileInfoManager
import app.remote.ReviewApi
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

class PostCommunityFeedUseCase(
    private val communityRepository: CommunityRepository,
    private val receptionReviewRepository: ReviewApi,
    private val fileInfoManager: FileInfoManager
) {
    operator fun invoke(
        categoryId: String, title: String, content: String, images: List<ImageForUpload>
    ): Flow<Result<CommunityFeedEntity.Response>> = flow<Result<CommunityFeedEntity.Response>> {
        coroutineScope {
            // 0. 금칙어 검사
            val checkText = "$title\n$content"

            // Title and content are joined into one text and checked in one request, so "A" and
            // "B" are sent as "A\nB". A result that is not a Response makes the cast throw, and
            // that exception ends the flow.
            val validationResult =
                receptionReviewRepository.checkReviewEligibility(ReviewValidationCheck.Request(checkText)) as ReviewValidationCheck.Response

            if (!validationResult.isCorrect) {
                // The failure carries the offending keywords, and returning here means no image is
                // uploaded.
                emit(Result.failure(RestrictedKeywordsException(validationResult.wrongKeywords)))
                return@coroutineScope
            }

            // 1. 각 이미지들 업로드
            val successUploadImages = mutableMapOf<Int, String>()
            val failUploadImages = mutableMapOf<Int, Throwable>()
            // Each image gets its own async child. Results are keyed by list position, so their
            // order is kept no matter which upload finishes first.
            val uploadDeferreds = images.mapIndexed { index, imageForUpload ->
                async {
                    try {
                        // An image that already has a non-empty uploadedUrl is reused and not
                        // uploaded again.
                        val successUrl = if (imageForUpload.uploadedUrl.isNotEmpty()) {
                            imageForUpload.uploadedUrl
                        } else {
                            val originUrl = imageForUpload.originUrl
                            val filePath = fileInfoManager.getDisplayName(originUrl)
                            // Uploading takes two calls: uploadImage with the display name, then
                            // uploadCommunityImage with that response, the origin URL and the
                            // name. The second call's result becomes the image URL.
                            val imageUrl = communityRepository.uploadImage(
                                CommunityImageEntity.Request(filePath)
                            )
                            communityRepository.uploadCommunityImage(
                                CommunityImageEntity.UploadRequest(
                                    imageUrl as CommunityImageEntity.Response, originUrl, filePath
                                )
                            )
                        }
                        successUploadImages[index] = successUrl as String
                    } catch (e: Throwable) {
                        // Catching here records the error by index and keeps one failed upload
                        // from failing awaitAll or its siblings.
                        failUploadImages[index] = e
                    }
                }
            }

            uploadDeferreds.awaitAll()

            // 2. map image results
            val uploadImageForUploads = images.mapIndexed { index, imageForUpload ->
                val uploadedUrl = successUploadImages[index] ?: ""
                // A failed image gets an empty uploadedUrl. For three images where index 1 fails,
                // the list has URLs at 0 and 2 and an empty one at 1.
                imageForUpload.copy(uploadedUrl = uploadedUrl)
            }

            // 3. check upload result
            if (failUploadImages.isNotEmpty()) {
                // A single failed upload is enough to stop post creation. The exception carries
                // the list with the partial URLs.
                emit(Result.failure(UploadImagesFailException(uploadImageForUploads)))
                return@coroutineScope
            }

            // 4. 게시글 게시
            runCatching {
                communityRepository.createPost(
                    CommunityFeedEntity.PostRequest(
                        categoryId, title, content, uploadImageForUploads.mapToRequestAttachments()
                    )
                )
            }.onSuccess {
                emit(Result.success(it) as Result<CommunityFeedEntity.Response>)
            }.onFailure {
                // A failed createPost emits two results in order: first the wrapper holding the
                // uploaded images, then the original error.
                emit(Result.failure(UploadImagesSuccessButCreateFailException(uploadImageForUploads)))
                emit(Result.failure(it))
            }
        }
    }
}
