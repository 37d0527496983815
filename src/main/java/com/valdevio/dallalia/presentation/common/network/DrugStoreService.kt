/*
 * Declares the Retrofit endpoints for listing drug stores, reading one store, toggling its
 * bookmark and listing bookmarked stores. Each returns an RxJava Single or Completable that
 * performs the request when subscribed. Where a method defaults its Authorization header,
 * DdocDocToken.getTokenHeader() is evaluated on each call that omits the argument, so the token is
 * read per request.
 */
package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.common.network.requestbody.MedicalInfoModifyBody
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Result

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DrugStoreService {

    /**
     * Sends no Authorization header, unlike the detail and bookmark calls; every queryMap entry
     * becomes a query parameter.
     */
    @GET("/v3/drug-stores")
    fun getDrugStores(@QueryMap queryMap: Map<String, String>): Single<Result<DrugStore>>

    @GET("/v2/drug-stores/{drugStoreId}")
    fun getDrugStoreDetail(@Path("drugStoreId") drugStoreId: String, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<DrugStore>

    /**
     * Adding a bookmark is a PUT and removing it is a DELETE on the same path; both return
     * Completable, which carries no response body.
     */
    @PUT("/v2/drug-stores/{drugStoreId}/bookmark")
    fun postDrugStoreBookmark(@Path("drugStoreId") drugStoreId: String, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @DELETE("/v2/drug-stores/{drugStoreId}/bookmark")
    fun deleteDrugStoreBookmark(@Path("drugStoreId") drugStoreId: String, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Completable

    @GET("/v2/drug-stores/bookmarks")
    fun getLikedDrugStores(@QueryMap queryMap: Map<String, String>, @Header("Authorization") header: String = DdocDocToken.getTokenHeader()): Single<Result<DrugStore>>

    /** 약국 정보 수정 요청 api */
    @POST("/v2/drug-stores/request-change-info")
    fun requestDrugStoreInfoChange(@Body modifyBody: MedicalInfoModifyBody): Completable
}
