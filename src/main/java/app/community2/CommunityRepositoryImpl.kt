/*
 * Implements CommunityRepository by forwarding each call to one of three sources: the community
 * API, a separate image uploader, or a local store of search keywords. Remote calls hand back the
 * API result, cast to the type the interface declares; a result of another class throws
 * ClassCastException at the cast. Many overrides call a source method whose name differs from
 * their own, so the delegate line, not the override name, tells what each one does. The only state
 * is a user info object cached in memory.
 */
package app.community2

import app.community4.CommunityRepository
import communitylocal.CommunityLocalDataSource
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import com.valdevio.dallalia.shared.model.community.CommunityProfileImageEntity
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import com.valdevio.dallalia.shared.model.setting.CommunityConfigEntity
import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity
import community.api.CommunityApi
import community.api.CommunityImageUploader

class CommunityRepositoryImpl(
    private val communityRemoteDataSource: CommunityApi,
    private val communityImageDataSource: CommunityImageUploader,
    private val communityLocalDataSource: CommunityLocalDataSource,
) : CommunityRepository {

    /**
     * Starts as null and lives only in memory. Only cacheCommunityUserInfo writes it and only
     * getCachedCommunityUserInfo reads it, so it is lost whenever this instance is recreated.
     */
    private var userInfo: CommunityUserInfoEntity.Response? = null

    /**
     * Answers the recent search keywords held in the local store; no remote call is made.
     */
    override suspend fun getCommunityFeed(): List<CommunitySearchKeywordEntity.Response> {
        return communityLocalDataSource.fetchRecentKeywords()
    }

    /**
     * Removes the locally stored keyword equal to id and returns nothing.
     */
    override suspend fun getCommunityUserInfo(id: String) {
        communityLocalDataSource.removeKeyword(id)
    }

    /**
     * Empties the whole local keyword store through clearKeywords.
     */
    override suspend fun getCommunityImages() {
        communityLocalDataSource.clearKeywords()
    }

    /**
     * The cast checks only that the result is a List; element types go unchecked, so a non-String
     * element fails later, where it is read.
     */
    override suspend fun getCommunityCategories(): List<String> {
        return communityRemoteDataSource.getCommunityFeeds() as List<String>
    }

    override suspend fun createPost(request: CommunityFeedEntity.PostRequest): CommunityFeedEntity.Response {
        return communityRemoteDataSource.createPost(request) as CommunityFeedEntity.Response
    }

    /**
     * Calls the API's deletePost with postId and casts what it returns to a category response.
     */
    override suspend fun getPost(postId: String): CommunityCategoryEntity.Response {
        return communityRemoteDataSource.deletePost(postId) as CommunityCategoryEntity.Response
    }

    override suspend fun getMyProfile(): CommunityConfigEntity.Response {
        return communityRemoteDataSource.getCommunityUsers() as CommunityConfigEntity.Response
    }

    /**
     * Only the ResultEntity class is checked at runtime; its type argument is erased and not
     * verified here.
     */
    override suspend fun getNotifications(): ResultEntity<CommunityFeedEntity.Response> {
        return communityRemoteDataSource.getCommunityTags() as ResultEntity<CommunityFeedEntity.Response>
    }

    /**
     * postId may be null and is passed unchanged to deleteComment; the result is returned without
     * a cast.
     */
    override suspend fun deletePost(postId: String?): Any? {
        return communityRemoteDataSource.deleteComment(postId)
    }

    /**
     * Reads the API's notices and casts them to a user info response.
     */
    override suspend fun getCommunityTags(): CommunityUserInfoEntity.Response {
        return communityRemoteDataSource.getCommunityNotices() as CommunityUserInfoEntity.Response
    }

    override suspend fun updateUserProfile(request: CommunityUserProfileEntity.Request): CommunityUserInfoEntity.Response {
        return communityRemoteDataSource.updateUserProfile(request) as CommunityUserInfoEntity.Response
    }

    override suspend fun uploadImage(request: CommunityImageEntity.Request): CommunityImageEntity.Response {
        // The request goes to the API's getImage rather than to the separate uploader used by
        // uploadCommunityImage.
        return communityRemoteDataSource.getImage(request) as CommunityImageEntity.Response
    }

    override suspend fun deleteImage(imageId: String) {
        // Stores imageId as a keyword in the local store; nothing is removed remotely.
        communityLocalDataSource.addKeyword(imageId)
    }

    override suspend fun listCommunityFeeds(request: CommunityFeedEntity.GetRequest): CommunityFeedEntity.Response {
        return communityRemoteDataSource.getFeeds(request) as CommunityFeedEntity.Response
    }

    /**
     * Goes through the dedicated uploader rather than the community API; answers the uploaded image's URL.
     */
    override suspend fun uploadCommunityImage(request: CommunityImageEntity.UploadRequest): String {
        // Any result that is not a String throws ClassCastException here.
        return communityImageDataSource.uploadImage(request) as String
    }

    override suspend fun likePost(postId: String): Result<CommunityFeedEntity.Response> {
        // Fetches the post detail for postId and casts it to Result; the type argument is not
        // checked.
        return communityRemoteDataSource.getPostDetail(postId) as Result<CommunityFeedEntity.Response>
    }

    override suspend fun getUnreadCount(): ResultEntity<CommunityCategoryEntity.Response> {
        return communityRemoteDataSource.getMyPosts() as ResultEntity<CommunityCategoryEntity.Response>
    }

    override suspend fun reportPost(postId: String): CommunityProfileImageEntity.Response {
        // Calls the API's likePost and casts its result to a profile image response.
        return communityRemoteDataSource.likePost(postId) as CommunityProfileImageEntity.Response
    }

    override suspend fun unlikePost(postId: String): Result<Unit> {
        // Calls the API's reportPost with postId and casts its result to Result<Unit>.
        return communityRemoteDataSource.reportPost(postId) as Result<Unit>
    }

    override suspend fun updatePost(request: CommunityFeedEntity.PutRequest): Result<CommunityFeedEntity.Response> {
        return communityRemoteDataSource.updatePost(request) as Result<CommunityFeedEntity.Response>
    }

    override fun cacheCommunityUserInfo(response: CommunityUserInfoEntity.Response?) {
        // Replaces any earlier value; passing null clears the cache.
        this.userInfo = response
    }

    override fun getCachedCommunityUserInfo(): CommunityUserInfoEntity.Response? {
        // Returns null until a non-null value has been stored through cacheCommunityUserInfo.
        return this.userInfo
    }

}
