/*
 * Implements SearchDataSource by handing each call to one of two remote APIs: recommend keywords
 * and search filters come from the content API, while related keywords, diseases, autocomplete and
 * hospital search go to the search API. It holds no state and adds no caching, so results and
 * their nullability are exactly what the APIs return. Only the hospital search reshapes its input
 * before sending it.
 */
package app.cdn

import app.remote.api.AppContentApi
import app.remote.api.SearchApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.search.filter.SearchFilterEntity
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import com.valdevio.dallalia.shared.model.search.list.AutoCompleteEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity
import search.SearchDataSource

class CdnSearchRepository(
    private val cdnService: AppContentApi,
    private val searchService: SearchApi
) : SearchDataSource {

    override suspend fun getCdnConfig(): ResultEntity<RecommendKeywordEntity.Response>? {
        return cdnService.getRecommendKeywords()
    }

    override suspend fun getCdnIndex(): SearchFilterEntity.Response? {
        return cdnService.getSearchFilters()
    }

    override suspend fun getSearchPage(
        keyword: String,
        pageNum: Int
    ): ResultEntity<RelateKeywordEntity.Response>? {
        return searchService.getRelatedKeywords(keyword, pageNum)
    }

    override suspend fun getSearchItem(keyword: String): DiseaseEntity.Response? {
        return searchService.getDiseases(keyword)

    }

    override suspend fun getSearchResults(
        keyword: String,
        pageNum: Int
    ): ResultEntity<AutoCompleteEntity.Response> {
        return searchService.autoCompleteSearch(keyword, pageNum)
    }

    override suspend fun searchProducts(params: Map<String, Any?>): SearchResultEntity<SearchHospitalEntity.Response> {
        // Entries with a null value are dropped and every other value is sent as its toString()
        // form. For example, page to 2 and area to null becomes just page to "2".
        return searchService.searchHospitals(params.filterValues { it != null }.mapValues { it.value.toString() })
    }

}
