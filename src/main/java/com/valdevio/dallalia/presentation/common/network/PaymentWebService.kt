/*
 * Posts form-encoded field maps to three paths outside the versioned API and returns each response
 * as an unconverted ResponseBody, which the subscriber must read and close.
 */
package com.valdevio.dallalia.presentation.common.network

import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentWebService {
    /**
     * Each map entry becomes one URL-encoded key=value form field, and the contentType argument
     * lets a caller replace the default header value.
     */
    @FormUrlEncoded
    @POST("/ddocdoc/cardReg.do")
    fun postUrlCardAddWebView(
        @FieldMap params: HashMap<String, String>,
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/ddocdoc/pinChange.do")
    fun postUrlChangePasswordWebView(
        @FieldMap params: HashMap<String, String>,
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("/ddocdoc/termsPage.do")
    fun postUrlPaymentTermsWebView(
        @FieldMap params: HashMap<String, String>,
        @Header("Content-Type") contentType: String = "application/x-www-form-urlencoded",
    ): Single<ResponseBody>
}
