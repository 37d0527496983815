package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.ReceiptBody
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.HomeBanner
import com.valdevio.dallalia.presentation.model.ResponseResult
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.reception.receipt.Receipt
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLinResult
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls return an RxJava Single or Completable. A Completable only reports success or error and
 * ignores any response body. getReceiptTelvoLinList sends no Authorization header, unlike the
 * rest. It omits "way" when type is null. getInProgressReceipts uses the same endpoint as
 * ReservationService.getMyReservationList, told apart only by searchType "receipt". Its skip and
 * limit default to 0 and are always sent. deleteReceipt cancels through a POST to the retract
 * path, not an HTTP DELETE.
 */
interface ReceiptService {

    /**
     * 접수 진료과 조회
     * @param id String
     * @param type LorraLorType?
     */
    @GET("/v3/treatments/{hospitalId}/receipt")
    fun getReceiptTelvoLinList(
        @Path("hospitalId") id : String,
        @Query("way") type: LorraLorType? = null
    ): Single<ReceiptTelvoLinResult>


    /**
     * 접수 베너 가져오기
     * @param hospitalId hospital Id
     * @param token 토큰
     */
    @GET("/v2/event-banners/reception-in-progress/{hospitalId}")
    fun getBannerReceptionInProgress(
        @Path("hospitalId") hospitalId : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ) : Single<Result<HomeBanner>>

    /**
     * 내 접수 진행중 리스트
     * @param token 토큰
     */
    @GET("/v2/reservations/inProgress")
    fun getInProgressReceipts(
        @Query("searchType") type: String = "receipt",
        @Query("skip") skip: Int = 0,
        @Query("limit") limit: Int = 0,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Receipt>>


    /**
    name : getReceiptRequestTraffic
    description : 유저의 트래픽 관리
     **/
    @GET("/v2/reservations/reception-request-traffic-v2/{receptionId}/hospital/{hospitalId}")
    fun getReceiptRequestTraffic(
        @Path("receptionId") receptionId : String,
        @Path("hospitalId") hospitalId : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ) : Single<ReceiptTraffic>

    /**
     * 접수 post
     * @param body reception Body
     * @param token 토큰
     */
    @POST("/v2/receipts")
    fun postReceipt(
        @Body body: ReceiptBody,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ResponseResult>

    /**
     * 접수 취소하기
     * @param id receiptID
     * @param token 토큰
     */
    @POST("/v2/receipts/{receiptId}/retract")
    fun deleteReceipt(
        @Path("receiptId") id : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable
}
