/*
 * Declares suspend Retrofit endpoints for child health records, scoped to a user and one family
 * member: a graph, a paged list, and creating, updating and deleting entries. Every path carries
 * both userId and familyMemberId, so each call needs both ids.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The list is paged by offset. The Kotlin parameter cursor is sent as skip, so cursor 30 with
 * limit 10 skips 30 entries and asks for up to 10 more. type is always sent. Create (POST) and
 * update (PUT) share one path and one request type, so only the HTTP method tells them apart.
 * Delete adds healthInfoId to the path.
 */
interface PediatricApi {
    /**
     * 소아기록 그래프 조회
     */
    @GET("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/graph")
    suspend fun getPediatricGraph(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
    ): GraphData

    /**
     * 소아기록 리스트 조회
     */
    @GET("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info")
    suspend fun getPediatricHealthInfo(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
        @Query("skip") cursor: Int,
        @Query("limit") limit: Int,
        @Query("type") type: String
    ): ResultEntity<PediatricResponse.Growth>

    /**
     * 소아기록 정보 수정
     */
    @PUT("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info")
    suspend fun updatePediatricHealthInfo(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
        @Body body: PediatricEntity.Request
    )

    /**
     * 소아기록 정보 삭제
     */
    @DELETE("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info/{healthInfoId}")
    suspend fun deletePediatricHealthInfo(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
        @Path("healthInfoId") healthInfoId: String
    )

    /**
     * 소아기록 정보 생성
     */
    @POST("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info")
    suspend fun createPediatricHealthInfo(
        @Path("userId") userId: String,
        @Path("familyMemberId") familyMemberId: String,
        @Body body: PediatricEntity.Request
    )

}
