package app.cdn

import app.remote.api.AppContentApi
import app.remote.api.SearchApi

/**
 * Each method forwards one call. Config and index go to cdnService, and the rest go to
 * searchService. Null responses are returned unchanged.
 */
class CdnSearchRepository(
    private val cdnService: AppContentApi,
    private val searchService: SearchApi
) : SearchRepository {

    override suspend fun getCdnConfig(): RecommendKeywordResponse? {
        return cdnService.getRecommendKeywords()
    }

    override suspend fun getCdnIndex(): SearchFiltersResponse? {
        return cdnService.getSearchFilters()
    }

    override suspend fun getSearchPage(
        keyword: String,
        pageNum: Int
    ): RelatedKeywordResponse? {
        return searchService.getRelatedKeywords(keyword, pageNum)
    }

    override suspend fun getSearchItem(keyword: String): DiseaseResponse? {
        return searchService.getDiseases(keyword)

    }

    override suspend fun getSearchResults(
        keyword: String,
        pageNum: Int
    ): AutocompleteSearchResponse {
        return searchService.autoCompleteSearch(keyword, pageNum)
    }

    override suspend fun searchProducts(params: Map<String, Any?>): HospitalSearchResponse {
        return searchService.searchHospitals(params)
    }

}
