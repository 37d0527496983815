package com.valdevio.dallalia.presentation.common.network

import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.DrugStore
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.Result
import com.valdevio.dallalia.presentation.model.search.SearchAutoComplete
import com.valdevio.dallalia.presentation.model.search.SearchRelatedKeyword
import com.valdevio.dallalia.presentation.model.search.disease.DiseaseResult

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchService {

    /**
     * 병원, 진료과, 병명, 지명으로 검색
     * type : hospital, office, disease, address
     * @param queryMap MutableMap<String, String>
     * [
     *  "text": 검색어,
     *  "type": 타입,
     *  "size": 리스트 개수,
     *  "skip": Int
     *  ...필터링정보
     * ]
     * @param token String
     */
    @GET("/v3/search/hospitals")
    fun getSearchHospital(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Hospital>>

    /**
     * 이벤트, 병원, 진료과, 질병, 의료진   검색
     * @param queryMap MutableMap<String, String>
     * [
     *  "text": 검색어,
     *  "type": 타입,
     *  "size": 리스트 개수,
     *  "skip": Int
     *  ...필터링정보
     * ]
     * @param token String
     */
    @GET("/v2/search/integration")
    fun getSearchIntegration(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Hospital>>

    /**
     * 콘텐츠 검색
     * @param queryMap MutableMap<String, String>
     * [
     *  "text": 검색어,
     *  "size": 리스트 개수,
     *  "skip": Int,
     *  "token": JWT Token
     * ]
     */
    @GET("/v2/search/content")
    fun getSearchContent(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Hospital>>


    /**
     * 병원 이벤트
     * @param queryMap MutableMap<String, String>
     * [
     *  "text": 검색어,
     *  "size": 리스트 개수,
     *  "skip": Int,
     * ]
     * @param token 토큰
     */
    @GET("/v2/search/hospital-event")
    fun getSearchHospitalEvent(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<Hospital>>

    /**
     * 약국 조회
     * @param queryMap
     */
    @GET("/v2/search/drug-store")
    fun getSearchDrugStore(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ) : Single<Result<DrugStore>>

    /**
    name : getSearchAutoComplete
    description : 자동 검색 완성
     **/
    @GET("/v3/search/auto-complete")
    fun getSearchAutoComplete(
        @QueryMap queryMap : Map<String, String>,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ) : Single<Result<SearchAutoComplete>>

    /**
    name : getRelatedKeywordSearch
    description : 빠른 검색 추천
     **/
    @GET("/v3/search/related-keywords")
    fun getRelatedKeywordSearch(
        @Query("queryString") text: String,
        @Query("limit") limit: Int = 3,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<Result<SearchRelatedKeyword>>

    /**
    name : postRecommendClick
    description 증상 상세 클릭 시
     **/
    @POST("/v3/recommendation-keywords/{recommendationKeywordId}/click")
    fun postRecommendClick(
        @Path("recommendationKeywordId") recommendationKeywordId : String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Completable

    /**
    name : getDiseaseDetail
    description 질병 검색 (슬기로운 검색)
     **/
    @GET("/v3/disease")
    fun getDiseaseDetail(
        @Query("keyword") keyword: String,
        @Header(value = "Authorization") token: String = DdocDocToken.tokenHeader
    ): Single<DiseaseResult>

}
