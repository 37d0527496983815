/*
 * Exposes local recent-search storage through the RemoteDataSource interface: each override
 * forwards straight to one HospitalSearchLocalDataSource call, so fetchRecordById removes a single
 * search and fetchProfile removes all of them.
 */
package app.data.repository2

import datasource.RemoteDataSource
import hospital.HospitalSearchLocalDataSource

class HospitalSearchRepositoryImpl(
    private val hospitalSearchLocalDataSource: HospitalSearchLocalDataSource
) : RemoteDataSource {
    override suspend fun fetchRecords() = hospitalSearchLocalDataSource.getRecentSearches()

    override suspend fun fetchRecordById(id: String) {
        hospitalSearchLocalDataSource.deleteRecentSearch(id)
    }

    override suspend fun fetchProfile() {
        hospitalSearchLocalDataSource.deleteAllRecentSearches()
    }

    /**
     * Passes id, value and flag through in the same order to insertRecentSearch.
     */
    override suspend fun saveRecord(id: String, value: String, flag: Long) {
        hospitalSearchLocalDataSource.insertRecentSearch(id, value, flag)
    }

}
