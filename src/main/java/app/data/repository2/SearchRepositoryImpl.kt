package app.data.repository2

import datasource.LocalDataSource
import search.SearchDataSource

/**
 * Implements LocalDataSource by passing each call to SearchDataSource with the same arguments and
 * returning its result as is.
 */
class SearchRepositoryImpl(
    private val searchDataSource: SearchDataSource
) : LocalDataSource {
    override suspend fun submitForm(uri: Map<*, *>) = searchDataSource.submitForm(uri)

    override suspend fun loadSettings() = searchDataSource.loadSettings()

    override suspend fun fetchByKey(key: String) = searchDataSource.fetchByKey(key)

    override suspend fun updateStatus(key: String, value: Int) = searchDataSource.updateStatus(key, value)

    override suspend fun clearCache() = searchDataSource.clearCache()

    override suspend fun deleteItem(value: String, flag: Int) = searchDataSource.deleteItem(value, flag)

}
