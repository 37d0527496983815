/*
 * Gives the domain layer content fetched from the content API, mapping each repository method
 * one-to-one onto a single API call with no caching or transformation.
 */
package app.data.cdn

import app.domain.cdn.CdnRepository
import app.remote.api.AppContentApi
import io.reactivex.rxjava3.core.Single

internal class CdnRepositoryImpl(private val cdnService: AppContentApi) : CdnRepository {

    override suspend fun fetchVersion(): CdnResponse.Version = cdnService.getSurveyList()
    override suspend fun fetchNotices(): CdnResponse.Notices = cdnService.getMainTopBanner()
    override suspend fun fetchBanners(): CdnResponse.Banners = cdnService.getMainBottomBanner()
    /**
     * This is the only non-suspending member, so callers subscribe to the returned RxJava Single
     * instead of awaiting it.
     */
    override fun observeStatus(): Single<CdnResponse.BaseStatus> =  cdnService.getPromotionBanners()
    override suspend fun fetchSettings(): CdnResponse.Settings = cdnService.getMainEventPopupBanner()
}
