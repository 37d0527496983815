/*
 * Declares suspend Retrofit calls for prescriptions: create, memo update, delete, paged listing,
 * single drug lookup, and reading and agreeing to the prescription policy. Create and update
 * return the id-only result model. Delete and agreement return Unit, so a non-2xx response shows
 * up only as a thrown HttpException.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.common.ResultOnlyIdEntity
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionPolicyEntity
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PrescriptionApi {

    /**
     * 처방전 상세 정보 수정
     */
    @PATCH("/v4/prescriptions/{prescriptionId}")
    suspend fun updatePrescription(
        @Path("prescriptionId") prescriptionId: String,
        @Body prescription: DdocdocPrescriptionEntity.MemoRequest
    ): ResultOnlyIdEntity.Response

    /**
     * 처방전 단일 약품 상세 정보
     */
    @GET("/v4/drugs/{ppCode}")
    suspend fun getDrugInfo(@Path("ppCode") ppCode: String): PrescriptionMedicineEntity.Response

    /**
     * 처방전 생성
     */
    @POST("/v4/prescriptions")
    suspend fun createPrescription(@Body prescription: DdocdocPrescriptionEntity.Request): ResultOnlyIdEntity.Response

    /**
     * 처방약관 동의 API
     */
    @POST("/v4/prescriptions/agreement")
    suspend fun agreePrescriptionPolicy()

    /**
     * 처방전 삭제
     */
    @DELETE("/v4/prescriptions/{prescriptionId}")
    suspend fun deletePrescription(@Path("prescriptionId") prescriptionId: String)

    /**
     * 처방전 목록 조회
     */
    @GET("/v4/prescriptions")
    suspend fun fetchPrescriptionList(
        @Query("onlyMe") onlyMe: Boolean?, @Query("familyId") familyId: String?,
        @Query("skip") skip: Int, @Query("limit") limit: Int = 10
    ): ResultEntity<DdocdocPrescriptionEntity.Response>

    /**
     * 처방전 약관 조회
     */
    @GET("/v2/policies/latest/{policyType}")
    suspend fun getPrescriptionPolicy(@Path("policyType") policyType: String = "PRESCRIPTION"): PrescriptionPolicyEntity.Response

}
