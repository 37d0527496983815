/*
 * Declares Retrofit endpoints for SMS verification, the user's family member list and family
 * sharing. sendSmsCertification, checkSmsCertification, addFamilyMember and updateFamilyEdc return
 * RxJava types that do nothing until subscribed. All the other methods are suspend functions that
 * throw on failure.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.request.document.DocumentRelationRequest
import com.valdevio.dallalia.remote.network.model.request.family.SmsCertificationCheckRequest
import com.valdevio.dallalia.remote.network.model.request.family.SmsCertificationRequest
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.RequestEntity
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest
import com.valdevio.dallalia.shared.model.family.FamilyInfoEntity
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FamilyApi {
    /**
     * 인증번호 발송
     */
    @POST("/v2/sms-certification")
    fun sendSmsCertification(@Body body: SmsCertificationRequest): Completable

    /**
     * 인증번호 확인
     */
    @POST("/v2/sms-certification/check")
    fun checkSmsCertification(@Body body: SmsCertificationCheckRequest): Completable

    /**
     * 가족 구성원 리스트 조회
     */
    @GET("/v3/family-members")
    suspend fun getFamilyMembers(
        @Query("familyType") familyType: String?,
        @Query("age") age: Int?,
        @Query("hasPaper") hasPaper: Boolean?
    ): NonPagingResultEntity<FamilyMemberEntity.Response>

    /**
     * 가족 구성원 생성
     */
    @POST("/v3/family-members")
    fun addFamilyMember(@Body body: FamilyMemberEntity.Request.Body): Single<FamilyMemberEntity.Response>


    /**
     * 가족 구성원 수정
     */
    @PUT("/v3/family-members/{familyId}")
    suspend fun updateFamilyMember(
        @Path("familyId") familyMemberId: String,
        @Body body: FamilyMemberEntity.Request.Body
    )


    /**
     * 가족 구성원 리스트 가공
     */
    @POST("/v3/family-members/bulk")
    suspend fun bulkSaveFamilyMembers(@Body body: RequestEntity<FamilyMemberEntity.Request.Body>): NonPagingResultEntity<FamilyMemberEntity.Response>

    /**
     * Sends the family relation as a DocumentRelationRequest. It returns nothing, so success means
     * only that no exception was thrown.
     */
    @PUT("/v3/family-members/family-type")
    suspend fun updateFamilyType(
        @Body documentRelationBodyData: DocumentRelationRequest
    )

    /**
     * The path targets the current user ("me"), so no id is passed.
     */
    @GET("/v3/families/me")
    suspend fun getFamilyInfo(): FamilyInfoEntity.Response

    /**
     * Uses the v2 users/me path, unlike the v3 family-members routes above. Its Completable runs
     * only when subscribed.
     */
    @PUT("/v2/users/me/family-members/{familyId}/edc")
    fun updateFamilyEdc(@Path("familyId")familyId: String, @Body body: FamilyEdcRequest): Completable


    @GET("/v3/users/me/partner-code")
    suspend fun getPartnerCode(): ShareFamilyEntity.Response

    /**
     * Returns nothing, so a failure shows up only as a thrown exception.
     */
    @POST("/v3/users/me/family")
    suspend fun createFamilyShare(@Body body: ShareFamilyEntity.Request)

    @HTTP(path = "/v3/users/me/family", method = "DELETE", hasBody = true)
    suspend fun disconnectFamily(@Body body: ShareFamilyEntity.DisconnectRequest)

    /**
     * 가족 구성원 삭제
     */
    @DELETE("/v2/users/me/family-members/{familyId}")
    suspend fun deleteFamilyMember(@Path("familyId") familyMemberId: String)
}
