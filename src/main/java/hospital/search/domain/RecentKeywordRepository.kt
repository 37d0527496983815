package hospital.search.domain

import com.valdevio.dallalia.shared.model.search.hospital.HospitalSearchRecentEntity

/** A recent keyword of the hospital search as the screens read it (type, keyword, date). */
typealias RecentKeywordResponse = HospitalSearchRecentEntity.Response

/**
 * The hospital search's recent keywords, kept on the phone (hospital.search.data.HospitalSearchRecentKeywordRepository).
 */
interface RecentKeywordRepository {
    suspend fun getRecentSearches(): List<RecentKeywordResponse>

    suspend fun deleteAllRecentSearches()

    suspend fun deleteRecentSearch(query: String)

    suspend fun insertRecentSearch(searchText: String, searchType: String, searchedAt: Long)
}
