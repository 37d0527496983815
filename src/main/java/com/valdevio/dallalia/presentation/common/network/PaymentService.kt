/*
 * Declares the Retrofit endpoints for card payments: listing cards, checking availability,
 * creating, modifying and deleting cards, plus payment-password, signature and agreement requests.
 * Every method takes an Authorization header whose Kotlin default calls
 * DdocDocToken.getTokenHeader() each time the method is called, so callers normally pass only the
 * resource arguments. Calls returning Single emit one converted body or an error, while
 * Completable calls signal only success or failure and drop any body. Paths begin with a slash, so
 * Retrofit resolves them against the host of the base URL and ignores any path the base URL
 * carries.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePasswordGenerateEntity
import com.valdevio.dallalia.presentation.app.card_management.list.entity.PaymentTermsGenerateEntity
import com.valdevio.dallalia.presentation.common.network.requestbody.CardModifyBody
import com.valdevio.dallalia.presentation.common.network.requestbody.TypeBody
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.reception.reservation.PaymentAvailableEntity
import com.valdevio.dallalia.shared.model.card.CardEntity
import com.valdevio.dallalia.shared.model.payment.CardGenerateEntity

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {
    /**
     * Paging works by offset, with skip counting items already fetched, so the third page of ten
     * is requested with skip=20 and limit=10.
     */
    @GET("/v3/cards")
    fun getCardList(
        @Query("skip") skip: Int = 0,
        @Query("limit") limit: Int = 10,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<Result<CardEntity.Response>>

    @GET("/v3/cards/{cardId}/available")
    fun getCardAvailable(
        @Path("cardId") id: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<PaymentAvailableEntity>

    /**
     * Sends no request body, and the generation data arrives in the response.
     */
    @POST("/v3/cards")
    fun postCardGenerationData(
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<CardGenerateEntity>

    @PUT("/v3/cards/{cardId}")
    fun putModifyCard(
        @Path("cardId") id: String,
        @Body cardModifyBody: CardModifyBody,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    @DELETE("/v3/cards/{cardId}")
    fun deleteCard(
        @Path("cardId") id: String,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    @POST("/v3/payment-passwords")
    fun postChangePasswordGenerationData(
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<ChangePasswordGenerateEntity>

    /**
     * The part name contains escaped quotes, so the part's Content-Disposition header reads
     * name="file"; filename="signature.bmp" and the server receives a filename without a
     * MultipartBody.Part being built.
     */
    @Multipart
    @POST("/v3/payment-signs")
    fun postPaymentSign(
        @Part("file\"; filename=\"signature.bmp\"") requestBody: RequestBody,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Completable

    /**
     * The TypeBody is converted into the JSON request body, and the parsed agreement data comes
     * back as the single emitted value.
     */
    @POST("/v3/payment-agreements")
    fun postPaymentTermGenerationData(
        @Body typeBody: TypeBody,
        @Header("Authorization") token: String = DdocDocToken.getTokenHeader(),
    ): Single<PaymentTermsGenerateEntity>
}
