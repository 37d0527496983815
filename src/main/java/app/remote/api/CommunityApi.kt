package app.remote.api

import com.valdevio.dallalia.shared.model.base.ResultCursorEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.community.CommunityCategoryEntity
import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
import com.valdevio.dallalia.shared.model.community.CommunityNotificationEntity
import com.valdevio.dallalia.shared.model.community.CommunityProfileImageEntity
import com.valdevio.dallalia.shared.model.community.CommunityUserInfoEntity
import com.valdevio.dallalia.shared.model.setting.CommunityConfigEntity
import com.valdevio.dallalia.shared.model.setting.CommunityUserProfileEntity
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 * The community calls are app.community.CommunityRemoteSource's (its names are the ones it calls).
 */
interface CommunityApi {
    /** The community's categories. */
    @GET("/community/v1/categories")
    suspend fun getCommunityUserProfile(): List<String>

    @POST("/community/v1/feeds")
    suspend fun createFeed(@Body request: CommunityFeedEntity.PostRequest): CommunityFeedEntity.Response

    /** One category, by its id, with its writing guide (the write screens' category detail). */
    @GET("/community/v1/categories/{categoryId}")
    suspend fun getCommunityCategory(@Path("categoryId") categoryId: String): CommunityCategoryEntity.Response

    /** The signed-in user's community settings: unread notification count, sign-up and push settings. */
    @GET("/community/v1/users/me/config")
    suspend fun getCommunityNotificationConfig(): CommunityConfigEntity.Response

    /** The week's popular feeds, most liked first (the home tab's popular community section). */
    @GET("/community/v1/feeds/popular")
    suspend fun getPopularFeeds(): ResultEntity<CommunityFeedEntity.Response>

    /** The signed-in member's notifications, newest first, a page after the given cursor (none: the first page). */
    @GET("/community/v1/notifications")
    suspend fun getCommunityNotifications(@Query("cursor") cursor: String?): ResultCursorEntity<CommunityNotificationEntity.Response>

    /** The signed-in user's community profile (nickname, image, push choices). */
    @GET("/community/v1/users/me")
    suspend fun getCommunityUserInfo(): CommunityUserInfoEntity.Response

    @PUT("/community/v1/users/me/profile")
    suspend fun updateCommunityUserProfile(@Body request: CommunityUserProfileEntity.Request): CommunityUserInfoEntity.Response

    @POST("/community/v1/images")
    suspend fun uploadCommunityImage(@Body request: CommunityImageEntity.Request): CommunityImageEntity.Response

    /** The feed list that starts at the given feed. */
    @GET("/community/v1/feeds/{feedId}/list")
    suspend fun getFeed(@Path("feedId") feedId: String): CommunityFeedEntity.Response

    @POST("/community/v1/feeds/{feedId}/report")
    suspend fun reportFeed(@Path("feedId") feedId: String)

    /** The categories a feed is written in (the write screens' category list). */
    @GET("/community/v1/categories")
    suspend fun getCommunityCategoryList(): ResultEntity<CommunityCategoryEntity.Response>

    @Multipart
    @POST("/community/v1/users/me/profile-image")
    suspend fun uploadCommunityProfileImage(@Part file: MultipartBody.Part): CommunityProfileImageEntity.Response

    @POST("/community/v1/comments/{commentId}/report")
    suspend fun reportComment(@Path("commentId") commentId: String)

    @PUT("/community/v1/feeds/{feedId}")
    suspend fun updateFeed(
        @Path("feedId") feedId: String,
        @Body body: CommunityFeedEntity.PostRequest,
    ): CommunityFeedEntity.Response
}
