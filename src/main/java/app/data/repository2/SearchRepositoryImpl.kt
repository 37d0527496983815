/*
 * Adapts SearchDataSource to the LocalDataSource interface; every override is a single delegating
 * call, so results and exceptions come straight from the search data source.
 */
package app.data.repository2

import datasource.LocalDataSource
import search.SearchDataSource

class SearchRepositoryImpl(
    private val searchDataSource: SearchDataSource
) : LocalDataSource {
    /**
     * The cast is unchecked, so key types are not verified here and a map with non-String keys
     * only fails later, inside searchProducts.
     */
    override suspend fun submitForm(uri: Map<*, *>) = @Suppress("UNCHECKED_CAST") searchDataSource.searchProducts(uri as Map<String, Any?>)

    override suspend fun loadSettings() = searchDataSource.getCdnConfig()

    override suspend fun fetchByKey(key: String) = searchDataSource.getSearchItem(key)

    override suspend fun updateStatus(key: String, value: Int) = searchDataSource.getSearchPage(key, value)

    override suspend fun clearCache() = searchDataSource.getCdnIndex()

    override suspend fun deleteItem(value: String, flag: Int) = searchDataSource.getSearchResults(value, flag)

}
