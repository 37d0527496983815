/*
 * Implements RecentKeywordRepository by passing each call straight to HospitalKeywordDao. Mapping
 * happens only at the edges: stored rows become RecentKeywordResponse values on read, and insert
 * arguments become a HospitalSearchRecentKeyword row.
 */
package hospital.search.data

import app.data.dao.HospitalKeywordDao
import app.search.hospital.toResponses
import data.local.HospitalSearchRecentKeyword
import hospital.search.domain.RecentKeywordRepository
import hospital.search.domain.RecentKeywordResponse

class HospitalSearchRecentKeywordRepository(
    private val hospitalSearchRecentKeywordDao: HospitalKeywordDao,
) : RecentKeywordRepository {

    override suspend fun getRecentSearches(): List<RecentKeywordResponse> {
        val localSearchList = hospitalSearchRecentKeywordDao.getRecentSearches()
        // Conversion goes through toResponses, so the order and content of the list come from the
        // DAO query and that mapping.
        return localSearchList.toResponses()
    }

    override suspend fun deleteAllRecentSearches() {
        hospitalSearchRecentKeywordDao.deleteAllRecentSearches()
    }

    override suspend fun deleteRecentSearch(query: String) {
        hospitalSearchRecentKeywordDao.deleteRecentSearch(query)
    }

    override suspend fun insertRecentSearch(searchText: String, searchType: String, searchedAt: Long) {
        // searchedAt is stored in the row's date field. No trimming or duplicate check happens
        // here.
        val recentKeyword = HospitalSearchRecentKeyword(
            searchText = searchText,
            searchType = searchType,
            date = searchedAt
        )

        hospitalSearchRecentKeywordDao.insertRecentSearch(recentKeyword)
    }
}
