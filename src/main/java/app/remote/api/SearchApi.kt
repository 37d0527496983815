/*
 * Suspend calls for hospital search, autocomplete, related keywords and disease lookup by keyword.
 */
package app.remote.api

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import com.valdevio.dallalia.shared.model.search.list.AutoCompleteEntity
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {

    /**
     * Hospital search takes all its filters through the map and sends each entry as one query
     * parameter. A key missing from the map is not sent at all.
     */
    @GET("/v3/search/hospitals")
    suspend fun searchHospitals(@QueryMap queryMap: Map<String, String>): SearchResultEntity<SearchHospitalEntity.Response>

    /**
     * Autocomplete and related keywords both take a queryString and limit pair but return
     * different result models.
     */
    @GET("/v3/search/auto-complete")
    suspend fun autoCompleteSearch(@Query("queryString") queryString: String, @Query("limit") limit: Int): ResultEntity<AutoCompleteEntity.Response>

    @GET("/v3/disease")
    suspend fun getDiseases(@Query("keyword") keyword: String): DiseaseEntity.Response // 질병

    @GET("/v3/search/related-keywords")
    suspend fun getRelatedKeywords(@Query("queryString") queryString: String, @Query("limit") limit: Int): ResultEntity<RelateKeywordEntity.Response> // 연관키워드

}
