/*
 * Declares Retrofit endpoints for hospitals: reception prerequisites and symptoms, listings,
 * bookmarks, waiting and reception status, visited and recommended hospitals, and requests to
 * change hospital info or ask for reception. Most calls are suspend functions. The two request
 * methods return Completable and send only when subscribed. Paging differs by endpoint:
 * getHospitals uses a skip offset, while getVisitedHospitals sends its Long lastOrder as the
 * cursor query, and Retrofit omits that cursor when it is null.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.response.hospital.HospitalRemote
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalPrerequisites
import com.valdevio.dallalia.shared.model.hospital.VisitedHospitalEntity
import com.valdevio.dallalia.shared.model.hospital.bookmark.HospitalBookmarkEntity
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import com.valdevio.dallalia.shared.model.hospital.waiting.TreatmentsWaitingStatusEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity

import io.reactivex.rxjava3.core.Completable

import app.network.converter.ResponseConverter

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HospitalApi {
    /**
     * The hospital id goes in a query parameter here, not in a path segment as in the other
     * hospital calls.
     */
    @GET("/v3/hospitals/reception-prerequisites")
    suspend fun getReceptionPrerequisites(@Query("hospitalId") id: String): HospitalPrerequisites.Response

    /**
     * Retrofit omits likedBy when it is null, so that filter is not sent.
     */
    @GET("/v3/hospitals")
    suspend fun getHospitals(
        @Query("skip") skip: Int,
        @Query("likedBy") likedBy: String?,
    ): ResultEntity<HospitalRemote.Response>

    @GET("/v3/hospital-reception-symptoms/{hospitalId}")
    @ResponseConverter
    suspend fun getReceptionSymptoms(
        @Path("hospitalId") hospitalId: String,
        @Query("type") type: String,
        @Query("unitKey") unitKey: String
    ): ResultEntity<SymptomEntity.Response>

    /**
     * 병원 북마크 조회
     */
    @GET("/v3/hospitals/{hospitalId}/bookmark")
    suspend fun getHospitalBookmark(@Path("hospitalId") hospitalId: String): BookmarkEntity.Response

    /**
     * Adding and removing a bookmark share one path. Adding returns a
     * HospitalBookmarkEntity.Create body, while removing returns nothing.
     */
    @POST("/v3/hospitals/{hospitalId}/bookmark")
    suspend fun addHospitalBookmark(@Path("hospitalId") hospitalId: String): HospitalBookmarkEntity.Create

    /**
     * Success means only that no exception was thrown.
     */
    @DELETE("/v3/hospitals/{hospitalId}/bookmark")
    suspend fun removeHospitalBookmark(@Path("hospitalId") hospitalId: String)

    /**
     * Waiting status comes from the v4 receipt-treatments path, which is separate from the
     * reception-status path used by getReceptionStatus.
     */
    @GET("/v4/hospitals/{hospitalId}/receipt-treatments")
    suspend fun getTreatmentsWaitingStatus(@Path("hospitalId") hospitalId: String): TreatmentsWaitingStatusEntity.Response

    /**
     * 방문했던 병원 리스트
     */
    @GET("/v4/visited-hospitals")
    suspend fun getVisitedHospitals(
        @Query("cursor") lastOrder: Long?,
        @Query("limit") limit: Int
    ): VisitedHospitalEntity.Response

    /**
     * 특정 병원(hospitalId) 운영현황 조회
     */
    @GET("/v4/hospitals/{hospitalId}/reception-status")
    suspend fun getReceptionStatus(
        @Path("hospitalId") hospitalId: String
    ): HospitalDetailStatusEntity.Response


    /**
     * 홈화면 추천 병원 조회
     */
    @GET("/v3/home/recommendation-hospitals")
    suspend fun getRecommendedHospitals(): ResultEntity<RecommendHospitalEntity.Response>

    /**
     * 서버에 병원 정보 수정 요청
     */
    @POST("/v2/hospitals/request-change-info")
    fun requestHospitalInfoChange(@Body body: HospitalRequest.InfoModify): Completable

    /**
     * 서버에 접수 희망 병원 요청
     */
    @POST("/v2/hospitals/{hospitalId}/reception-hope-hospital")
    fun requestReceptionHope(@Path("hospitalId") hospitalId: String, @Body body: HospitalRequest.Wanted) : Completable
}
