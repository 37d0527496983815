package app.community.keyword

import app.community.mapper.toResponseList
import app.data.dao.CommunityKeywordDao
import data.local.CommunityRecentKeyword

class RecentKeywordRepository(
    private val communityRecentKeywordDao: CommunityKeywordDao,
) : RecentKeywordContract {
    /**
     * Rows from the DAO are mapped through toResponseList; their order is whatever the DAO
     * returns.
     */
    override suspend fun fetchRecentKeywords(): List<RecentKeyword> =
        toResponseList(communityRecentKeywordDao.getRecentKeywords())

    override suspend fun removeKeyword(keyword: String) {
        communityRecentKeywordDao.deleteRecentKeyword(keyword)
    }

    override suspend fun clearKeywords() {
        communityRecentKeywordDao.deleteAllRecentKeywords()
    }

    /**
     * Each add is stamped with the current wall-clock time in milliseconds as searchedAt.
     */
    override suspend fun addKeyword(keyword: String) {
        communityRecentKeywordDao.insertRecentKeyword(
            CommunityRecentKeyword(
                keyword = keyword,
                searchedAt = System.currentTimeMillis(),
            )
        )
    }
}
