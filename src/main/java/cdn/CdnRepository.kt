/*
 * Implements HomeDataSource by handing fetchHome, with forceRefresh unchanged, to the intelligence
 * API and fetchCdn to the content API, with no caching or mapping.
 */
package cdn

import app.remote.api.AppContentApi
import app.remote.api.IntelligenceVersionApi
import home.HomeDataSource

class CdnRepository(
    private val cdnService: AppContentApi,
    private val homeService: IntelligenceVersionApi
) : HomeDataSource {

    override suspend fun fetchHome(forceRefresh: Boolean) = homeService.getIntelligence(forceRefresh)

    override suspend fun fetchCdn() = cdnService.getHomeContents()

}
