/*
 * Stores the community search's recent keywords locally by passing each contract call to the
 * keyword DAO. Reads turn stored rows into response models, and each new keyword is stored with
 * the current time.
 */
package app.community.keyword

import app.community.mapper.toResponseList
import app.data.dao.CommunityKeywordDao
import data.local.CommunityRecentKeyword
import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity.Response as RecentKeyword
import communitylocal.CommunityLocalDataSource as RecentKeywordContract

class RecentKeywordRepository(
    private val communityRecentKeywordDao: CommunityKeywordDao,
) : RecentKeywordContract {
    override suspend fun fetchRecentKeywords(): List<RecentKeyword> =
        communityRecentKeywordDao.getRecentKeywords().toResponseList()

    override suspend fun removeKeyword(keyword: String) {
        communityRecentKeywordDao.deleteRecentKeyword(keyword)
    }

    override suspend fun clearKeywords() {
        communityRecentKeywordDao.deleteAllRecentKeywords()
    }

    /**
     * Every insert uses System.currentTimeMillis() as the date, so the stored time is when this
     * call ran, not a time the caller passes in.
     */
    override suspend fun addKeyword(keyword: String) {
        communityRecentKeywordDao.insertRecentKeyword(
            CommunityRecentKeyword(
                text = keyword,
                date = System.currentTimeMillis(),
            )
        )
    }
}
