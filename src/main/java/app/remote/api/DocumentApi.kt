/*
 * Declares Retrofit endpoints for medical papers and inspections: listing, unread papers, detail,
 * issuing a download, deletion, paper passwords, auto-issuance settings and completing an
 * inspection. Two call styles are mixed. RxJava Single and Completable methods send nothing until
 * subscribed and deliver HTTP errors through onError. Suspend methods run when called from a
 * coroutine and throw on failure. Paper list queries take a free-form map, so the caller chooses
 * every query key, including any paging keys.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.document.DeleteEnabledRemote
import com.valdevio.dallalia.remote.network.model.request.document.DocumentPaperRequest
import com.valdevio.dallalia.remote.network.model.request.document.setting.DocumentSettingRequest
import com.valdevio.dallalia.remote.network.model.response.document.DocumentResponse
import com.valdevio.dallalia.remote.network.model.response.document.PaperUnreadResponse
import com.valdevio.dallalia.remote.network.model.response.document.setting.DocumentSettingResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity
import com.valdevio.dallalia.shared.model.document.InspectionDocumentEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DocumentApi {
    /**
     * 진료 서류 목록 조회
     */
    @GET("/v3/papers")
    fun getPapersSingle(@QueryMap queryMap: Map<String, String>): Single<ResultEntity<DocumentResponse>>

    /**
     * Hits the same endpoint with the same map as getPapersSingle, but as a suspend function that
     * returns the result directly. A change to the query or the response type must be made in both
     * methods. An empty map sends no query parameters.
     */
    @GET("/v3/papers")
    suspend fun getPapers(@QueryMap queryMap: Map<String, String>): ResultEntity<DocumentResponse>

    /**
     * 미확인 진료 서류 정보 조회
     */
    @GET("/v3/papers/unread")
    fun getUnreadPapers(): Single<ResultEntity<PaperUnreadResponse.Response>>

    /**
     * 진료 내역/서류 상세 조회
     */
    @GET("/v3/papers/{paperId}")
    fun getPaper(@Path("paperId") paperId: String, @Query("userDi") userDi: String): Single<InspectionDocumentEntity.Response>

    /**
     * 진료 내역/서류 발급
     */
    @POST("/v3/papers/{paperId}/download")
    suspend fun downloadPaper(@Path("paperId") paperId: String, @Body documentPaperRequest: DocumentPaperRequest): ImageEntity.Response

    /**
     * 진료 내역/서류 삭제
     */
    @HTTP(path = "/v3/papers/{paperId}", method = "DELETE", hasBody = true)
    suspend fun deletePaper(@Path("paperId") paperId: String, @Body documentPaperRequest: DocumentPaperRequest)

    /**
     * 진료 서류 비밀번호 확인
     */
    @POST("/v3/papers/auth")
    suspend fun verifyPaperPassword(@Body documentPasswordRequest: DocumentPasswordEntity.Request.Create)

    /**
     * 진료 서류 비밀번호 등록
     */
    @POST("/v3/papers/password")
    suspend fun createPaperPassword(@Body documentPasswordRequest: DocumentPasswordEntity.Request.Create)

    /**
     * 진료 서류 비밀번호 수정
     */
    @PUT("/v3/papers/password")
    suspend fun modifyPaperPassword(@Body documentPasswordModifyRequest: DocumentPasswordEntity.Request.Modify)

    /**
     * inspection(진료 내역) detail 정보 조회
     */
    @GET("/v3/inspections/papers/{inspectionId}")
    fun fetchInspection(@Path("inspectionId") inspectionId: String): Single<InspectionDocumentEntity.Response.Inspection>

    /**
     * 진료 내역 삭제 가능 여부 조회
     */
    @GET("/v3/inspections/papers/deletion-availability/{paperId}")
    fun checkDeletionAvailability(@Path("paperId") paperId: String): Single<DeleteEnabledRemote.Response>

    /**
     * 서류 자동 발급 설정 조회
     */
    @GET("/v3/user-settings/automatic-issuance-paper")
    suspend fun getAutoIssuanceSetting(): DocumentSettingResponse

    /**
     * 서류 자동 발급 설정 저장
     */
    @POST("/v3/user-settings/automatic-issuance-paper")
    suspend fun saveAutoIssuanceSetting(@Body documentSettingRequest: DocumentSettingRequest)

    /**
     * 진료 내역 완료
     */
    @PUT("/v3/inspections/{inspectionId}/completion")
    fun completeInspection(@Path("inspectionId") inspectionId: String): Completable
}
