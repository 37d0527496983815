/*
 * Implements the community data source by forwarding each member to a CommunityApi call and
 * returning that call's result. Three members, getPostDetail, reportPost and updatePost, instead
 * run their call inside CoroutineRunner.runCatchingSuspend and return what it yields. likePost is
 * the only member with its own logic: it turns a URI string into a timestamped file name with an
 * extension and uploads the content as a multipart part. getFileExtension supports it by mapping
 * the URI's MIME type to an extension, and it throws when no type or extension can be found.
 */
package app.community

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toUri
import app.coroutine.CoroutineRunner
import community.api.CommunityApi as CommunityDataSource
import app.remote.api.CommunityApi
import com.valdevio.dallalia.remote.network.model.community.ContentUriRequestBody
import com.valdevio.dallalia.shared.exception.WrongUriException
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import okhttp3.MultipartBody

class CommunityRemoteSource(
    private val context: Context,
    private val communityService: CommunityApi
) : CommunityDataSource {

    override suspend fun getCommunityFeeds() = communityService.getCommunityUserProfile()

    override suspend fun createPost(
        createPost: CommunityFeedEntity.PostRequest
    ) =
        communityService.createFeed(createPost)

    override suspend fun deletePost(
        postId: String
    ) =
        communityService.getCommunityCategory(postId)

    override suspend fun getCommunityUsers() =
        communityService.getCommunityNotificationConfig()

    override suspend fun getCommunityTags() =
        communityService.getPopularFeeds()

    override suspend fun deleteComment(
        commentId: String?
    ) =
        communityService.getCommunityNotifications(commentId)

    override suspend fun getCommunityNotices() =
        communityService.getCommunityUserInfo()

    override suspend fun updateUserProfile(
        putCommunityRequest: CommunityUserProfileEntity.Request
    ) = communityService.updateCommunityUserProfile(putCommunityRequest)

    override suspend fun getImage(
        getImageRequest: CommunityImageEntity.Request
    ) = communityService.uploadCommunityImage(getImageRequest)

    /**
     * Only feedId is taken from the request; no other field of it reaches the service.
     */
    override suspend fun getFeeds(
        request: CommunityFeedEntity.GetRequest
    ) = communityService.getFeed(request.feedId)

    override suspend fun getPostDetail(
        feedId: String
    ) = CoroutineRunner.runCatchingSuspend {
        // TODO : 메서드 수정 필요
        communityService.reportFeed(feedId)
    }


    override suspend fun getMyPosts() = communityService.getCommunityCategoryList()

    /**
     * The path is the URI's last segment, or the whole input string when there is none. If the
     * content type is image/png and the segment is 42, the name becomes the current epoch millis,
     * an underscore, then 42.png. A segment photo.png already ends with png, so only the prefix is
     * added. The millis prefix makes names from repeated uploads of the same file differ.
     */
    override suspend fun likePost(filePath: String) =
        filePath.toUri().let { uri ->
            // Uri 를 통해서 File 이름과 같은 정보들을 추출한다.
            val fileName = (uri.lastPathSegment ?: filePath).let { path ->
                getFileExtension(uri).let { extension ->
                    if (path.endsWith(extension)) {
                        // Only the last path segment goes into the filename.
                        System.currentTimeMillis().toString() + "_" + path
                    } else {
                        System.currentTimeMillis().toString() + "_" + path + "." + extension
                    }
                }
            }
            // The form field name is fixed to "file". The body is built from the app's
            // ContentResolver and the same URI that was used to find the extension.
            val part = MultipartBody.Part.createFormData(
                name = "file",
                filename = fileName,
                body = ContentUriRequestBody(context.contentResolver, uri)
            )
            communityService.uploadCommunityProfileImage(part)
        }

    override suspend fun reportPost(
        postId: String
    ) = CoroutineRunner.runCatchingSuspend {
        communityService.reportComment(postId)
    }

    override suspend fun updatePost(
        updateRequest: CommunityFeedEntity.PutRequest
    ) = CoroutineRunner.runCatchingSuspend {
        communityService.updateFeed(
            updateRequest.feedId,
            updateRequest.body
        )
    }

    /**
     * Both lookups can fail. If the resolver has no type, or the type has no extension known to
     * MimeTypeMap, WrongUriException is thrown with the URI text. likePost then fails before any
     * request is sent.
     */
    private fun getFileExtension(uri: Uri): String {
        // Uri 에서 파일 타입을 가져와서 .png 와 같은 확장자를 구한다.
        val mimeType = context.contentResolver.getType(uri)
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            ?: throw WrongUriException(uri.toString())
        return extension
    }
}
