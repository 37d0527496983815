package communitylocal

import com.valdevio.dallalia.shared.model.community.CommunitySearchKeywordEntity

/**
 * The community's local store: the recent search keywords kept on the device.
 */
interface CommunityLocalDataSource {
    suspend fun fetchRecentKeywords(): List<CommunitySearchKeywordEntity.Response>

    suspend fun removeKeyword(keyword: String)

    suspend fun clearKeywords()

    suspend fun addKeyword(keyword: String)
}
