/*
 * Declares RxJava Retrofit endpoints for insurance claims: bank and insurer lists, loading earlier
 * claims, checking contracts and bank accounts, and submitting a new claim. Every method returns a
 * Single, so nothing is sent until it is subscribed, and a non-2xx status or network failure
 * reaches the subscriber as onError.
 */
package app.remote.api

import com.valdevio.dallalia.remote.network.model.insurance.ClaimRemote
import com.valdevio.dallalia.remote.network.model.request.insurance.AccountValidateRequest
import com.valdevio.dallalia.remote.network.model.request.insurance.InsuranceCheckRequest
import com.valdevio.dallalia.remote.network.model.response.insurance.AccountValidateResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.BankResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceCompanyResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceItemResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceListItemResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceResultResponse
import com.valdevio.dallalia.remote.network.model.response.insurance.InsuranceValidateResponse
import com.valdevio.dallalia.shared.model.base.ResultEntity

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * getInsurances pages by a skip offset and sends userDi every time. Retrofit drops the
 * familyMemberId, startDate and endDate filters from the URL when they are null. The dates are
 * plain strings, so the caller sets their format. getInsurance also needs userDi along with the
 * insurance id.
 */
interface InsuranceApi {

    /**
     * 은행 리스트 조회
     */
    @GET("/v3/banks")
    fun getBanks(): Single<ResultEntity<BankResponse>>

    /**
     * 보험사 회사 정보 리스트 조회
     */
    @GET("/v3/insurance-companies")
    fun getInsuranceCompanies(): Single<ResultEntity<InsuranceItemResponse>>

    /**
     * 기존 청구 불러오기(리스트 조회)
     */
    @GET("/v3/insurances")
    fun getInsurances(
        @Query("userDi") userDi: String,
        @Query("familyMemberId") familyMemberId: String?,
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("skip") skip: Int,
    ): Single<ResultEntity<InsuranceListItemResponse>>

    /**
     * 기존 청구 불러오기(단건 조회)
     */
    @GET("/v3/insurances/{insuranceId}")
    fun getInsurance(
        @Path("insuranceId") insuranceId: String,
        @Query("userDi") userDi: String
    ): Single<InsuranceResultResponse>

    /**
     * 보험계약 존재 여부 확인
     */
    @POST("/v3/insurances/check-contracts")
    fun checkInsuranceContracts(@Body body: InsuranceCheckRequest): Single<InsuranceValidateResponse>

    /**
     * (특정) 보험사의 상세 회사 정보 조회
     */
    @GET("/v3/insurance-companies/{insuranceCompanyId}")
    fun getInsuranceCompany(@Path("insuranceCompanyId") insuranceId: String): Single<InsuranceCompanyResponse>

    /**
     * 보험 청구 전송
     */
    @POST("/v3/insurances")
    fun createInsurance(@Body body: ClaimRemote.Request): Single<ClaimRemote.Response>

    /**
     * 계좌번호 유효성 검사
     */
    @POST("/v3/banks/check-account")
    fun checkBankAccount(@Body body: AccountValidateRequest): Single<AccountValidateResponse>
}
