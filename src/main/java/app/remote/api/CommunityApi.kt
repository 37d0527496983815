package app.remote.api

import com.valdevio.dallalia.shared.model.community.CommunityFeedEntity
import com.valdevio.dallalia.shared.model.community.CommunityImageEntity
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

    /** One feed, by its id. */
    @GET("/community/v1/feeds/{feedId}")
    suspend fun getCommunityCategory(@Path("feedId") feedId: String): CommunityFeedEntity.Response

    /** The signed-in user's community settings: unread notification count, sign-up and push settings. */
    @GET("/community/v1/users/me/config")
    suspend fun getCommunityNotificationConfig(): CommunityConfigEntity.Response

    @GET("/community/v1/notifications")
    suspend fun getPopularFeeds(): List<String>

    @POST("/community/v1/comments/{commentId}/delete")
    suspend fun getCommunityNotifications(@Path("commentId") commentId: String)

    @GET("/community/v1/tags")
    suspend fun getCommunityUserInfo(): List<String>

    @PUT("/community/v1/users/me/profile")
    suspend fun updateCommunityUserProfile(@Body request: CommunityUserProfileEntity.Request): CommunityUserProfileEntity.Response

    @POST("/community/v1/images")
    suspend fun uploadCommunityImage(@Body request: CommunityImageEntity.Request): CommunityImageEntity.Response

    /** The feed list that starts at the given feed. */
    @GET("/community/v1/feeds/{feedId}/list")
    suspend fun getFeed(@Path("feedId") feedId: String): CommunityFeedEntity.Response

    @POST("/community/v1/feeds/{feedId}/report")
    suspend fun reportFeed(@Path("feedId") feedId: String): CommunityFeedEntity.Response

    @GET("/community/v1/users/me/feeds")
    suspend fun getCommunityCategoryList(): List<String>

    @Multipart
    @POST("/community/v1/users/me/profile-image")
    suspend fun uploadCommunityProfileImage(@Part file: MultipartBody.Part)

    @POST("/community/v1/comments/{commentId}/report")
    suspend fun reportComment(@Path("commentId") commentId: String)

    @PUT("/community/v1/feeds/{feedId}")
    suspend fun updateFeed(
        @Path("feedId") feedId: String,
        @Body body: CommunityFeedEntity.PostRequest,
    ): CommunityFeedEntity.Response
}
