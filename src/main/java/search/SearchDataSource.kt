/*
 * Declares the search's remote calls as suspend functions, so callers must run them inside a
 * coroutine. Four calls return a nullable result; getSearchResults and searchProducts do not, so
 * callers check for null only on the first four.
 */
package search

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.search.filter.SearchFilterEntity
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import com.valdevio.dallalia.shared.model.search.hospital.RelateKeywordEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchHospitalEntity
import com.valdevio.dallalia.shared.model.search.hospital.SearchResultEntity
import com.valdevio.dallalia.shared.model.search.list.AutoCompleteEntity
import com.valdevio.dallalia.shared.model.search.list.RecommendKeywordEntity

/** The hospital search's remote calls (app.cdn.CdnSearchRepository), that app.data.repository2.SearchRepositoryImpl hands on. */
interface SearchDataSource {
    suspend fun getCdnConfig(): ResultEntity<RecommendKeywordEntity.Response>?

    suspend fun getCdnIndex(): SearchFilterEntity.Response?

    suspend fun getSearchPage(keyword: String, pageNum: Int): ResultEntity<RelateKeywordEntity.Response>?

    suspend fun getSearchItem(keyword: String): DiseaseEntity.Response?

    suspend fun getSearchResults(keyword: String, pageNum: Int): ResultEntity<AutoCompleteEntity.Response>

    /**
     * The query is a name-to-value map whose values may be null; unlike the first four calls, its
     * result type is not nullable.
     */
    suspend fun searchProducts(params: Map<String, Any?>): SearchResultEntity<SearchHospitalEntity.Response>
}
