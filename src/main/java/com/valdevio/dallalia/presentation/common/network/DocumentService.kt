/*
 * Declares the Retrofit calls for medical paper documents: listing, an unread check, password
 * create, modify and confirm, deletion, OTP token and download. Every method defaults its
 * Authorization header to DdocDocToken.tokenHeader. Password creation and confirmation send the
 * same Create request type but go to different paths, /password and /auth. The three per-paper
 * calls take the paper ID in the path and a PaperBody in the request.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.app.document.model.entity.MedicalDocument
import com.valdevio.dallalia.presentation.app.document.model.entity.PaperOtp
import com.valdevio.dallalia.presentation.common.network.requestbody.PaperBody
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.base.ResultModel
import com.valdevio.dallalia.presentation.model.document.PaperUnread
import com.valdevio.dallalia.shared.model.document.DocumentPasswordEntity

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface DocumentService {
    /**
     * Always sends userDi; every entry of map becomes one more query parameter, so callers add
     * filters without changing this signature.
     */
    @GET("/v3/papers")
    fun getMedicalDocumentList(
        @Query("userDi") di: String,
        @QueryMap map: Map<String, String>,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<MedicalDocument>>

    /**
     * Decodes into ResultModel instead of the Result wrapper that the list call uses.
     */
    @GET("/v3/papers/unread")
    fun getPaperCheckUnread(
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<ResultModel<PaperUnread>>

    @POST("/v3/papers/password")
    fun postPasswordCreate(
        @Body documentPasswordBody: DocumentPasswordEntity.Request.Create,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    @PUT("/v3/papers/password")
    fun putPasswordModify(
        @Body documentPasswordBody: DocumentPasswordEntity.Request.Modify,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    @POST("/v3/papers/auth")
    fun postPasswordConfirm(
        @Body documentPasswordBody: DocumentPasswordEntity.Request.Create,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    @HTTP(method = "DELETE", path = "/v3/papers/{paperId}", hasBody = true)
    fun deletePaper(
        @Path("paperId") paperId: String,
        @Body paperBody: PaperBody,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    /**
     * Takes the same path and body as the download call but emits a PaperOtp.
     */
    @POST("/v3/papers/{paperId}/token")
    fun postPaperOtpToken(
        @Path("paperId") paperId: String,
        @Body paperBody: PaperBody,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<PaperOtp>

    /**
     * Emits the downloaded document as an Image.
     */
    @POST("/v3/papers/{paperId}/download")
    fun postPaperDownload(
        @Path("paperId") paperId: String,
        @Body paperBody: PaperBody,
        @Header("Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Image>
}
